/*
 * Shows the doctor's follow-up templates and lets the doctor add, open, edit or delete them. While
 * the activity is resumed, its observer is registered with FollowUpModel and a fetch command goes
 * through the controller. Each data-update message then rebuilds the adapter from FollowUpModel's
 * template list and switches between the empty layout and the list layout. The title-bar button
 * toggles an edit flag that the adapter mirrors, which shows a per-row delete button that leads to
 * a confirm dialog and a delete command. When the launching extras set isPlan, a tapped row opens
 * the template detail for a result, and a successful result is passed straight back to the caller.
 */
package com.zenmevo.yipeng.doctor.ui.tool.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.TemplateDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.FollowUpTemplateDetailActivity;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;
import com.zenmevo.yipeng.doctor.model.FollowUpModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowUpTemplateListActivity extends BaseActivity {

    public static final String GROUP_ID = "id";

    public static final String GROUP_NAME = "name";

    protected Dialog mAlertDialog;

    private final String TAG = getClass().getSimpleName();


    private IController mController;

    private ObserverWizard mObserverWizard;

    private LinearLayout mNoneLinearLayout;

    private LinearLayout mLinearLayout;

    private ListView mListView;

    private LinearLayout mAddLinearLayout;

    private ButtonView mNoneAddButtonView;

    private Bundle mBundle;
    
    /**
     * Read from the "isPlan" extra in onCreate; it decides whether a row tap opens the detail
     * screen for a plan or the template editor.
     */
    private boolean idPlan;

    /**
     * The activity's copy of the edit state; it starts false, and the title button pushes each
     * change into the adapter through updateIsEditing.
     */
    private boolean mIsEditing;

    boolean uncompleted = true;

    private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();

    /**
     * Shared by the empty-state button and the add row, so both routes open the editor the same
     * way: tag 249 and no template id.
     */
    private View.OnClickListener mAddFollowUpTemplateClickListener = new View.OnClickListener() {
        @Override
        public void onClick( View v ) {
            Bundle bundle = new Bundle();
            bundle.putInt( "tag", 249 );
            ActivitySkipUtil.startIntent( FollowUpTemplateListActivity.this, FollowUpTemplateDetailEditActivity.class, bundle );
        }
    };

    private boolean isDelete;

    public static final String ADD_TAG = "add_group";

    public static final String EDIT_TAG = "edit_group";

    public FollowUpTemplateListAdapter mTemplateListAdapter;

    /**
     * The superclass handles the message first, then the list is rebuilt from the model's current
     * templates.
     */
    @Override
    protected void handleDataUpdateMessage( Message msg ) {
        super.handleDataUpdateMessage( msg );
        updateListView();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_follow_up_template_list );

        mIsEditing = false;
        // The extras must be present here, because later code reads isPlan, patientid and
        // patienttype from them; isPlan defaults to false when the key is absent.
        mBundle = getIntent().getExtras();
        idPlan = mBundle.getBoolean("isPlan", false);

        // One controller serves both the list fetch and the delete command; each request is chosen
        // by the RequestKey code passed to processCommand.
        mController = new GKController( this, DoctorControllerStrategy.getInstance() );
        mObserverWizard = new ObserverWizard( this, null );
        // initTitleBar runs before initView creates the adapter, but the title listener reads
        // mTemplateListAdapter only when clicked, after onCreate has finished.
        initTitleBar();
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only a successful return from the plan-mode detail screen is forwarded, with its data
    	// intent, and this list then closes. Results from the editor request (code 100) go only to
    	// super.
    	if(resultCode == Activity.RESULT_OK){
    		if(requestCode == Key.Value.ACTIVITY_REQUEST_CODE_FOLLOW_UP){
    			setResult(Activity.RESULT_OK, data);
    			finish();
    		}
    		
    	}
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Registration here is paired with removal in onPause, so model updates reach this screen
        // only while it is in the foreground.
        FollowUpModel.getInstance().add( mObserverWizard );
        // Refetched on every resume, so changes made in the editor appear on return without extra
        // handling.
        getFollowUpTemplateList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FollowUpModel.getInstance().remove( mObserverWizard );
    }

    private void initView() {
        mNoneLinearLayout = (LinearLayout) findViewById( R.id.activity_follow_up_template_none_linearLayout );
        mLinearLayout = (LinearLayout) findViewById( R.id.activity_follow_up_template_linearLayout );
        mListView = (ListView) findViewById( R.id.activity_follow_up_template_listView );
        mAddLinearLayout = (LinearLayout) findViewById( R.id.activity_follow_up_template_add_linearLayout );
        mNoneAddButtonView = (ButtonView) findViewById( R.id.activity_follow_up_template_none_add_iButtonView );
        mNoneAddButtonView.updateView( R.drawable.selector_theme, "新建模板" );
        mNoneAddButtonView.setOnClickListener( mAddFollowUpTemplateClickListener );
        mAddLinearLayout.setOnClickListener( mAddFollowUpTemplateClickListener );
        mTemplateListAdapter = new FollowUpTemplateListAdapter( mIsEditing );
        mListView.setAdapter( mTemplateListAdapter );
    }

    private void getFollowUpTemplateList() {
        setLoadingDialogText( R.string.loading );
        // The fetch needs no parameters, so the bundle is null.
        mController.processCommand( RequestKey.DOCTOR_GET_FOLLOW_UP_CODE, null );
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText( "随访模板" );
        // The label is taken from the current flag, so it matches the rows whenever the title bar
        // is built.
        if( mIsEditing ) {
            setRightLayout00Text( R.string.done );
        }
        else {
            setRightLayout00Text( R.string.edit );
        }
        setRightLayout00OnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Flipping the flag and notifying the adapter redraws every visible row with or
                // without its delete button.
                mIsEditing = !mIsEditing;
                mTemplateListAdapter.updateIsEditing( mIsEditing );
                if( mIsEditing ) {
                    setRightLayout00Text( R.string.done );
                }
                else {
                    setRightLayout00Text( R.string.edit );
                }
            }
        } );

        setLeftLayoutOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
            	finish();
            }
        } );
    }

    /**
     * Copies the model's templates into a new ArrayList, so the adapter holds its own list object
     * rather than the model's. The elements themselves are shared.
     */
    private void updateListView() {
        List<TemplateDB> list = new ArrayList<TemplateDB>();

        list.addAll( FollowUpModel.getInstance().getTemplateList() );
        mTemplateListAdapter.updateTemplateList( list );

        // With no rows, the empty layout replaces the list, and both the add row and the right
        // title button are hidden, so edit mode cannot be toggled on an empty list.
        if( mTemplateListAdapter.getCount() <= 0 ) {
            mNoneLinearLayout.setVisibility( View.VISIBLE );
            mLinearLayout.setVisibility( View.GONE );
            mAddLinearLayout.setVisibility( View.GONE );
            setRightLayoutVisibility( View.GONE );
        }
        else {
            mNoneLinearLayout.setVisibility( View.GONE );
            mLinearLayout.setVisibility( View.VISIBLE );
            mAddLinearLayout.setVisibility( View.VISIBLE );
            setRightLayoutVisibility( View.VISIBLE );
            // A fresh listener replaces the previous one on each non-empty rebuild; positions
            // index the adapter's current list.
            mListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick( AdapterView<?> parent , View view , int position , long id ) {
                    TemplateDB templateDB = (TemplateDB) mTemplateListAdapter.getItem( position );
                    // Plan mode forwards the template id and name, plus patientid and patienttype
                    // from the launching extras. The request code is the one onActivityResult
                    // checks for.
                    if (idPlan) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("templateid", templateDB.getId());
                        bundle.putString("templatename", templateDB.getName());
                        bundle.putInt("patientid", mBundle.getInt("patientid"));
                        bundle.putInt("patienttype", mBundle.getInt("patienttype"));
                        ActivitySkipUtil.startIntentForResult(FollowUpTemplateListActivity.this, FollowUpTemplateDetailActivity.class, bundle, Key.Value.ACTIVITY_REQUEST_CODE_FOLLOW_UP);
                    }else{

                        // Outside plan mode, the editor opens with tag 38 and the chosen
                        // template's id and name, under request code 100.
                        Bundle bundle = new Bundle();
                        bundle.putInt( "tag", 38 );
                        bundle.putInt( "templateid", templateDB.getId() );
                        bundle.putString( "templatename", templateDB.getName() );
                        ActivitySkipUtil.startIntentForResult(FollowUpTemplateListActivity.this , FollowUpTemplateDetailEditActivity.class , bundle, 100 );
                    }
                }
            } );
        }
    }

    /**
     * Keeps its own template list and edit flag; the activity changes them only through
     * updateTemplateList and updateIsEditing.
     */
    private class FollowUpTemplateListAdapter extends BaseAdapter {
        ViewHodler holder = null;

        private List<TemplateDB> mTemplateDBs = new ArrayList<TemplateDB>();

        private boolean mIsEditing;

        public FollowUpTemplateListAdapter( boolean isEditing ) {
            this.mIsEditing = isEditing;
        }

        @Override
        public int getCount() {
            return mTemplateDBs.size();
        }

        @Override
        public Object getItem( int position ) {
            return mTemplateDBs.get( position );
        }

        @Override
        public long getItemId( int position ) {
            // Row ids are simply positions, so they change whenever the list changes.
            return position;
        }

        /**
         * A null list becomes an empty one, so getCount returns 0 and the activity shows the empty
         * state instead of failing.
         */
        public void updateTemplateList( List<TemplateDB> list ) {
            if( list == null ) {
                mTemplateDBs = new ArrayList<TemplateDB>();
            }
            else {
                mTemplateDBs = list;
            }
            notifyDataSetChanged();
        }

        public void updateIsEditing( boolean isEditing ) {
            this.mIsEditing = isEditing;
            notifyDataSetChanged();
        }

        public class ViewHodler {
            public TextView nameData;

            public ImageButton ready2DeleteImageButton;

            public ImageView rightArrowImageView;


            private LinearLayout deleteLinearLayout;

            public ImageButton deleteImageButton;

        }

        @Override
        public View getView( int position , View convertView , ViewGroup parent ) {
            // Inflates and looks up the child views only when no recycled row is given; the holder
            // is stored in the view's tag for later reuse.
            if( convertView == null ) {
                holder = new ViewHodler();
                convertView = LayoutInflater.from( FollowUpTemplateListActivity.this ).inflate( R.layout.listview_item_follow_up, null );
                holder.nameData = (TextView) convertView.findViewById( R.id.listview_item_follow_up_name_textView );
                holder.ready2DeleteImageButton = (ImageButton) convertView.findViewById( R.id.listview_item_follow_up_ready_to_delete_imageButton );
                holder.rightArrowImageView = (ImageView) convertView.findViewById( R.id.listview_item_follow_up_right_arrow_imageView );
                holder.deleteLinearLayout = (LinearLayout) convertView.findViewById( R.id.listview_item_follow_up_delete_linearLayout );
                holder.deleteImageButton = (ImageButton) convertView.findViewById( R.id.listview_item_follow_up_delete_imageButton );
                convertView.setTag( holder );
            }
            else {
                holder = (ViewHodler) convertView.getTag();
            }
            final TemplateDB templateDB = mTemplateDBs.get( position );
            holder.nameData.setText( templateDB.getName() );
            // Both branches set visibility explicitly, because a recycled row keeps whatever state
            // its previous binding left.
            if( mIsEditing ) {
                holder.ready2DeleteImageButton.setVisibility( View.VISIBLE );
                holder.rightArrowImageView.setVisibility( View.GONE );
            }
            else {
                holder.ready2DeleteImageButton.setVisibility( View.GONE );
                holder.rightArrowImageView.setVisibility( View.VISIBLE );
            }

            // The listener is attached on every bind, so it captures the final templateDB of this
            // position rather than the row's previous one.
            holder.ready2DeleteImageButton.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    MsgDialog msgDialog = new MsgDialog( FollowUpTemplateListActivity.this );
                    msgDialog.setMsg( "确定删除(" + templateDB.getName() + ")吗？" );
                    msgDialog.setTitleLayoutVisibility( View.GONE );
                    msgDialog.setPositiveButtonListener( new View.OnClickListener() {

                        @Override
                        public void onClick( View v ) {
                            // Sends the delete only after the dialog's positive button is pressed;
                            // cancelling sends nothing.
                            deleteFollowUpTemplateByID( templateDB.getId() );
                        }
                    } );
                    msgDialog.show();
                }
            } );
            return convertView;
        }

        /**
         * Sends the template id under "templateid" with the delete request code through the
         * activity's controller.
         */
        protected void deleteFollowUpTemplateByID( int templateID ) {
            Bundle bundle = new Bundle();
            bundle.putInt( "templateid", templateID );
            mController.processCommand( RequestKey.DOCTOR_DELETE_FOLLOW_UP_CODE, bundle );
        }
    }
}
