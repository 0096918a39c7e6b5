/*
 * Shows the settings screen of a doctor group chat: the group name, a grid of members, and actions
 * to rename, remove members, clear messages, and dissolve or leave the group. onCreate reads the
 * group id, chat type and name from the launch extras. It decides whether the logged-in doctor is
 * the owner by comparing ids, and hides owner-only views if not. Members are read from
 * SessionModel's cached list and a fetch is sent through the session controller; when an observer
 * notification with one of three codes arrives, the list is reread and pushed to the adapter.
 * Rename, exit and dissolve go through DoctorCommunityController, and their success codes either
 * update the shown name or close the screen.
 */
package com.zenmevo.yipeng.doctor.ui.doctor.group;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.adapter.QunSetAdapter;
import com.zenmevo.base.bean.db.DoctorGroupMemberDB;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.base.widget.DragGridTwo;
import com.zenmevo.yipeng.doctor.broadcast.BroadcastCenter;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.controller.strategy.SessionControllerStrategy;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.doctor.DoctorFriendInfoActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * xUtils sets the layout from ContentView, and ViewUtils.inject in onCreate fills every ViewInject
 * field, so those fields are null until that call.
 */
@ContentView(R.layout.activity_group_set)
public class DoctorGroupSetActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private final String TAG = getClass().getSimpleName();
    private int mWhat_name;
    private ObserverWizard mObserverWizard;
    /**
     * Member list last read from SessionModel for mGroupID and handed to the adapter. A grid click
     * at the position equal to the model list's size is treated as add-member, not as a member.
     */
    private List<DoctorGroupMemberDB> mQunDoctorDB2s;
    private String mGroupName;
    /**
     * Group id from the "chatID" extra. Every request bundle carries it as the string "qunid", and
     * every SessionModel lookup on this screen is keyed by it.
     */
    private int mGroupID = 0;
    /**
     * The dialog listeners dismiss through this field rather than a local, because the anonymous
     * listeners are built before showMessageDialogNew returns the dialog.
     */
    private Dialog mDialog;
    @ViewInject(R.id.group_name_textView)
    private TextView mGroupNameTextView;
    private int mMaingroupid;
    /**
     * True only when the group's owner id from SessionModel equals the logged-in doctor's id. It
     * gates renaming, hides owner-only views, and makes the delete button dissolve the group
     * rather than leave it.
     */
    private Boolean mIs_qunZhu = false;
    @ViewInject(R.id.activity_tag_myTagGridView)
    private DragGridTwo mUserGridView;
    @ViewInject(R.id.delete_member_layout)
    private RelativeLayout mDeleteMemberLayout;
    @ViewInject(R.id.group_name_imageView)
    private ImageView mGroupNameImageView;
    @ViewInject(R.id.seperate_line_view)
    private View mSeperateLineView;
    private DoctorGroupMemberDB entity;
    private DoctorCommunityController mController;
    private QunSetAdapter mQunSetAdapter;
    /**
     * Session-side controller used for member fetches and for clearing messages; rename, exit and
     * dissolve go through mController instead.
     */
    private IController mChatController;
    private Bundle mDataBundle;
    private int mFriendType;
    /**
     * New name returned by the rename screen. It is kept until the rename request succeeds, then
     * copied to mGroupName and the name view.
     */
    private String mNameStr;

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        switch (msg.what) {
        case RequestKey.DOCTOR_DELETE_DOCTOR_GROUP_CODE:
        case RequestKey.DOCTOR_EXIT_DOCTOR_GROUP_CODE:
            finish();
            break;
        case RequestKey.DOCOTR_DELETE_ALL_DOCTOR_GROUP_MESSAGE_CODE:
            showToastShort("清除成功");
            BroadcastCenter.updateChatMessage(this);
            break;
        case RequestKey.DOCTOR_UPDATE_GROUP_NAME_CODE:
            mGroupNameTextView.setText(mNameStr);
            GKLog.e("kff>>>更改群名", "mGroupNameTextView.setText(mNameStr);");
            mGroupName = mNameStr;
            break;
        default:
            break;
        }
    }

    @Override
    protected void handleFailMessage(Message msg) {
        super.handleFailMessage(msg);
        // Every failure is expected to carry a Bundle in msg.obj with an "error_message" string,
        // which is shown as a toast; any other obj type would throw ClassCastException at this
        // cast.
        String errorMsg = ((Bundle) msg.obj).getString("error_message");
        showToastShort(errorMsg);
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        DoctorCommunityModel.getInstance();
        switch (msg.what) {
        case 27:
        case 54:
        case 270:
            mQunDoctorDB2s = SessionModel.getInstance().getDoctorGroupMemberList(mGroupID);
            mQunSetAdapter.notifyDataSetChanged(mQunDoctorDB2s);
            break;
        default:
            break;
        }

    }

    private void registBrocast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenmevo.yp.qun.view");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the add in initControllerAndModel, so the SessionModel registration lasts from
        // create to destroy.
        SessionModel.getInstance().remove(mObserverWizard);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // The extras must be non-null. Missing "chatID" or "chatType" read as 0, and a missing
        // "qun_name" reads as null.
        mDataBundle = getIntent().getExtras();
        mGroupID = mDataBundle.getInt("chatID");
        mFriendType = mDataBundle.getInt("chatType");
        GKLog.d("kff>>>mGroupID", mGroupID + "");
        mGroupName = mDataBundle.getString("qun_name");
        mMaingroupid = SessionModel.getInstance().getDoctorGroupOwnerID(mGroupID);
        // Example: owner id 12 with login id 12 gives owner mode; any other login id gives member
        // mode.
        if (mMaingroupid == LoginDoctorModel.getInstance().getLoginDoctor().getId()) {
            mIs_qunZhu = true;
        } else {
            mIs_qunZhu = false;
        }
        registBrocast();
        initControllerAndModel();
        initView();
        mQunDoctorDB2s = SessionModel.getInstance().getDoctorGroupMemberList(mGroupID);
        // Relies on SessionModel returning a list, possibly empty. With an empty list the
        // add-member cell sits at position 0.
        GKLog.e("kff>>>mQunDoctorDB2s", mQunDoctorDB2s.size() + "");
        mQunSetAdapter = new QunSetAdapter(this, mQunDoctorDB2s);
        mUserGridView.setAdapter(mQunSetAdapter);
        mUserGridView.setOnItemClickListener(this);
        autoUpdateQunDoctor();
    }

    private void initControllerAndModel() {
        mController = new DoctorCommunityController(this);
        mChatController = new GKController(this, SessionControllerStrategy.getInstance());
        // Accepts every notification, so all filtering happens in the switch of
        // handleDataUpdateMessage.
        IObserverFilter filter = new IObserverFilter() {

            @Override
            public boolean accept(int observerFlag, Bundle updateData) {
                return true;
            }
        };
        // One observer instance serves both SessionModel, from create to destroy, and
        // DoctorCommunityModel, from resume to pause.
        mObserverWizard = new ObserverWizard(this, filter);
        SessionModel.getInstance().add(mObserverWizard);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaches from DoctorCommunityModel while the screen is hidden. onResume adds the same
        // instance back, so each visible period has one registration.
        DoctorCommunityModel.getInstance().remove(mObserverWizard);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DoctorCommunityModel.getInstance().add(mObserverWizard);
    }

    private void autoUpdateQunDoctor() {
        String lastUpdateTime;
        GKLog.e("这里是增量更新", "这里是增量更新=====");
        lastUpdateTime = SessionModel.getInstance().getDoctorGroupMemberUpdateTime(mGroupID) + "";
        GKLog.e("看增量时间", lastUpdateTime + "======lastUpdateTime=====");
        // The stored update time is turned into a string, so only a stored value of exactly 0
        // triggers the full fetch. Any other value asks command DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE for changes since that time.
        if (lastUpdateTime.equals("0")) {
            getdata();// 首次更新拉取全部数据
        } else {
            // The incremental request sends the group id as both "qunid" and "clientid", plus the
            // stored time as text; a stored time of 1500 is sent as "1500".
            Bundle bundle = new Bundle();
            bundle.putString("qunid", "" + mGroupID);
            bundle.putString("clientid", mGroupID + "");
            bundle.putString("lastupdatetime", lastUpdateTime);
            mChatController.processCommand(RequestKey.DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE, bundle);
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("群聊设置");
        // The back control only finishes; no result is set for the caller.
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Non-owners lose the rename arrow, the remove-member row and its separator. Owners keep the
     * layout's defaults.
     */
    public void initView() {
        this.initTitleBar();
        mGroupNameTextView.setText(mGroupName);
        if (!mIs_qunZhu) {
            mGroupNameImageView.setVisibility(View.GONE);
            mDeleteMemberLayout.setVisibility(View.GONE);
            mSeperateLineView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle;
        switch (parent.getId()) {
        case R.id.activity_tag_myTagGridView:
            // Compares against a fresh SessionModel read. With 4 members, positions 0 to 3 open a
            // member and position 4 opens the add screen with the int "chatID" and the current
            // name.
            if (position == SessionModel.getInstance().getDoctorGroupMemberList(mGroupID).size()) {
                // 跳转加成员
                bundle = new Bundle();
                bundle.putInt("chatID", mGroupID);
                GKLog.d("kff>>>mGroupID", mGroupID + "");
                bundle.putString("qun_name", mGroupName);
                ActivitySkipUtil.startIntent(this, DoctorGroupAddMembersActivity.class, bundle);
            } else {
                // 跳转其他人信息
                DoctorGroupMemberDB docinfo = ((QunSetAdapter) parent.getAdapter()).getItem(position);
                if (docinfo.getMemberid() != LoginDoctorModel.getInstance().getLoginDoctor().getId()) {
                    Bundle bundle2 = new Bundle();
                    // Ids go to the friend screen as strings, unlike the int "chatID" sent to the
                    // add-member screen.
                    bundle2.putString("member_id", docinfo.getMemberid() + "");
                    bundle2.putString("chatID", mGroupID + "");
                    bundle2.putString("chatType", mFriendType + "");
                    bundle2.putInt("status", 1);
                    bundle2.putInt("purpose", 6);
                    if (docinfo.getIsfriend() == 1) {
                        // 已是好友
                        bundle2.putInt("status", 3);
                        bundle2.putInt("purpose", 5);
                    }
                    ActivitySkipUtil.startIntent(this, DoctorFriendInfoActivity.class, bundle2);
                }
            }
            break;
        default:
            break;
        }
    }

    /** 获取指定view的镜像 **/
    private ImageView getView(View v) {
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(cache);
        return iv;
    }

    @OnClick({ R.id.group_name_layout, R.id.delete_member_layout, R.id.delete_button, R.id.clear_message_layout })
    public void onclick(View button) {

        switch (button.getId()) {
        case R.id.group_name_layout:
            if (mIs_qunZhu) {
                Bundle bundle3 = new Bundle();
                // The rename screen is started for result with request code 320 and gets the
                // current name under "content".
                bundle3.putInt("what", 320);
                bundle3.putString("content", mGroupName);
                Intent intent = new Intent();
                intent.setClass(this, DoctorGroupNameInfoEditActivity.class);
                intent.putExtras(bundle3);
                startActivityForResult(intent, 320);

            }
            break;
        case R.id.delete_member_layout:
            Bundle bundle2 = new Bundle();
            // The remove-member screen receives the group id under "fromid" rather than "chatID".
            bundle2.putInt("fromid", mGroupID);
            ActivitySkipUtil.startIntent(this, DoctorGroupDeleteMembersActivity.class, bundle2);
            break;
        case R.id.clear_message_layout:
            // In each confirm dialog only the second listener acts; the first only dismisses.
            mDialog = DialogFactory.showMessageDialogNew(this, "确认清空聊天记录?此操作不可恢复!", Gravity.CENTER, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    deleteAllChatMessage();
                }
            }, View.GONE, 0, "取消", "确定", 18, "提示");
            break;
        case R.id.delete_button:
            // Owners dissolve the group and members leave it. Either success finishes this screen
            // through handleSuccessMessage.
            if (mIs_qunZhu) {
                mDialog = DialogFactory.showMessageDialogNew(this, "确认解散此群?此操作不可恢复!", Gravity.CENTER, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        deleteDoctorGroup();
                    }
                }, View.GONE, 0, "取消", "确定", 18, "提示");
            } else {
                mDialog = DialogFactory.showMessageDialogNew(this, "确认删除并退出此群?此操作不可恢复!", Gravity.CENTER, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        exitDoctorGroup();
                    }
                }, View.GONE, 0, "取消", "确定", 18, "提示");
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);

        if (arg1 == 320) {
            mNameStr = arg2.getStringExtra("content");
            updateGroupName(mGroupID, mNameStr);
        }
    }

    private void updateGroupName(int groupID, String groupName) {
        // The request reads mGroupID and mNameStr. The name view changes only after
        // DOCTOR_UPDATE_GROUP_NAME_CODE succeeds.
        setLoadingDialogText(R.string.modifying);
        Bundle bundle = new Bundle();
        bundle.putString("qunid", "" + mGroupID);
        bundle.putString("chatID", "" + mGroupID);
        bundle.putString("name", mNameStr);
        mController.processCommand(RequestKey.DOCTOR_UPDATE_GROUP_NAME_CODE, bundle);
    }

    public void getdata() {
        // Full member fetch for a group with no stored update time. It uses the same command, DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE,
        // as the incremental fetch but without "lastupdatetime".
        setLoadingDialogText("");
        Bundle bundle = new Bundle();
        bundle.putString("qunid", "" + mGroupID);
        bundle.putString("chatID", "" + mGroupID);
        mChatController.processCommand(RequestKey.DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE, bundle);
    }

    private void deleteAllChatMessage() {
        // Clearing history includes the chat type. On success a toast is shown and BroadcastCenter
        // is notified.
        setLoadingDialogText(R.string.deleting);
        Bundle bundle = new Bundle();
        bundle.putString("qunid", mGroupID + "");
        bundle.putString("chatID", mGroupID + "");
        bundle.putString("chatType", mFriendType + "");
        mChatController.processCommand(RequestKey.DOCOTR_DELETE_ALL_DOCTOR_GROUP_MESSAGE_CODE, bundle);
    }

    private void exitDoctorGroup() {
        setLoadingDialogText("");
        Bundle bundle = new Bundle();
        bundle.putString("qunid", mGroupID + "");
        bundle.putString("chatID", mGroupID + "");
        // Chat type is reread from the launch extras and equals mFriendType, since both come from
        // "chatType".
        bundle.putString("chatType", mDataBundle.getInt("chatType") + "");
        mController.processCommand(RequestKey.DOCTOR_EXIT_DOCTOR_GROUP_CODE, bundle);
    }

    private void deleteDoctorGroup() {
        // Same bundle as exitDoctorGroup but a different command, and only reachable from the
        // owner's confirm dialog.
        setLoadingDialogText("");
        Bundle bundle = new Bundle();
        bundle.putString("qunid", mGroupID + "");
        bundle.putString("chatID", mGroupID + "");
        bundle.putString("chatType", mDataBundle.getInt("chatType") + "");
        mController.processCommand(RequestKey.DOCTOR_DELETE_DOCTOR_GROUP_CODE, bundle);
    }
}
