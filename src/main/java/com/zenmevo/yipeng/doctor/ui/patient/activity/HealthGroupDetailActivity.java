/*
 * Shows one session's name, remark, service time and member list. It lets the user open a member's
 * page or edit the session's remark name. onCreate registers an observer on SessionModel and
 * requests the session detail. When that update arrives (what 241), the texts are filled from the
 * model and the member list is requested. When the list arrives (what 166), the adapter is rebuilt
 * from the model and the group layout is shown. Row taps go through gkCallback, which acts on the
 * member type. A confirmed remark edit requests the detail again and runs the same chain.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.base.bean.GetSessionDetailEntity;
import com.zenmevo.base.bean.GetSessionMemberListEntity;
import com.zenmevo.base.common.SessionConstant;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.network.RequestCenter;
import com.zenmevo.base.ui.InputEditTextActivity;
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.controller.strategy.SessionControllerStrategy;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.me.activity.LoginDoctorInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class HealthGroupDetailActivity extends BaseActivity {
    @Bind(R.id.healthGroupDescriptionTextView)
    TextView healthGroupDescriptionTextView;
    @Bind(R.id.serviceTimeTextView)
    TextView serviceTimeTextView;
    @Bind(R.id.memberListView)
    ListView memberListView;
    @Bind(R.id.remarkNameTextView)
    TextView remarkNameTextView;
    @Bind(R.id.healthGroupLinearLayout)
    LinearLayout healthGroupLinearLayout;

    private IController controller;
    private ObserverWizard observerWizard;
    //保存了session ID
    private long sessionId;

    private MemberInfoAdapter adapter;
    //过滤已删除的用户
    private CommonFilter<GetSessionMemberListEntity.MemberInfo> filter = new CommonFilter<GetSessionMemberListEntity.MemberInfo>() {
        @Override
        public boolean accept(GetSessionMemberListEntity.MemberInfo object) {
            // Only members with isDelete equal to 0 pass, so any other value hides that member
            // from the list.
            return object.getIsDelete() == 0;
        }
    };

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);

        switch (msg.what) {
            // 会话详情
            case 241:
                // Reads the cached detail from the model, not from the message. If the model has
                // no entry, the texts keep their old values, but the member list is still
                // requested.
                GetSessionDetailEntity entity = SessionModel.getInstance().getSessionDetailById(sessionId);

                if (entity != null) {
                    remarkNameTextView.setText(entity.getName());
                    healthGroupDescriptionTextView.setText(entity.getRemark());
                    // Joins the two times with a tilde, for example a start of 9 and an end of 17
                    // show as 9~17.
                    serviceTimeTextView.setText(entity.getStartTime() + "~" + entity.getEndTime());
                }

                setLoadingDialogText(R.string.loading);
                RequestCenter.getSessionMemberList(controller, sessionId);
                break;
            // 会话成员列表
            case 166:
                updateMemberListView();
                // The layout was made INVISIBLE in onCreate, so it first appears after a member
                // list update.
                healthGroupLinearLayout.setVisibility(View.VISIBLE);
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_info);
        ButterKnife.bind(this);
        // INVISIBLE rather than GONE, so the layout keeps its space while it waits for member
        // data.
        healthGroupLinearLayout.setVisibility(View.INVISIBLE);

        // A missing extra gives 0. Any value not above 0 skips all the setup below and leaves the
        // screen with its empty views.
        sessionId = getIntent().getExtras().getLong("sessionId", 0);

        if (sessionId > 0) {
            observerWizard = new ObserverWizard(this, null);
            controller = new GKController(this, SessionControllerStrategy.getInstance());
            // The observer is added before the request goes out, so the update that the request
            // produces can reach this screen.
            SessionModel.getInstance().add(observerWizard);

            setLoadingDialogText(R.string.loading);
            RequestCenter.getSessionDetail(controller, sessionId);

            initView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SessionModel.getInstance().remove(observerWizard);
    }

    private void initView() {
        initTitleBar();
        // Fills the list at once from whatever the model already holds for this session; a later
        // member list update replaces this adapter.
        updateMemberListView();
    }

    private void updateMemberListView() {
        // Builds a new adapter on every call instead of notifying the old one. If the model
        // returns null, the adapter swaps in an empty list.
        adapter = new MemberInfoAdapter(this, SessionModel.getInstance().getSessionMemberListById(sessionId, filter), gkCallback);
        memberListView.setAdapter(adapter);
    }

    /**
     * Created when the field is initialised, but it reads sessionId only when a row is tapped, so
     * it sees the value set in onCreate.
     */
    GKCallback<GetSessionMemberListEntity.MemberInfo> gkCallback = new GKCallback<GetSessionMemberListEntity.MemberInfo>() {

        @Override
        public void response(GetSessionMemberListEntity.MemberInfo memberInfo) {
            // Type 9 opens the patient detail screen, and types 10 and 104 to 107 open a personal
            // page. Any other type does nothing when tapped.
            if (memberInfo.getMemberType() == 9) {
                Bundle bundle = new Bundle();
                bundle.putLong("sessionId", sessionId);
                // The long member id is narrowed to int, so an id outside the int range wraps to a
                // different value.
                bundle.putInt("chatID", new Long(memberInfo.getMemberId()).intValue());
                bundle.putInt("chatType", memberInfo.getMemberType());
                ActivitySkipUtil.startIntent(HealthGroupDetailActivity.this, WorkgroupPatientDetailActivity.class, bundle);
            } else if (memberInfo.getMemberType() == 10 || memberInfo.getMemberType() == 104 || memberInfo.getMemberType() == 105 || memberInfo.getMemberType() == 106 || memberInfo.getMemberType() == 107) {
                //跳转到个人主页web页面
                if (memberInfo.getMemberType() == 10 && memberInfo.getMemberId() == AppModel.getInstance().getLoginID()) {
                    // A type 10 member whose id equals the logged-in id opens the user's own info
                    // screen instead of the web page.
                    ActivitySkipUtil.startIntent(HealthGroupDetailActivity.this, LoginDoctorInfoActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", HealthGroupDetailActivity.this.getResources().getString(R.string.personal_home_page));
                    // The member id goes at the end of the query string, and the page title comes
                    // from a string resource.
                    bundle.putString("content", "http://service.example/wap/appdoctor/friendinfo.jsp?doctorid=" + memberInfo.getMemberId());
                    ActivitySkipUtil.startIntent(HealthGroupDetailActivity.this, YpWebViewActivity.class, bundle);
                }
            }
        }
    };

    private class MemberInfoAdapter extends BaseAdapter {

        private Context context;
        private List<GetSessionMemberListEntity.MemberInfo> memberInfoList;
        private GKCallback<GetSessionMemberListEntity.MemberInfo> gkCallback;

        public MemberInfoAdapter(Context context, List<GetSessionMemberListEntity.MemberInfo> list, GKCallback<GetSessionMemberListEntity.MemberInfo> gkCallback) {
            this.context = context;
            memberInfoList = list;
            this.gkCallback = gkCallback;

            // The empty list lets getCount and getView work when the model held no members for the
            // session.
            if (memberInfoList == null) {
                memberInfoList = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            return memberInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return memberInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids do not stay with a member when the list
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows keep their ViewHolder as the tag: a new view stores one and a reused
            // view reads it back, so the three lookups run once per row view.
            if (convertView == null) {
                convertView = View.inflate(HealthGroupDetailActivity.this, R.layout.item_health_group_member, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final GetSessionMemberListEntity.MemberInfo memberInfo = memberInfoList.get(position);

            PicassoUtil.display(context, holder.ivPicture, memberInfo.getMemberHeadpic());
            holder.tvName.setText(memberInfo.getMemberName());

            // The id is cast to int for the login check. A match shows the "me" label instead of
            // the member type description.
            if (LoginDoctorModel.isLoginUser((int) memberInfo.getMemberId(), memberInfo.getMemberType())) {
                holder.tvNameDesc.setText(context.getString(R.string.me));
            } else {
                holder.tvNameDesc.setText(SessionConstant.getUserTypeDescription(memberInfo.getMemberType()));
            }

            // The listener is replaced on every bind, so a recycled row always reports the member
            // it is showing now.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (gkCallback != null) {
                        gkCallback.response(memberInfo);
                    }
                }
            });

            return convertView;
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("组详情");
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.remarkNameRelativeLayout, R.id.healthGroupDescriptionTextView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.remarkNameRelativeLayout:
                // The remark editor starts with the current remark text and may return an empty
                // value. Request code 77 matches the code that onActivityResult checks.
                Bundle bundle = new Bundle();
                bundle.putInt("titleResID", R.string.remark_name);
                bundle.putInt("hintResID", R.string.remark_name_hint);

                bundle.putString("key", "remarkName");
                bundle.putString("value", remarkNameTextView.getText().toString());
                bundle.putInt("requestKey", 77);
                bundle.putBoolean("canBeEmpty", true);
                bundle.putLong("sessionId", sessionId);
                ActivitySkipUtil.startIntentForResult(this, InputEditTextActivity.class, bundle, 77);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed edit from that editor requests the detail again. That refreshes the
        // texts and then the member list through the 241 case.
        if (resultCode == RESULT_OK && requestCode == 77) {
            RequestCenter.getSessionDetail(controller, sessionId);
        }
    }

    class ViewHolder {
        @Bind(R.id.iv_picture)
        ImageView ivPicture;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_name_desc)
        TextView tvNameDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
