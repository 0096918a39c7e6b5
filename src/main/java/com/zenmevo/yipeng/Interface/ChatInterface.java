/*
 * Builds a chat info card by inflating a layout, putting the given name and content into its two
 * text views, and loading an avatar image from the image server into its image view.
 */
package com.zenmevo.yipeng.Interface;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;

/**聊天界面替身*/
public class ChatInterface {
    private TextView text_name;
    private TextView text_content;
    private ImageView img_tou;
    private DownLoadImageUtils downLoadImageUtils;
    private TextView text_sex;
    /**
     * Each call inflates a fresh layout with no parent, so the caller must attach the returned
     * view; the fields keep only the views from the latest call.
     */
    public LinearLayout chatInterface(String url,String namestring,String contentstring,Context mcontext){
        LayoutInflater inflater = (LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout chat_layout = (LinearLayout)inflater.inflate(R.layout.referral_chat_info, null);
        text_name = (TextView)chat_layout.findViewById(R.id.patient_info_case_name_tv);
        text_content = (TextView)chat_layout.findViewById(R.id.patient_info_case_photo_number_tv);
        img_tou = (ImageView)chat_layout.findViewById(R.id.patient_info_case_head_iv);
        text_name.setText(namestring);
        text_content.setText(contentstring);
        downLoadImageUtils = new DownLoadImageUtils(mcontext);
        // The same drawable is used as the placeholder while loading and when loading fails.
        downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_doctort_icon);
        downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_doctort_icon);
        // The url argument is concatenated straight onto the server root, so it is expected
        // without that root prefix.
        downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT+url, img_tou);
        return chat_layout;
    }
}
