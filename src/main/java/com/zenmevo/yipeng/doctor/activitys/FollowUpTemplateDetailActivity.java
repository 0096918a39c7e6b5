/*
 * Lets a doctor turn a follow-up template into a dated follow-up plan for one patient and submit
 * it. On resume it asks the controller for the template's details and registers an observer with
 * FollowUpModel; the data-update callback then rebuilds the list rows from the model's stored
 * template items. Each row holds a gap in milliseconds from the row before it, so a row's date is
 * the chosen start time plus the running sum of gaps, computed by getRelativeMsForStartTime. The
 * title bar's confirm button sends the selected rows, the remind flags and the remind type to the
 * server, and a success reply returns a text summary to the caller and closes the screen.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.ui.DatePickerPopupWindow;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.base.bean.db.FollowUpPlan;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.dao.TemplateItemDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.widget.MenuPopupWindow;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;
import com.zenmevo.yipeng.doctor.model.FollowUpModel;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holds the start time, remind settings and template id between callbacks; the inner adapter keeps
 * its own copy of the start time, so both copies must be changed together.
 */
public class FollowUpTemplateDetailActivity extends BaseActivity {
    @SuppressWarnings("unused")
    private final String    TAG = this.getClass().getSimpleName() ;
    
    private ListView        mListView ;
    private EditText        mNameEditText ;
    private ImageButton     mNameClearImageButton ;
    private ImageButton     mStartTimeImageButton ;
    private EditText        mStartTimeEditText    ;
    private LinearLayout    mWarnTimeLinearLayout ;
    private Button          mRemindMeButton ;
    private Button          mRemindPatientButton ;
    private TextView        mWarnTimeTextView ;
    private TemplateDetailAdapter   mAdapter ;
    private String[]        remindTypeArray ;
    private IController     mController ;
    private ObserverWizard  mObserverWizard ;
    /**
     * Epoch milliseconds of the plan's first date; starts at the moment the screen is created and
     * changes only through the start-time picker.
     */
    private long            mStartTime ;
    /**
     * Template id from the intent; used both to request the details and to read the stored items
     * back from FollowUpModel.
     */
    private int             mTemplateID ;
    private String          mTemplateName ;
    
    /**
     * 1 means remind the doctor and 0 means do not; it is sent to the server as the string "1" or
     * "0".
     */
    private int             mRemindMe ;
    /**
     * Same 0/1 convention for reminding the patient; when this and mRemindMe are both 0 the
     * remind-time row is hidden.
     */
    private int             mRemindPatient ;
    /**
     * Index into remindTypeArray and into the menu built from the same array resource, so a menu
     * position maps straight to the shown label; defaults to 1, the array's second entry.
     */
    private int             mRemindType ;
    
    /**
     * Patient whose id and name go into the plan request; looked up once in onCreate.
     */
    private PatientFriendDB mPatientFriendDB ;
    
    /**
     * 弹出列表对话框工具类
     */
    private MenuPopupWindow mPopupWindowUtil;
    
    
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState ) ;
        setContentView( R.layout.activity_follow_up_template_detail ) ;
        
        // Patient id and type come from the launching intent's extras and together select the
        // patient record.
        int patientId = getIntent().getExtras().getInt( "patientid" ) ;
        int patientType = getIntent().getExtras().getInt( "patienttype" ) ;
        
        mPatientFriendDB = PatientFriendModel.getInstance().getPatientFriendByID( patientId , patientType ) ;
        
        // Both reminders start on and the remind type starts at its second option; initView draws
        // the checked button images to match.
        mRemindMe = 1 ;
        mRemindPatient = 1 ;
        mRemindType = 1 ;
        
        remindTypeArray = getResources().getStringArray( R.array.schedule_remind_time_type ) ;
        mController = new GKController( this , DoctorControllerStrategy.getInstance() ) ;
        mObserverWizard = new ObserverWizard( this , null ) ;
        // The default start is the current time, so the first row's date is today until the user
        // picks another.
        mStartTime = Calendar.getInstance().getTimeInMillis() ;
        
        mTemplateID = getIntent().getExtras().getInt( "templateid" ) ;
        mTemplateName = getIntent().getExtras().getString( "templatename" ) ;
        // initView reads mStartTime, mTemplateName and the remind fields, so it must run after
        // they are set.
        initView() ;
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // Requesting details on every resume refreshes the rows whenever the screen comes back to
        // the front; the observer is registered right after, so model updates arrive while the
        // screen is visible.
        updateTemplateDetail();
        FollowUpModel.getInstance().add( mObserverWizard ) ;
    }
    
    
    @Override
    protected void onPause() {
        super.onPause();
        
        // Pairs with the add in onResume, so the observer is attached only while the screen is in
        // front and is never registered twice.
        FollowUpModel.getInstance().remove( mObserverWizard ) ;
    }
    
    
    /**
     * 功能描述：初始化视图
     */
    private void initView() {
        initTitleBar() ;
        
        mListView = (ListView)findViewById( R.id.activity_follow_up_template_detail_listView ) ;
        
        View headerView = LayoutInflater.from( this ).inflate( R.layout.listview_headerview_follow_up_template_item , null ) ;
        View footerView = LayoutInflater.from( this ).inflate( R.layout.listview_footerview_follow_up_template_item , null ) ;
        
        // Footer and header are both added before setAdapter at the end of this method, which
        // older ListView versions require for extra views.
        mListView.addFooterView( footerView ) ;
        mListView.addHeaderView( headerView ) ;
        
        mWarnTimeLinearLayout = (LinearLayout)footerView.findViewById( R.id.listview_footerview_follow_up_template_item_warn_time_linearLayout ) ;
        mRemindMeButton = (Button)footerView.findViewById( R.id.listview_footerview_follow_up_template_item_remind_me_button ) ;
        mRemindPatientButton = (Button)footerView.findViewById( R.id.listview_footerview_follow_up_template_item_remind_patient_button ) ;
        mWarnTimeTextView = (TextView)footerView.findViewById( R.id.listview_footerview_follow_up_template_item_remind_time_textView ) ;
        
        // Shows or hides the remind-time row for the default flags before any click.
        updateRemindTimeView() ;
        
        mRemindMeButton.setOnClickListener( new OnClickListener() {
            
            @Override
            public void onClick( View v ) {
                // Flips the flag between 1 and 0; updateRemindMeView then redraws the button and
                // the remind-time row.
                if( mRemindMe == 1 ) {
                    mRemindMe = 0 ;
                } else {
                    mRemindMe = 1 ;
                }
                updateRemindMeView() ;
            }
        } ) ;
        
        mRemindPatientButton.setOnClickListener( new OnClickListener() {
            
            @Override
            public void onClick( View v ) {
                if( mRemindPatient == 1 ) {
                    mRemindPatient = 0 ;
                } else {
                    mRemindPatient = 1 ;
                }
                updateRemindPatientView() ;
            }
        } ) ;
        
        mWarnTimeLinearLayout.setOnClickListener( new OnClickListener() {
            
            @Override
            public void onClick( View v ) {
                // Picking an entry from the menu changes mRemindType and redraws the label.
                warnTimePopupWindown() ;
            }
        } ) ;
        
        mNameEditText = (EditText)headerView.findViewById( R.id.listview_headerview_follow_up_template_item_name_editText ) ;
        mNameClearImageButton = (ImageButton)headerView.findViewById( R.id.listview_headerview_follow_up_template_item_clear_imageButton ) ;
        mStartTimeImageButton = (ImageButton)headerView.findViewById( R.id.listview_headerview_follow_up_template_item_start_time_imageButton ) ;
        mStartTimeEditText = (EditText)headerView.findViewById( R.id.listview_headerview_follow_up_template_item_start_time_editText ) ;
        // The start date field shows the default start time before the user changes it.
        mStartTimeEditText.setText( DateUtil.toString( mStartTime ) );
        
        mStartTimeImageButton.setOnClickListener( new OnClickListener() {
            
            @Override
            public void onClick( View v ) {
                // The picker opens on the date currently shown in the field, parsed back into
                // milliseconds.
                long dateTime = DateUtil.toLong( mStartTimeEditText.getText().toString() ) ;
                DatePickerPopupWindow datePopupWindow = new DatePickerPopupWindow( FollowUpTemplateDetailActivity.this , mStartTimeEditText , dateTime , 0 , 0, new GKCallback<Long>() {

                    @Override
                    public void response( Long object ) {
                        mStartTime = object ;
                        mStartTimeEditText.setText( DateUtil.toString( mStartTime ) );
                        // The adapter keeps its own copy of the start time, so it is updated here
                        // too, which redraws every row's date.
                        mAdapter.updateStartTime( mStartTime ) ;
                    }
                } ) ;
                datePopupWindow.show() ;
            }
        } ) ;
        
        // The watcher is registered before setText below, so filling in the template name already
        // makes the clear button visible; nothing hides it again.
        mNameEditText.addTextChangedListener( new TextWatcher() {
            
            @Override
            public void onTextChanged( CharSequence s , int start , int before , int count ) {
                mNameClearImageButton.setVisibility( View.VISIBLE ) ;
            }
            
            @Override
            public void beforeTextChanged( CharSequence s , int start , int count , int after ) {
                
            }
            
            @Override
            public void afterTextChanged( Editable s ) {
                
            }
        } ) ;
        
        mNameEditText.setText( mTemplateName ) ;
        
        mNameClearImageButton.setOnClickListener( new OnClickListener() {
            
            @Override
            public void onClick( View v ) {
                // Clearing the text fires the watcher as well, so the clear button stays visible
                // on an empty field.
                mNameEditText.getText().clear() ;
            }
        } ) ;
        
        // Both buttons start checked to match the default flags of 1 set in onCreate.
        mRemindMeButton.setBackgroundResource( R.drawable.choice_checked4 );
        mRemindPatientButton.setBackgroundResource( R.drawable.choice_checked4 );
        // The adapter starts empty; rows arrive only through handleDataUpdateMessage.
        mAdapter = new TemplateDetailAdapter( mStartTime );
        
        mListView.setAdapter( mAdapter );
    }
    
    
    /**
     * 功能描述：提醒我按钮的背景图片
     */
    @SuppressWarnings( "deprecation" )
    private void updateRemindMeView() {
        if( mRemindMe == 0 ) {
            mRemindMeButton.setBackgroundResource( R.drawable.choice_unchecked4 ) ;
        } else {
            mRemindMeButton.setBackgroundResource( R.drawable.choice_checked4 ) ;
        }
        // Either toggle can leave both flags at 0, so the remind-time row is re-evaluated after
        // each one.
        updateRemindTimeView() ;
    }
    
    
    /**
     * 功能描述：提醒客户按钮的背景图片
     */
    @SuppressWarnings( "deprecation" )
    private void updateRemindPatientView() {
        if( mRemindPatient == 0 ) {
            mRemindPatientButton.setBackgroundResource( R.drawable.choice_unchecked4 ) ;
        } else {
            mRemindPatientButton.setBackgroundResource( R.drawable.choice_checked4 ) ;
        }
        updateRemindTimeView() ;
    }
    
    
    /**
     * 功能描述：根据提醒客户和提醒我按钮状态更新提醒时间
     */
    private void updateRemindTimeView() {
        // The remind time matters only when someone is reminded, so the row is hidden when both
        // flags are 0.
        if( mRemindMe == 0 && mRemindPatient == 0 ) {
            mWarnTimeLinearLayout.setVisibility( View.GONE );
        } else {
            mWarnTimeLinearLayout.setVisibility( View.VISIBLE );
            // mRemindType is used as an array index, so it must stay within remindTypeArray's
            // bounds.
            mWarnTimeTextView.setText( remindTypeArray[mRemindType] );
        }
    }
    
    
    private void updateTemplateDetail() {
        // Shows a loading dialog while the detail request runs; the data comes back through
        // handleDataUpdateMessage.
        setLoadingDialogText( R.string.loading ) ;
        Bundle bundle = new Bundle() ;
        bundle.putInt( "templateid" , mTemplateID ) ;
        mController.processCommand( RequestKey.DOCTOR_GET_FOLLOW_UP_DETAIL_CODE , bundle ) ;

    }
    
    
    /**
     * 功能描述：弹出提醒时间选择菜单
     */
    protected void warnTimePopupWindown() {
        // The menu is built from the same array resource as remindTypeArray, so the clicked
        // position indexes both.
        mPopupWindowUtil = new MenuPopupWindow( this, R.array.schedule_remind_time_type, new PopupWindowCallBack() {
            @Override
            public void onItemClick( int position, String text ) {
                mRemindType = position;
                updateRemindTimeView() ;
                // The callback dismisses through the field, which is assigned before the menu is
                // shown and can be clicked.
                mPopupWindowUtil.dismiss();
            }
        });
        
        mPopupWindowUtil.showAtBottom();
    }
    
    
    /**
     * 功能描述：获取当前条目在list中的相对时间
     */
    protected long getRelativeMsForStartTime( List<TemplateItem> list , int index ) {
        // Sums the gaps of items 1 to index, first clamping index to the last item; item 0 adds
        // nothing and always sits at the start time. Example: gaps of 5, 3 and 2 days give 0 + 3 +
        // 2 = 5 days for index 2, 3 days for index 1, and index 9 is clamped to 2. Callers add the
        // result to the start time to get a row's absolute date.
        if( index >= list.size() )
            index = list.size() - 1 ;
        if( index == 0 )
            return 0 ;
        else
            return getRelativeMsForStartTime( list , index - 1 ) + list.get( index ).getRelativeMS() ;
    }
    
    
    @Override
    public void initTitleBar() {
        super.initTitleBar() ;
        
        setCenterText( "随访详情" ) ;
        setRightLayout00Text( R.string.sure ) ;
        setRightLayout00OnClickListener( new OnClickListener() {
            
            @Override
            public void onClick( View v ) {
                // The plan name is required; an empty name only shows a toast and nothing is sent.
                if( StrUtil.isEmpty( mNameEditText.getText().toString() ) )
                    showToastShort( "请输入模板详情名称" ) ;
                else
                    saveFollowUpPlan() ;
            }
        } ) ;
        
        setLeftLayoutOnClickListener( new OnClickListener() {
            
            @Override
            public void onClick( View v ) {
                // Back closes the screen without saving anything.
                finish() ;
            }
        } ) ;
    }
    
    
    /**
     * 功能描述：保存随访计划
     */
    protected void saveFollowUpPlan() {
        setLoadingDialogText( R.string.empty_str ) ;
        List<FollowUpPlan> listPlan = new ArrayList<FollowUpPlan>() ;
        // Reads the adapter's live list, so selection toggles made in the rows are seen here.
        List<TemplateItem> list = mAdapter.getFollowUptemplate() ;
        for( int i = 0 ; i < list.size() ; i ++ ) {
            TemplateItem item = list.get( i ) ;
            // Unselected rows are skipped, but their gaps still count toward later rows' dates
            // because the offset is summed over the whole list.
            if( item.getSelected() ) {
                FollowUpPlan fllowPlan = new FollowUpPlan() ;
                // Each plan's day is the start time plus the row's cumulative offset, formatted as
                // a date without time.
                fllowPlan.setDay( DateUtil.toString( mStartTime + getRelativeMsForStartTime( list , i ) , "yyyy-MM-dd" ) ) ;
                // The plan title joins the entered name and the row name with a hyphen.
                fllowPlan.setTitle( mNameEditText.getText().toString() + "-" + item.getName() ) ;
                listPlan.add( fllowPlan ) ;
            }
        }
        
        Bundle bundle = new Bundle() ;
        bundle.putInt( "clientid" , mPatientFriendDB.getPatientID() ) ;
        bundle.putString( "clientname" , mPatientFriendDB.getName() ) ;
        // All plans travel as one JSON string under "items".
        bundle.putString( "items" , new Gson().toJson( listPlan ) ) ;
        // The flags and the remind type are sent as decimal strings, for example "1".
        bundle.putString( "redmineme" , "" + mRemindMe ) ;
        bundle.putString( "redmineclient" , "" + mRemindPatient ) ;
        bundle.putString( "redminetype" , "" + mRemindType ) ;
        // The reply is handled in handleSuccessMessage under this same request code.
        mController.processCommand( RequestKey.DOCTOR_FOLLOW_UP_PLAN_CODE , bundle ) ;
    }
    
    
    @Override
    protected void handleSuccessMessage( Message message ) {
        super.handleSuccessMessage( message ) ;
        
        // Only the plan-save reply is handled here; other request codes pass through to the base
        // class alone.
        if( message.what == RequestKey.DOCTOR_FOLLOW_UP_PLAN_CODE ) {
            StringBuilder buffer = new StringBuilder() ;
            // The summary lists every row, selected or not, numbered from 1, each as its date plus
            // the row name. Example with two rows A and B: "1. <date> 别忘了:A ;\n 2. <date> 别忘了:B .
            // ".
            for( int i = 0 ; i < mAdapter.getCount() ; i ++ ) {
                TemplateItem item = (TemplateItem)mAdapter.getItem( i ) ;
                String date = DateUtil.toString( mStartTime + getRelativeMsForStartTime( mAdapter.getFollowUptemplate() , i ) ) ;
                buffer.append( ( i + 1 ) + ". " + date + " 别忘了:" + item.getName() ) ;
                if( i < mAdapter.getCount() - 1 )
                    buffer.append( " ;\n " ) ;
                else
                    buffer.append( " . " ) ;
            }
            
            
            Intent intent = new Intent() ;
            intent.putExtra( "content" , buffer.toString() ) ;
            // The summary goes back to the caller as the "content" extra together with RESULT_OK.
            setResult( RESULT_OK , intent ) ;
            // Asks the schedule list and the patient view to refresh before the screen closes.
            YpBroadcastUtil.updateScheduleList( this ) ;
            YpBroadcastUtil.updatePatientFriendView( this ) ;
            finish() ;
        }
    }
    
    
    @Override
    protected void handleDataUpdateMessage( Message msg ) {
        super.handleDataUpdateMessage( msg ) ;
        // Rebuilds the rows from the model's stored items for this template on each data update,
        // replacing earlier rows together with any selection or date edits.
        List<TemplateItem> list = new ArrayList<TemplateItem>() ;
        List<TemplateItemDB> listDB = FollowUpModel.getInstance().getTemplateItemsByID( mTemplateID ) ;
        for( int i = 0 ; i < listDB.size() ; i ++ ) {
            TemplateItemDB db = listDB.get( i ) ;
            // Every row starts selected, is numbered from 1, and gets its gap from DateUtil.getMS
            // applied to the item's range and unit.
            TemplateItem item = new TemplateItem( true , i + 1 , db.getVisitinfo() , DateUtil.getMS( db.getRange() , db.getUnit() ) ) ;
            list.add( item ) ;
        }
        mAdapter.updateFollowUpTemplate( list ) ;
    }
    
    
    
    /**
     * 功能描述：随访模版item
     */
    private class TemplateItem {
        private boolean selected ;  // 选中状态
        private int index ;         // 项目序号
        private String name ;       // 项目名称
        /**
         * For every row but the first this is the gap from the previous row, not from the start
         * time; the first row's value is never read by getRelativeMsForStartTime.
         */
        private long relativeMS ;   // 相对时间
        
        
        public TemplateItem( boolean selected , int index , String name , long relativeMS ) {
            this.selected = selected ;
            this.index = index ;
            this.name = name ;
            this.relativeMS = relativeMS ;
        }
        
        public boolean getSelected() {
            return selected ;
        }
        
        public void setSelected( boolean selected ) {
            this.selected = selected ;
        }
        
        public int getIndex() {
            return index ;
        }
        
        public String getName() {
            return name ;
        }
        
        public long getRelativeMS() {
            return relativeMS ;
        }
        
        public void setIndex( int index ) {
            this.index = index ;
        }
        
        public void setName( String name ) {
            this.name = name ;
        }
        
        public void setRelativeMS( long relativeMS ) {
            this.relativeMS = relativeMS ;
        }
    }
    
    
    
    /**
     * 功能描述：随访详情界面listView适配器
     */
    private class TemplateDetailAdapter extends BaseAdapter {
        
        /**
         * Replaced by reference in updateFollowUpTemplate and handed out directly by
         * getFollowUptemplate, so the activity and the adapter work on the same list.
         */
        private List<TemplateItem> mTemplateList ;
        /**
         * Shadows the activity field of the same name; inside the adapter every date uses this
         * copy, which updateStartTime keeps in step.
         */
        private long mStartTime ;
        
        
        public TemplateDetailAdapter( long startTime ) {
            this.mTemplateList = new ArrayList<TemplateItem>() ;
            this.mStartTime = startTime ;
        }
        
        
        @Override
        public int getCount() {
            return mTemplateList.size() ;
        }
        
        
        @Override
        public Object getItem( int index ) {
            return mTemplateList.get( index ) ;
        }
        
        
        @Override
        public long getItemId( int index ) {
            // The row id is simply the position in mTemplateList.
            return index ;
        }
        
        
        public void updateStartTime( long time ) {
            this.mStartTime = time ;
            notifyDataSetChanged() ;
        }
        
        
        public List<TemplateItem> getFollowUptemplate() {
            return mTemplateList ;
        }
        
        
        public void updateFollowUpTemplate( List<TemplateItem> list ) {
            // A null or empty list becomes a fresh empty list, so getCount and getView never see
            // null.
            if( list == null || list.size() == 0 )
                mTemplateList = new ArrayList<TemplateItem>() ;
            else
                mTemplateList = list ;
            notifyDataSetChanged() ;
        }
        
        
        @SuppressWarnings( "deprecation" )
        @Override
        public View getView( final int index , View view , ViewGroup parent ) {
            ViewHolder holder ;
            // Child views are looked up only when a row view is first inflated; recycled views
            // reuse the holder stored in their tag.
            if( view == null ) {
                holder = new ViewHolder() ;
                view = LayoutInflater.from( FollowUpTemplateDetailActivity.this ).inflate( R.layout.listview_item_follow_up_template_detail , null ) ;
                
                holder.contentEditText = (EditText)view.findViewById( R.id.listview_item_follow_up_template_detail_content_editText ) ;
                holder.selectImageButton = (ImageButton)view.findViewById( R.id.listview_item_follow_up_template_detail_select_imageButton ) ;
                holder.timeRelativeLayout = (RelativeLayout)view.findViewById( R.id.listview_item_follow_up_template_detail_time_relativeLayout ) ;
                holder.indexTextView = (TextView)view.findViewById( R.id.listview_item_follow_up_template_detail_index_textView ) ;
                holder.dateTextView = (TextView)view.findViewById( R.id.listview_item_follow_up_template_detail_date_textView ) ;
                view.setTag( holder ) ;
            } else {
                holder = (ViewHolder)view.getTag() ;
            }
            
            final TemplateItem item = mTemplateList.get( index ) ;
            // The listener is rebound on every call because a recycled view may have shown another
            // row; it captures this row's item.
            holder.selectImageButton.setOnClickListener( new OnClickListener() {
                
                @Override
                public void onClick( View v ) {
                    // Toggling only flips the flag and redraws; the flag is read when the plan is
                    // saved.
                    item.setSelected( !item.getSelected() );
                    notifyDataSetChanged() ;
                }
            } ) ;
            if( item.getSelected() ) {
                holder.selectImageButton.setBackgroundResource( R.drawable.photo_selected ) ;
            } else {
                holder.selectImageButton.setBackgroundResource( R.drawable.photo_unselected ) ;
            }
            
            // The first row always sits at the start time, so its date cannot be picked here; it
            // moves only with the start date in the header.
            if( index == 0 ) {
                holder.timeRelativeLayout.setEnabled( false ) ;
            } else {
                // a recycled row may have been disabled as the first item
                holder.timeRelativeLayout.setEnabled( true ) ;
                final ViewHolder tempHolder = holder ;
                holder.timeRelativeLayout.setOnClickListener( new OnClickListener() {
                    
                    @Override
                    public void onClick( View v ) {
                        long dateTime = DateUtil.toLong( tempHolder.dateTextView.getText().toString() ) ;
                        DatePickerPopupWindow datePopupWindow = new DatePickerPopupWindow( FollowUpTemplateDetailActivity.this , tempHolder.dateTextView , dateTime , 0 , 0, new GKCallback<Long>() {

                            @Override
                            public void response( Long object ) {
                                // Turns the picked date into a gap from the previous row: picked
                                // time minus start time minus the previous row's offset. Example:
                                // start at day 0 and previous row at offset 3 days; picking day 5
                                // gives a gap of 2 days, picking day 2 gives -1 day and is refused
                                // with a toast. A changed gap shifts every later row by the same
                                // amount, since dates are summed.
                                long time = object - mStartTime - getRelativeMsForStartTime( mTemplateList , index - 1 ) ;
                                if( time >= 0 ) item.setRelativeMS( time ) ;
                                else showToastShort( "当前日程项的时间不能早于上一个日程项的时间!" ) ;
                                // Redraws in either case, so each row's date text is recomputed
                                // from the stored gaps.
                                mAdapter.notifyDataSetChanged() ;
                            }
                        } ) ;
                        datePopupWindow.show() ;
                    }
                } ) ;
            }
            
            holder.indexTextView.setText( item.getIndex() + "." ) ;
            holder.contentEditText.setText( item.getName() ) ;
            // Row names are shown read-only.
            holder.contentEditText.setEnabled( false ) ;
            // Each row's date is the adapter's start time plus the cumulative gap up to this row.
            holder.dateTextView.setText( DateUtil.toString( mStartTime + getRelativeMsForStartTime( mTemplateList , index ) , "yyyy年MM月dd日" ) ) ;
            return view ;
        }
        
        
        /**
         * Caches a row view's child views in its tag.
         */
        public class ViewHolder {
            public EditText contentEditText ;
            public ImageButton selectImageButton ;
            public RelativeLayout timeRelativeLayout ;
            public TextView indexTextView ;
            public TextView dateTextView ;
        }
    }
    
}
