/*
 * Fills the shared invite screen with the logged-in nurse's invitation data. initData requests the
 * invited-nurse list through a lazily cached controller. updateListView rebuilds the adapter from
 * NurseInviteModel and then refreshes the header counts and the empty-list footer. The share
 * button and the footer share one listener, which builds a ShareMsg carrying an invite link with
 * the nurse's "dId" and passes it to YpShareUtil. Tapping an invited nurse who is not at auth
 * status 3 opens an SMS asking that nurse to authenticate again.
 */
package com.zenmevo.yipeng.nurse.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.entity.ShareMsg;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.LoginNurseDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.ui.InviteActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.ui.ListViewFooterViewUtil;
import com.zenmevo.yipeng.doctor.util.YpShareUtil;
import com.zenmevo.yipeng.nurse.adapter.NurseInviteAdapter;
import com.zenmevo.yipeng.nurse.bean.InviteNurseItem;
import com.zenmevo.yipeng.nurse.controller.strategy.YipeiInviteControllerStrategy;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.zenmevo.yipeng.nurse.model.NurseInviteModel;

/**
 *@ClassName: YipeiInviteActivity 
 *@Description: 邀请页面
 */
public class YipeiInviteActivity extends InviteActivity {

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText(R.string.nurse_invite_desc);
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected View.OnClickListener getInviteOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle shareBundle = new Bundle();
                // The nurse's "dId" from LoginNurseModel goes into the link, with usertype fixed
                // at 3.
                String inviteUrl = "http://service.app.example/wap/appdoctor/registercomment.jsp?doctorid="+ LoginNurseModel.getInstance().get("dId")+"&usertype=3";
                String inviteTitle = "一款全新的移动医疗APP";
                String inviteContent = AppModel.getInstance().getAppContext().getResources().getString(R.string.share_nurse_wx)+" "+inviteUrl;
                ShareMsg shareMsg = new ShareMsg(inviteTitle, "", inviteContent, inviteUrl);
                shareBundle.putParcelable("shareMsg", shareMsg);
                YpShareUtil.YpBuilder ypBuilder = new YpShareUtil.YpBuilder();
                ypBuilder.setActivity(YipeiInviteActivity.this);
                ypBuilder.setBundle(shareBundle);
                // Turns off the patient and doctor targets and turns on WeChat, WeChat moments,
                // QQ, email and SMS.
                ypBuilder.setPatient(false);
                ypBuilder.setDoctor(false);
                ypBuilder.setWxCircle(true);
                ypBuilder.setWx(true);
                ypBuilder.setQq(true);
                ypBuilder.setEmail(true);
                ypBuilder.setShortMsg(true);
                ypBuilder.build();
            }
        };
    }

    @Override
    protected IController getController() {
        // Created once and kept in mController, so later calls reuse the same controller.
        if(mController == null){
            mController = new GKController(this, YipeiInviteControllerStrategy.getInstance());
        }
        return mController;
    }



    @Override
    protected void initData() {
        setLoadingDialogText("");
        // Sends a clone of mBundle, not mBundle itself.
        getController().processCommand(RequestKey.NURSE_GET_INVITE_NURSE_LIST_CODE, (Bundle) mBundle.clone());
    }

    @Override
    protected AdapterView.OnItemClickListener getInviteItemOnClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第一项是列表头
                int index = position - 1;
                if(index >= 0 && index < mAdapter.getCount()){
                    InviteNurseItem obj = (InviteNurseItem) mAdapter.getItem(index);
                    // Status 3 counts as authenticated, the same value updateHeaderView passes to
                    // getAuthCount.
                    if(obj.getAuthStatus() != 3){
                        String name = getResources().getString(R.string.invite_auth_again);
                        String phone = obj.getPhone();
                        AndroidUtil.sendSMS(YipeiInviteActivity.this,name,phone);
                    }
                }
            }
        };
    }



    @Override
    protected void updateHeaderView(){
        LoginNurseDB loginNurse = LoginNurseModel.getInstance().getLoginNurse();
        mNameTextView.setText(loginNurse.getName());
        PicassoUtil.display(this,mHeadpicCircularImageView,loginNurse.getHeadpic());

        // The unauthenticated count is the total minus this. For example, 10 invited with 7 at
        // status 3 shows 3 unauthenticated.
        int authCount = NurseInviteModel.getInstance().getAuthCount(3);
        mSummaryTextView.setText(Html.fromHtml("已成功邀请了 <font color='red'>"+NurseInviteModel.getInstance().getNurseInviteList().size()+"</font> 位护士"));
        mAuthedDesc.setText(Html.fromHtml("认证： <font color='red'>"+authCount+"</font> 人"));
        mUnAuthDesc.setText(Html.fromHtml("未认证： <font color='red'>"+(NurseInviteModel.getInstance().getNurseInviteList().size()-authCount)+"</font> 人"));
    }

    @Override
    protected void updateFooterView() {
        // Built only once and reused, so add and remove below work on the same view.
        if(mFooterView == null){
            mFooterView = new ListViewFooterViewUtil(this,mListView,R.drawable.add_friend2,R.string.listview_footerview_desc_nurse,0,getInviteOnClickListener(),R.layout.listview_footerview_layout);
        }
        // The footer invite prompt appears only when the list is empty. Checking
        // getFooterViewsCount stops it being added twice or removed when absent.
        if(mAdapter.getCount() == 0){
            if(mListView.getFooterViewsCount() == 0){
                mListView.addFooterView(mFooterView.getFooterView());
            }
        }else{
            if(mListView.getFooterViewsCount() > 0){
                mListView.removeFooterView(mFooterView.getFooterView());
            }
        }
    }

    @Override
    protected void updateListView() {
        mAdapter = new NurseInviteAdapter(this, NurseInviteModel.getInstance().getNurseInviteList());
        mListView.setAdapter(mAdapter);
        // Must run after the new adapter is set, because updateFooterView reads its count.
        updateHeaderView();
        updateFooterView();
    }


    @Override
    protected Observable getModel() {
        return NurseInviteModel.getInstance();
    }
}
