/*
 * Lets a doctor choose which tags apply to one patient by moving tags between two grids, deleting
 * non-system tags and saving the result. Each onResume asks the controller for the tag list. When
 * PatientFriendModel reports new data, freshdata puts tags named in the intent's tag string into
 * moreTagList, shown in myTagGridView, and the rest into myTagList, shown in moreTagGridView;
 * setData then rebuilds both adapters. Taps move an item across the grids under an overlay
 * animation, guarded by isMove. Save runs getdata and then savePatientTagList, and a success reply
 * closes the screen.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.base.bean.PatientTagItem;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.widget.DragGrid;
import com.zenmevo.base.widget.ExpandGridView;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.adapter.PatientMoreTagAdapter;
import com.zenmevo.yipeng.doctor.adapter.PatientMyTagAdapter;
import com.zenmevo.yipeng.doctor.controller.strategy.PatientControllerStrategy;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;

import java.util.ArrayList;
import java.util.List;

public class PatientTagManageActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	public static String TAG = PatientTagManageActivity.class.getSimpleName();
	/**
	 * Result code that, together with request code ACTIVITY_RESQUST, makes onActivityResult reload
	 * the tag list.
	 */
	public static final int ACTIVITY_RESPONE = 123;
	private IController mController;
	private ObserverWizard mObserverWizard;
	private TextView createTagTextView;
	private TextView editTagTextView;
	private DragGrid myTagGridView;
	private ExpandGridView moreTagGridView;

	PatientMyTagAdapter patientMyTagAdapter;
	PatientMoreTagAdapter moreTagAdapter;
	ArrayList<PatientTagItem> myTagList = new ArrayList<PatientTagItem>();// 底部的所有标签
	ArrayList<PatientTagItem> moreTagList = new ArrayList<PatientTagItem>();// 顶部的已有标签

	/**
	 * True from the moment a cross-grid move is scheduled until its animation ends or the delayed
	 * lookup throws.
	 */
	boolean isMove = false;
	/**
	 * Sent under both clientid and chatID in the load and save requests.
	 */
	private int mPatientID;
	private int mPatientType;
	/**
	 * Last list read from PatientFriendModel; freshdatatwo moves deleted entries out of it into
	 * deleteTagList.
	 */
	private List<PatientTagItem> tagList = new ArrayList<PatientTagItem>();
	/**
	 * Tags deleted in edit mode since the last reload; cleared on each data update and joined into
	 * delete_str on save.
	 */
	private List<PatientTagItem> deleteTagList = new ArrayList<PatientTagItem>();
	/**
	 * Comma-separated names from the intent; at every reload they decide which tags start in
	 * moreTagList.
	 */
	private String mTag;
	private String tag_str = "";
	private final int ACTIVITY_RESQUST = 122;
	/**
	 * In edit mode, taps on moreTagGridView delete a tag instead of moving it, and that grid's
	 * adapter is built with mode 1 instead of 0.
	 */
	private Boolean isEditing = false;
	private String delete_str;
	private int delete_id;
	private int position_delete;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag);
		Bundle dataBundle = getIntent().getExtras();
		mPatientID = dataBundle.getInt("chatID");
		mPatientType = dataBundle.getInt("chatType");
		mTag = dataBundle.getString("tag");
		// The controller and observer are set up before onResume sends its first request.
		initControllerAndModel();
		initView();
	}

	private void initControllerAndModel() {
		mController = new GKController(this,
				PatientControllerStrategy.getInstance());
		mObserverWizard = new ObserverWizard(this, null);
		// Paired with the remove in onDestroy.
		PatientFriendModel.getInstance().add(mObserverWizard);
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("标签设置");
		setRightLayout00Text(R.string.save);
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		setRightLayout00OnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// getdata must run first, because savePatientTagList only reads tag_str and
				// delete_str.
				getdata();
				savePatientTagList();
			}
		});
	}

	void initView() {
		initTitleBar();
		myTagGridView = (DragGrid) findViewById(R.id.activity_tag_myTagGridView);
		moreTagGridView = (ExpandGridView) findViewById(R.id.activity_tag_moreTagGridView);
		editTagTextView = (TextView) findViewById(R.id.activity_tag_editTagTextView);
		createTagTextView = (TextView) findViewById(R.id.activity_tag_createTagTextView);
		createTagTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle data = new Bundle();
				// Edit mode is left before TagAddActivity opens, so the lower grid is back in move
				// mode when this screen returns.
				if (isEditing) {

					moreTagGridView.setAdapter(null);
					moreTagAdapter = new PatientMoreTagAdapter(
							PatientTagManageActivity.this, myTagList, 0);
					moreTagGridView.setAdapter(moreTagAdapter);
					editTagTextView.setText("编辑标签");
					isEditing = false;
				}
				ActivitySkipUtil.startIntentForResult(
						PatientTagManageActivity.this, TagAddActivity.class,
						data, ACTIVITY_RESQUST);
			}
		});
		editTagTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The mode is a constructor argument, so each toggle builds a new adapter over the
				// same myTagList.
				moreTagGridView.setAdapter(null);
				if (isEditing) {
					moreTagAdapter = new PatientMoreTagAdapter(
							PatientTagManageActivity.this, myTagList, 0);
					moreTagGridView.setAdapter(moreTagAdapter);
					editTagTextView.setText("编辑标签");

					isEditing = false;

				} else {
					moreTagAdapter = new PatientMoreTagAdapter(
							PatientTagManageActivity.this, myTagList, 1);
					moreTagGridView.setAdapter(moreTagAdapter);
					editTagTextView.setText("取消编辑");
					isEditing = true;
				}

			}
		});
	}

	/**
	 * Joins trimmed names with commas, so "A" and " B" become "A,B". On an empty list tag_str is
	 * "" and delete_str is null.
	 */
	public void getdata() {
		tag_str = "";
		delete_str = null;
		for (int i = 0; i < moreTagList.size(); i++) {
			if (i == 0)
				tag_str = moreTagList.get(i).getTagname().trim();
			else
				tag_str += "," + moreTagList.get(i).getTagname().trim();

		}
		for (int i = 0; i < deleteTagList.size(); i++) {
			if (i == 0)
				delete_str = deleteTagList.get(i).getTagname().trim();
			else
				delete_str += "," + deleteTagList.get(i).getTagname().trim();

		}
	}

	/**
	 * 初始化数据
	 */
	void setData() {
		// Runs after each data update: both adapters are rebuilt over the refreshed lists, and the
		// current edit mode is kept for the lower grid.
		patientMyTagAdapter = new PatientMyTagAdapter(this, moreTagList);
		myTagGridView.setAdapter(patientMyTagAdapter);
		if (isEditing) {
			moreTagAdapter = new PatientMoreTagAdapter(this, myTagList, 1);
		} else {
			moreTagAdapter = new PatientMoreTagAdapter(this, myTagList, 0);// 默认进入不是编辑状态
		}
		moreTagGridView.setAdapter(moreTagAdapter);

		moreTagGridView.setOnItemClickListener(this);
		myTagGridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			int position, long id) {
		final int position_final = position;
		// Taps are ignored while a move animation runs. isMove is set when a move is scheduled and
		// cleared in onAnimationEnd.
		if (!isMove) {
			if (parent.getId() == R.id.activity_tag_myTagGridView) {
				final ImageView moveImageViewtwo = getView(view);
				if (moveImageViewtwo != null) {
					TextView newTextView = (TextView) view
							.findViewById(R.id.text_item);
					final int[] startLocation = new int[2];
					newTextView.getLocationInWindow(startLocation);
					final PatientTagItem channel = ((PatientMyTagAdapter) parent
							.getAdapter()).getItem(position);// 获取点击的频道内容
					// The item is appended to the target adapter hidden, so its destination cell
					// exists to be measured; onAnimationEnd shows it again.
					moreTagAdapter.setVisible(false);
					// 添加到最后一个
					moreTagAdapter.addItem(channel);
					isMove = true;
					// The 50 ms delay lets the target grid lay out the appended cell, whose last
					// visible child becomes the end point; if that lookup throws, isMove is reset
					// so taps work again.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							try {
								int[] endLocation = new int[2];
								// 获取终点的坐标
								moreTagGridView
										.getChildAt(
												moreTagGridView
														.getLastVisiblePosition())
										.getLocationInWindow(endLocation);
								moveAnim(moveImageViewtwo, startLocation,
										endLocation, channel, myTagGridView);
								// Removal from the source is split: setRemove here, remove() once
								// the animation ends.
								patientMyTagAdapter.setRemove(position_final);
							} catch (Exception localException) {
								isMove = false;
							}
						}
					}, 50L);
				}
			} else if (parent.getId() == R.id.activity_tag_moreTagGridView) {
				final ImageView moveImageView = getView(view);
				if (moveImageView != null) {

					if (isEditing) {
						// 系统标签不可删除
						if (((PatientMoreTagAdapter) parent.getAdapter())
								.getItem(position).getIssystem() != 1) {
							// The tag leaves tagList and myTagList and is recorded in
							// deleteTagList; the server only learns of it on save.
							freshdatatwo(((PatientMoreTagAdapter) parent
									.getAdapter()).getItem(position).getId());

							moreTagAdapter.notifyDataSetChanged();
						}
					} else {
						TextView newTextView = (TextView) view
								.findViewById(R.id.text_item);
						final int[] startLocation = new int[2];
						newTextView.getLocationInWindow(startLocation);
						final PatientTagItem channel = ((PatientMoreTagAdapter) parent
								.getAdapter()).getItem(position);// 获取点击的频道内容
						// Mirror of the upper-grid case: the item goes hidden into
						// patientMyTagAdapter and moreTagAdapter gives it up.
						patientMyTagAdapter.setVisible(false);
						// 添加到最后一个
						patientMyTagAdapter.addItem(channel);
						isMove = true;
						new Handler().postDelayed(new Runnable() {
							public void run() {
								try {
									int[] endLocation = new int[2];
									// 获取终点的坐标
									myTagGridView
											.getChildAt(
													myTagGridView
															.getLastVisiblePosition())
											.getLocationInWindow(endLocation);
									moveAnim(moveImageView, startLocation,
											endLocation, channel,
											moreTagGridView);
									moreTagAdapter.setRemove(position_final);
								} catch (Exception localException) {
									isMove = false;
								}
							}
						}, 50L);
					}
				}
			}
		}
	}

	/**
	 * 点击ITEM移动动画
	 * 
	 * @param clickGridView
	 *            当前点击的GRIDVIEW
	 */
	private void moveAnim(View moveView, int[] startLocation,
			int[] endLocation, final PatientTagItem moveChannel,
			final GridView clickGridView) {
		int[] initLocation = new int[2];
		// 获取传递过来的VIEW坐标
		moveView.getLocationInWindow(initLocation);
		// 得到要移动的VIEW,并放入对应的容器中
		final ViewGroup moveViewGroup = getMoveViewGroup();
		final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
		// 创建移动动画
		TranslateAnimation moveAnimation = new TranslateAnimation(
				startLocation[0], endLocation[0], startLocation[1],
				endLocation[1]);
		moveAnimation.setDuration(300L);// 动画时间
		// 动画配置
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);// 动画效果执行完毕后，View对象不保留在终止的位置
		moveAnimationSet.addAnimation(moveAnimation);
		mMoveView.startAnimation(moveAnimationSet);
		moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				isMove = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				moveViewGroup.removeView(mMoveView);
				// Detaching the overlay is posted, so it happens after the current animation
				// callback returns rather than while the decor view is dispatching it.
				getWindow().getDecorView().post(new Runnable() {
					public void run() {
						((ViewGroup) getWindow().getDecorView()).removeView(moveViewGroup);
					}
				});

				// clickGridView gives the direction: the DragGrid is myTagGridView, so a tap there
				// reveals the item in moreTagAdapter and removes it from patientMyTagAdapter.
				if (clickGridView instanceof DragGrid) {
					moreTagAdapter.setVisible(true);
					moreTagAdapter.notifyDataSetChanged();
					patientMyTagAdapter.remove();
				} else {
					patientMyTagAdapter.setVisible(true);
					patientMyTagAdapter.notifyDataSetChanged();
					moreTagAdapter.remove();
				}
				isMove = false;
			}
		});
	}

	private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
		int x = initLocation[0];
		int y = initLocation[1];
		// The snapshot is positioned by margins inside the full-window layout from
		// getMoveViewGroup.
		viewGroup.addView(view);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		view.setLayoutParams(mLayoutParams);
		return view;
	}

	/**
	 * 创建移动的ITEM对应的ViewGroup布局容器
	 */
	private ViewGroup getMoveViewGroup() {
		ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
		LinearLayout moveLinearLayout = new LinearLayout(this);
		// -1 is MATCH_PARENT in both directions, so the overlay covers the whole decor view and a
		// snapshot can sit anywhere in the window.
		moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		moveViewGroup.addView(moveLinearLayout);
		return moveLinearLayout;
	}

	/**
	 * 获取点击的Item的对应View， 因为要获取其中的Item对应的bitmap
	 */
	private ImageView getView(View view) {
		// Destroying the cache first forces a fresh one, so the snapshot shows the cell as it
		// looks now.
		view.destroyDrawingCache();
		// 重新测量view的缓存
		view.setDrawingCacheEnabled(true);

		// The bitmap is copied before the cache is disabled, because disabling it releases the
		// cached bitmap.
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());// 获取view的缓存，并生成bitmap

		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(cache);
		return iv;
	}

	/**
	 * 得到患者展示名字列表更新
	 */
	@Override
	public void onResume() {
		super.onResume();
		// When the update arrives, the lists are rebuilt from the model and mTag, which drops
		// unsaved moves and deletions.
		getPatientTagList();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PatientFriendModel.getInstance().remove(mObserverWizard);
	}

	@Override
	public void finish() {
		super.finish();
	}

	private void getPatientTagList() {
		setLoadingDialogText("");
		Bundle bundle = new Bundle();
		bundle.putString("clientid",
				String.valueOf(mPatientID));
		bundle.putString("chatID",
				String.valueOf(mPatientID));
		bundle.putString("chatType",
				String.valueOf(mPatientType));
		mController.processCommand(RequestKey.DOCTOR_GET_PATIENT_TAG_LIST_CODE,
				bundle);
	}

	private void savePatientTagList() {
		setLoadingDialogText("");
		Bundle bundle = new Bundle();
		bundle.putString("clientid",
				String.valueOf(mPatientID));
		bundle.putString("chatID",
				String.valueOf(mPatientID));
		bundle.putString("chatType",
				String.valueOf(mPatientType));
		bundle.putString("tag", tag_str);
		// delete_str is null when nothing was deleted, so deletetag is then sent as null.
		bundle.putString("deletetag", delete_str);

		mController.processCommand(RequestKey.DOCTOR_SET_PATIENT_TAG_LIST_CODE,
				bundle);
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		// Only the save reply closes the screen; the load reply is handled in
		// handleDataUpdateMessage.
		if (msg.what == RequestKey.DOCTOR_SET_PATIENT_TAG_LIST_CODE) {
			showToastShort("保存成功");
			finish();
		}
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		switch (msg.what) {
		case RequestKey.DOCTOR_GET_PATIENT_TAG_LIST_CODE:
		// Both codes reload from the model; a null list leaves the current grids and pending
		// deletions as they are.
		case 311:
			tagList = PatientFriendModel.getInstance().getPatientTagList(
					mPatientID);
			if (tagList != null) {
				deleteTagList.clear();
				freshdata(tagList);
				setData();
			}
			break;
		}
	}

	public void freshdatatwo(int intid) {
		// Matches by id. moreTagList is left alone because only items of the lower grid, backed by
		// myTagList, can be deleted.
		for (int i = 0; i < tagList.size(); i++) {
			if (tagList.get(i).getId() == intid) {
				// 把对应的tagList取出来 存放在删除的list里面
				deleteTagList.add(tagList.get(i));
				tagList.remove(i);
			}
		}
		for (int i = 0; i < myTagList.size(); i++) {

			if (myTagList.get(i).getId() == intid) {

				myTagList.remove(i);
			}
		}
	}

	public void freshdata(List<PatientTagItem> patis) {
		// Both lists are cleared first, so each call replaces the split instead of adding to it.
		moreTagList.clear();
		myTagList.clear();
		for (int i = 0; i < patis.size(); i++) {
			// A tag is sorted into moreTagList when its name equals one of the comma-separated
			// names in the tag string from the intent.
			if (hasTag(patis.get(i).getTagname())) {
				moreTagList.add(patis.get(i));
			} else {
				myTagList.add(patis.get(i));
			}
		}

	}

	private boolean hasTag(String name) {
		// With mTag "A, B", a tag named " B" matches because both sides are trimmed, while "AB"
		// does not, since only whole names are compared.
		for (String t : mTag.split(",")) {
			if (t.trim().equals(name.trim())) {
				return true;
			}
		}
		return false;
	}

	// 标签有变化的接口 获取所有的标签
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 122 with result 123 reloads here; onResume, which runs after this on
		// return, also requests the list.
		switch (requestCode) {
		case ACTIVITY_RESQUST:
			switch (resultCode) {
			case ACTIVITY_RESPONE:

				getPatientTagList();
				break;
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
