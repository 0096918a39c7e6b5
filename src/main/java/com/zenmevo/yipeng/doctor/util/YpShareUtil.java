/*
 * Extends the share menu with up to two in-app entries placed before the parent's items, switched
 * on by the YpBuilder flags. Each entry clones the builder's bundle, adds the message JSON as
 * "msg", opens a friend list and closes the popup.
 */
package com.zenmevo.yipeng.doctor.util;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.zenmevo.abase.adapter.MenuAdapter;
import com.zenmevo.abase.session.ShareMsgBody;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.ShareUtil;
import com.zenmevo.abase.widget.MenuUtil;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.ui.doctor.DoctorFriendListActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientFriendListActivity;

import java.util.List;

/**
 * 医朋分享：在 ShareUtil 的外部渠道（QQ、微信、邮件、短信……）之前，
 * 加上"我的患者"和"医生好友"两个应用内分享入口。应用内分享把 ShareMsg 转成
 * ShareMsgBody 的 JSON 作为 "msg" 交给选择列表，选中后在会话里发出。
 */
public class YpShareUtil extends ShareUtil {

    public YpShareUtil(YpBuilder builder) {
        super(builder);
    }

    /**
     * 注意：父类构造函数里就会调用本方法，此时子类字段尚未初始化，所以监听器在这里现建。
     */
    @NonNull
    @Override
    public List<MenuAdapter.MenuItem> getMenuList() {
        List<MenuAdapter.MenuItem> menuItemList = super.getMenuList();
        YpBuilder ypBuilder = (YpBuilder) this.builder;
        // Insertion slot: a patient entry goes to 0 and moves it to 1, so the doctor entry follows
        // it; with patients off, the doctor entry goes to 0.
        int index = 0;
        if (ypBuilder.patient) {
            menuItemList.add(index++, new MenuAdapter.MenuItem(R.drawable.share_my_patient, R.string.my_patient,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 只有患者列表需要 skip_flag，医生好友列表只读 msg
                            Bundle bundle = (Bundle) builder.getBundle().clone();
                            // These puts go into a clone, so the builder's own bundle, which
                            // createMsgBody also reads, stays unchanged for later clicks.
                            bundle.putString("skip_flag", "from_share");
                            // The body is built at click time from the current shareMsg.
                            bundle.putString("msg", createMsgBody().toString());
                            ActivitySkipUtil.startIntent(builder.getActivity(), PatientFriendListActivity.class, bundle);
                            // Closes the share popup after the list opens.
                            MenuUtil.dismiss(popupWindow);
                        }
                    }));
        }
        if (ypBuilder.doctor) {
            menuItemList.add(index, new MenuAdapter.MenuItem(R.drawable.share_doctor_friend, R.string.doctor_friend,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same clone as above, without skip_flag.
                            Bundle bundle = (Bundle) builder.getBundle().clone();
                            bundle.putString("msg", createMsgBody().toString());
                            ActivitySkipUtil.startIntent(builder.getActivity(), DoctorFriendListActivity.class, bundle);
                            MenuUtil.dismiss(popupWindow);
                        }
                    }));
        }
        return menuItemList;
    }

    /**
     * 会话里的分享消息：标题、图片、摘要、链接取自 ShareMsg，描述取 bundle 的 "description"（可空，发送时补应用名）
     */
    private ShareMsgBody createMsgBody() {
        return new ShareMsgBody(shareMsg.getTitle(), shareMsg.getImageUrl(), shareMsg.getSummary(), shareMsg.getUrl(),
                builder.getBundle().getString("description"));
    }

    /**
     * 在 ShareUtil.Builder 上加"分享给患者/医生"两个开关，build() 生成 YpShareUtil。
     */
    public static class YpBuilder extends ShareUtil.Builder {
        /**
         * Both flags default to false, so a YpBuilder without setters adds no in-app entries.
         */
        private boolean patient;
        private boolean doctor;

        public YpBuilder setPatient(boolean patient) {
            this.patient = patient;
            return this;
        }

        public YpBuilder setDoctor(boolean doctor) {
            this.doctor = doctor;
            return this;
        }

        @Override
        public ShareUtil build() {
            // Returning YpShareUtil is what brings the getMenuList override into use.
            return new YpShareUtil(this);
        }
    }
}
