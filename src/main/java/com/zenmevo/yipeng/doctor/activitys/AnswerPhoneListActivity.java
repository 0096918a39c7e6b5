/*
 * Lists the answer phone numbers held by DoctorCommunityModel. On each resume it registers an
 * observer with that model and asks the controller for the list; handleDataUpdateMessage then
 * reloads the adapter from the model. The title bar's right button toggles isEdit. Outside edit
 * mode, tapping a row stores that number in LoginDoctorModel and finishes. In edit mode, tapping a
 * row opens InfoEditActivity to edit it, and each row shows an icon that asks before deleting that
 * number by id. The add row opens the same editor for a new number.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.bean.db.AnswerPhoneDB;
import com.zenmevo.base.ui.InfoEditActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenmevo.base.network.RequestKey;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_answer_phone_list)
public class AnswerPhoneListActivity extends BaseActivity {

	private final String TAG = this.getClass().getSimpleName();
	@ViewInject(R.id.activity_answer_phone_list_lsitView)
	private ListView mListView;
	/**
	 * Edit mode switches the row tap from selecting to editing and shows each row's delete icon.
	 */
	private boolean isEdit = false;
	
	private Dialog  mAlertDialog;

	private AnswerNumberAdapter mAdapter;

	private DoctorCommunityController mCommunityController;

	private ObserverWizard mObserverWizard;

	@Override
	protected void handleDataUpdateMessage(Message message) {
		super.handleDataUpdateMessage(message);
		// The adapter is created in onCreate, so it exists before any update arrives; a null list
		// becomes empty.
		mAdapter.notifyDataSetChanged(DoctorCommunityModel.getInstance().getAnswerPhoneList());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCommunityController = new DoctorCommunityController(this);
		mObserverWizard = new ObserverWizard(this, null);
		// Injection must come before initListView, which uses the injected mListView.
		ViewUtils.inject(this);
		
		initTitleBar();
		initListView();
	}
	
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AnswerPhoneListActivity.this.finish();
			}
		});
		setCenterText("选择我的号码");
		setRightLayout00Text(R.string.edit);
		setRightLayout00OnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isEdit) {
					setRightLayout00Text(R.string.edit);
					isEdit = false;
				}else {
					setRightLayout00Text(R.string.done);
					isEdit = true;
				}
				// Rebinding every row applies the new isEdit to each delete icon's visibility.
				mAdapter.notifyDataSetChanged();
			}
		});
	}
	
	private void initListView() {
		mAdapter = new AnswerNumberAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final AnswerPhoneDB answerPhoneDB = (AnswerPhoneDB) mAdapter.getItem(position);
				if(!isEdit) {
					Intent intent = new Intent();
					// The chosen number goes to LoginDoctorModel under "answerphone", so the
					// caller reads it there; the result intent carries no data.
					LoginDoctorModel.getInstance().update("answerphone", answerPhoneDB.getPhonenum());
					setResult(3543, intent);
					AnswerPhoneListActivity.this.finish();
				}else {
					Bundle bundle = new Bundle();
					// The editor receives the row's id and current number, and request code 226
					// marks this as an edit.
					bundle.putInt("what", RequestKey.DOCTOR_EDIT_ANSWER_PHONE_CODE);
					bundle.putInt("edit_text_input_type", InputType.TYPE_CLASS_PHONE);
					bundle.putInt("id", answerPhoneDB.getId());
					bundle.putString("content", answerPhoneDB.getPhonenum());
					ActivitySkipUtil.startIntentForResult(AnswerPhoneListActivity.this, InfoEditActivity.class, bundle, 226);
				}
			}
		});
		
    }
    
    
  /**
   * Starts the shared editor with the add code and request code 33; no id or content is passed, so
   * the editor starts empty.
   */
  @OnClick(R.id.activity_answer_phone_list_add_answer_phone_linearLayout)
    private void onClick(View view) {
    	switch(view.getId()){
    	case R.id.activity_answer_phone_list_add_answer_phone_linearLayout:
    		Bundle bundle = new Bundle();
			bundle.putInt("what", RequestKey.DOCTOR_ADD_ANSWER_PHONE_CODE);
			bundle.putInt("edit_text_input_type", InputType.TYPE_CLASS_PHONE);
			ActivitySkipUtil.startIntentForResult(this, InfoEditActivity.class, bundle, 33);
    	break;
    	}
    }

    @Override
	protected void onResume() {
		super.onResume();
		// The observer is registered only between resume and pause, so a paused screen gets no
		// model updates.
		DoctorCommunityModel.getInstance().add(mObserverWizard);
		// Fetching on every resume also reloads the list after returning from the add or edit
		// screen.
		getAnswerPhone();
	}

	@Override
	protected void onPause() {
		super.onPause();
		DoctorCommunityModel.getInstance().remove(mObserverWizard);
	}
	
	private void getAnswerPhone() {
		setLoadingDialogText(R.string.loading);
		Bundle bundle = new Bundle();
		// The request takes no arguments; the result reaches this screen only through the model
		// update path.
		mCommunityController.processCommand(RequestKey.DOCTOR_GET_ANSWER_PHONE_LIST_CODE, bundle);
	}
	
	private void deleteAnswerPhoneByID(int id) {
		setLoadingDialogText(R.string.deleting);
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		// Only the id goes to the controller, and the refreshed list arrives through the same
		// update path.
		mCommunityController.processCommand(RequestKey.DOCTOR_DELETE_ANSWER_PHONE_CODE, bundle);
	}
	
    
    private class AnswerNumberAdapter extends BaseAdapter {

    	/**
    	 * Starts empty, so the list shows no rows until the first model update.
    	 */
    	private List<AnswerPhoneDB> mAnswerPhoneDBs = new ArrayList<AnswerPhoneDB>();
    	
		@Override
		public int getCount() {
			return mAnswerPhoneDBs.size();
		}

		@Override
		public Object getItem(int position) {
			return mAnswerPhoneDBs.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, not the database id used for editing and deletion.
			return position;
		}
		
		public void notifyDataSetChanged(List<AnswerPhoneDB> list) {
			// The list is kept as given, not copied.
			mAnswerPhoneDBs = list == null ? new ArrayList<AnswerPhoneDB>() : list;
			notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHodler viewHodler;
			// A recycled row keeps its holder in its tag, so findViewById runs only when a row is
			// first inflated.
			if (convertView == null) {
				viewHodler = new ViewHodler();
				convertView = LayoutInflater.from(AnswerPhoneListActivity.this).inflate(
						R.layout.listview_item_reply, null);
				viewHodler.contentTextView = (TextView) convertView
						.findViewById(R.id.listview_item_reply_content_textView);
				viewHodler.editImageView = (ImageView)convertView.findViewById(R.id.listview_item_reply_edit_imageView);
				convertView.setTag(viewHodler);
			} else {
				viewHodler = (ViewHodler) convertView.getTag();
			}
			viewHodler.contentTextView.setText(mAnswerPhoneDBs.get(position).getPhonenum());
			if(isEdit) {
				viewHodler.editImageView.setVisibility(View.VISIBLE);
			}else {
				viewHodler.editImageView.setVisibility(View.GONE);
			}
			// The listener is set again on every bind, so a recycled row captures its current
			// position rather than an old one.
			viewHodler.editImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Only one delete prompt is tracked at a time; its two listeners dismiss
					// whichever dialog was shown last.
					mAlertDialog = DialogFactory.showMessageDialog(AnswerPhoneListActivity.this, "确定删除吗?", Gravity.CENTER, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mAlertDialog.dismiss();
						}
					}, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mAlertDialog.dismiss();
							// The id is looked up when the user confirms, and the delete request
							// is sent to the controller.
							deleteAnswerPhoneByID(mAnswerPhoneDBs.get(position).getId());
						}
					}, 8, 0, "取消", "确定", 18, "提示");
				}
			});

			return convertView;
		}
		
		private class ViewHodler{
			private TextView contentTextView;
			private ImageView editImageView;
		}
  
    }
    
}
