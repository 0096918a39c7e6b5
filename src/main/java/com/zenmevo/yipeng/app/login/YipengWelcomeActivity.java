/*
 * Configures the shared welcome guide with a gradient background and four guide images;
 * toMainActivity opens LoginActivity.
 */
package com.zenmevo.yipeng.app.login;

import com.zenmevo.abase.ui.WelcomeActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.R;

import java.util.ArrayList;
import java.util.List;

public class YipengWelcomeActivity extends WelcomeActivity {

    @Override
    public int getBgResId() {
        return R.drawable.bg_theme_gradient;
    }


    @Override
    public List<String> getImageResList() {
        List<String> resIDList = new ArrayList<String>();
        // Drawable IDs are passed as decimal strings, in list order guide01 to guide04.
        resIDList.add(String.valueOf(R.drawable.guide01));
        resIDList.add(String.valueOf(R.drawable.guide02));
        resIDList.add(String.valueOf(R.drawable.guide03));
        resIDList.add(String.valueOf(R.drawable.guide04));
        return resIDList;
    }

    @Override
    public void toMainActivity() {
        ActivitySkipUtil.startIntent(this, LoginActivity.class);
    }

}
