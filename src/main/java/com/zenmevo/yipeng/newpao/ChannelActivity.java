/*
 * Lets the user set a patient's tags using two grids: the patient's selected tags in userGridView
 * and all remaining tags in otherGridView. Tapping a tag animates a snapshot of it to the end of
 * the other grid. The list change is finished only when the animation ends, and isMove blocks taps
 * until then. In edit mode, tapping a non-system tag in the other grid drops it locally and
 * records it in patients_delete. Tags load through request 30014 and message 2001, which splits
 * them using patient_str. Saving builds comma-joined strings and sends request 30016, and a tag
 * added in AddTagActivity triggers a fresh load.
 */
package com.zenmevo.yipeng.newpao;
import com.zenmevo.yipeng.doctor.newpao.AddTagActivity;

import android.app.Dialog;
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

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.bean.BiaoqianInfo;
import com.zenmevo.yipeng.bean.BiaoqianItem;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.utils.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 病人标签设置：点击标签可在已选标签和其它标签之间移动，编辑状态下可删除非系统标签
 */
public class ChannelActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * AddTagActivity returns this result code after a successful add; onActivityResult reloads
	 * only on this code paired with ACTIVITY_RESQUST.
	 */
	public static final int ACTIVITY_RESPONE = 123;
	public static String TAG = "ChannelActivity";
	/** 用户栏目的GRIDVIEW */
	private DragGrid userGridView;
	/** 其它栏目的GRIDVIEW */
	private OtherGridView otherGridView;
	/** 用户栏目对应的适配器，可以拖动 */
	DragAdapter userAdapter;
	/** 其它栏目对应的适配器 */
	OtherAdapter otherAdapter;
	private TextView text_bianji;
	private TextView text_add;

	/** 其它栏目列表 */
	ArrayList<BiaoqianItem> otherChannelList = new ArrayList<BiaoqianItem>();
	/** 用户栏目列表 */
	ArrayList<BiaoqianItem> userChannelList = new ArrayList<BiaoqianItem>();
	/** 是否在移动，由于这边是动画结束后才进行的数据更替，设置这个限制为了避免操作太频繁造成的数据错乱。 */
	boolean isMove = false;

	/**
	 * patient_id is sent as "clientid" when saving, and patient_str holds the comma-separated
	 * names of the patient's current tags, which freshdata uses to decide which grid each tag goes
	 * to.
	 */
	private int patient_id;
	private String patient_str;
	private Dialog mLoading;
	/**
	 * patients holds every tag from the latest 30014 reply; patients_delete collects tags removed
	 * locally in edit mode and is cleared on each reload by message 2001.
	 */
	private List<BiaoqianItem> patients = new ArrayList<BiaoqianItem>();
	private List<BiaoqianItem> patients_delete = new ArrayList<BiaoqianItem>();
	private int delete_id;
	private int position_delete;
	private Dialog mDialog;
	private String tag_str="";
	private String delete_str;
	private final int ACTIVITY_RESQUST=122;
	/**
	 * Edit-mode flag; it decides whether OtherAdapter is built with mode 1 (editing) or 0, and
	 * whether a tap in the other grid deletes or moves.
	 */
	private Boolean IS_BIANJI=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel);
		
		// If the intent carries no extras, the exception is caught and printed, so neither the
		// click listeners nor the tag load are set up.
		try {
		Bundle dataBundle = getIntent().getExtras();
		patient_id = dataBundle.getInt("clientid");
		patient_str = dataBundle.getString("patient_str");
		initView();
		getAllBiaoqian();


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 初始化数据 */
	void initView() {
		userGridView = (DragGrid) findViewById(R.id.userGridView);
		otherGridView = (OtherGridView) findViewById(R.id.otherGridView);
		text_bianji=(TextView)findViewById(R.id.mass_grop_count_text_bianji);
		text_add=(TextView)findViewById(R.id.mass_grop_count_text_chuangjian);
		setCenterText("标签设置");
		setRightText("保存");
		setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		setRightLayoutOnListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// getdata must run first because SetAllBiaoqian reads tag_str and delete_str,
				// which getdata rebuilds from the current lists.
				getdata();
				SetAllBiaoqian();
			}
		});
		text_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Bundle data = new Bundle();
				// Leaving edit mode before opening AddTagActivity means the grid is in normal mode
				// when the reload on return calls setData.
				if(IS_BIANJI){
					otherGridView.setAdapter(null);
					otherAdapter = new OtherAdapter(ChannelActivity.this,
							otherChannelList,0);
					otherGridView.setAdapter(otherAdapter);
					text_bianji.setText("编辑标签");
				    IS_BIANJI=false;
				}
				ISkipActivityUtil.startIntentForResult(ChannelActivity.this,
						ChannelActivity.this, AddTagActivity.class, data, ACTIVITY_RESQUST);
			}
		});
		text_bianji.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Toggling edit mode swaps in a new OtherAdapter over the same otherChannelList
				// instead of changing the existing one, and the button text follows the mode.
				otherGridView.setAdapter(null);
				if(IS_BIANJI){
					otherAdapter = new OtherAdapter(ChannelActivity.this,
						otherChannelList,0);
				otherGridView.setAdapter(otherAdapter);
				text_bianji.setText("编辑标签");
				IS_BIANJI=false;
				}else{
					otherAdapter = new OtherAdapter(ChannelActivity.this,
							otherChannelList,1);
					otherGridView.setAdapter(otherAdapter);
					text_bianji.setText("取消编辑");
					IS_BIANJI=true;
				}
			}
		});
	}


	

	
	/**
	 * Joins names with commas in list order, e.g. [A, B] gives "A,B". Both strings are reset
	 * first, so an empty list gives an empty string.
	 */
	public void getdata(){
		tag_str="";
		delete_str="";
		for(int i=0;i<userChannelList.size();i++){
			if(i==0){
				tag_str=userChannelList.get(i).getTagname().trim();
				}else{
				tag_str=tag_str+","+userChannelList.get(i).getTagname().trim();
			}
		}
		for(int i=0;i<patients_delete.size();i++){
			if(i==0){
				delete_str=patients_delete.get(i).getTagname().trim();
				}else{
					delete_str=delete_str+","+patients_delete.get(i).getTagname().trim();
			}
		}

	}

	
	/** 设置GRIDVIEW对应的ADAPTER */
	void setData() {
		// Both adapters are recreated over the same list objects on every load, and the other
		// grid's mode follows IS_BIANJI, so a reload during editing stays in edit mode.
		userAdapter = new DragAdapter(this, userChannelList);
		userGridView.setAdapter(userAdapter);
		if(IS_BIANJI){
			otherAdapter = new OtherAdapter(this, otherChannelList,1);
		}else{
			otherAdapter = new OtherAdapter(this, otherChannelList,0);
		}
		otherGridView.setAdapter(otherAdapter);
		// 设置GRIDVIEW的ITEM的点击监听
		otherGridView.setOnItemClickListener(this);
		userGridView.setOnItemClickListener(this);
	}

	/** GRIDVIEW对应的ITEM点击监听接口 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, long id) {
		// 如果点击的时候，之前动画还没结束，那么就让点击事件无效
		if (isMove) {
			return;
		}
		switch (parent.getId()) {
		case R.id.userGridView:

			// A bitmap snapshot of the tapped cell is what flies across the screen; the real item
			// is only moved between adapters once the animation ends.
			final ImageView moveImageViewtwo = getView(view);
			if (moveImageViewtwo != null) {
				TextView newTextView = (TextView) view.findViewById(R.id.text_item);
				final int[] startLocation = new int[2];
				newTextView.getLocationInWindow(startLocation);
				final BiaoqianItem channel = ((DragAdapter) parent.getAdapter()).getItem(position);// 获取点击的频道内容
				// The target adapter gets setVisible(false) before the item is appended and
				// setVisible(true) only in onAnimationEnd or the fallback below.
				otherAdapter.setVisible(false);
				// 添加到最后一个
				otherAdapter.addItem(channel);
				isMove = true;
				// The delay gives the target grid time to lay out the added item, whose last
				// visible child is the animation's end point. If that fails, the move completes
				// without animation.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						try {
							int[] endLocation = new int[2];
							// 获取终点的坐标
							otherGridView.getChildAt(
									otherGridView.getLastVisiblePosition())
									.getLocationInWindow(endLocation);
							moveAnim(moveImageViewtwo, startLocation,
									endLocation, channel, userGridView);
							// The source adapter gets setRemove(position) now, and its remove() is
							// called when the animation ends in moveAnim.
							userAdapter.setRemove(position);
						} catch (Exception localException) {
							// Fallback when the end location cannot be read: both adapter steps
							// that onAnimationEnd would perform run at once, and isMove is
							// released.
							userAdapter.setRemove(position);
							userAdapter.remove();
							otherAdapter.setVisible(true);
							otherAdapter.notifyDataSetChanged();
							isMove = false;
						}
					}
				}, 50L);

			}
			break;
		case R.id.otherGridView:
			final ImageView moveImageView = getView(view);
			if (moveImageView != null) {
					// In edit mode a tap never moves the tag. Tags whose getIssystem() is 1 are
					// ignored, and others go through freshdatatwo with no server call here; they
					// reach the server only on save as "deletetag".
					if(IS_BIANJI){
					// 编辑状态下点击非系统标签即将其删除
					final int postion_id=((OtherAdapter)parent.getAdapter()).getItem(position).getIssystem();
					if(postion_id!=1){
					freshdatatwo(((OtherAdapter)parent.getAdapter()).getItem(position).getId());
					otherAdapter.notifyDataSetChanged();
					}
					}else{
					TextView newTextView = (TextView) view.findViewById(R.id.text_item);
					final int[] startLocation = new int[2];
					newTextView.getLocationInWindow(startLocation);
					final BiaoqianItem channel = ((OtherAdapter) parent.getAdapter()).getItem(position);
					userAdapter.setVisible(false);
					// 添加到最后一个
					userAdapter.addItem(channel);
					isMove = true;
					new Handler().postDelayed(new Runnable() {
						public void run() {
							try {
								int[] endLocation = new int[2];
								// 获取终点的坐标
								userGridView
										.getChildAt(
												userGridView
														.getLastVisiblePosition())
										.getLocationInWindow(endLocation);
								moveAnim(moveImageView, startLocation,
										endLocation, channel, otherGridView);
								otherAdapter.setRemove(position);
							} catch (Exception localException) {
								isMove = false;
							}
						}
					}, 50L);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 点击ITEM移动动画
	 */
	private void moveAnim(View moveView, int[] startLocation,
			int[] endLocation, final BiaoqianItem moveChannel,
			final GridView clickGridView) {
		// Start and end points are window coordinates taken from the grids, while initLocation is
		// used only to place the snapshot inside the overlay.
		int[] initLocation = new int[2];
		// 获取传递过来的VIEW的坐标
		moveView.getLocationInWindow(initLocation);
		// 得到要移动的VIEW,并放入对应的容器中
		final ViewGroup moveViewGroup = getMoveViewGroup();
		final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
		// 创建移动动画
		TranslateAnimation moveAnimation = new TranslateAnimation(
				startLocation[0], endLocation[0], startLocation[1],
				endLocation[1]);
		// The translation runs for 300 ms, and isMove stays true throughout, so taps during that
		// time are ignored.
		moveAnimation.setDuration(300L);// 动画时间
		// 动画配置
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);// 动画效果执行完毕后，View对象不保留在终止的位置
		moveAnimationSet.addAnimation(moveAnimation);
		mMoveView.startAnimation(moveAnimationSet);
		// The listener is attached right after startAnimation, so the end step still runs. Each
		// time, it removes the snapshot, reveals the target adapter, calls remove() on the source
		// and then unlocks isMove.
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
				// instanceof 方法判断2边实例是不是一样，判断点击的是DragGrid还是OtherGridView
				if (clickGridView instanceof DragGrid) {
					otherAdapter.setVisible(true);
					otherAdapter.notifyDataSetChanged();
					userAdapter.remove();
				} else {
					userAdapter.setVisible(true);
					userAdapter.notifyDataSetChanged();
					otherAdapter.remove();
				}
				isMove = false;
			}
		});
	}

	/** 获取移动的VIEW，放入对应ViewGroup布局容器 */
	private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
		int x = initLocation[0];
		int y = initLocation[1];
		// The snapshot is placed with margins equal to initLocation inside the full-window
		// LinearLayout from getMoveViewGroup.
		viewGroup.addView(view);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		view.setLayoutParams(mLayoutParams);
		return view;
	}

	/**
	 * 创建移动的ITEM对应的ViewGroup布局容器
	 */
	private ViewGroup getMoveViewGroup() {
		// window中最顶层的view
		ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
		// A full-size LinearLayout (-1 is MATCH_PARENT) added to the decor view lets the snapshot
		// draw above both grids.
		LinearLayout moveLinearLayout = new LinearLayout(this);
		moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		moveViewGroup.addView(moveLinearLayout);
		return moveLinearLayout;
	}

	/**
	 * 获取点击的Item的截图View
	 */
	private ImageView getView(View view) {
		// The old cache is destroyed first so a fresh drawing is taken. The bitmap is built before
		// caching is switched off, since it is created from the cache bitmap.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(cache);
		return iv;
	}

	void saveChannel() {
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause for Umeng analytics session tracking.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void finish() {

		super.finish();
	}

	/**
	 * 获取全部标签
	 */
	private void getAllBiaoqian() {
		mLoading = DialogFactory.lodingDialog(this,
				0);
		// The 30014 request carries no parameters; its reply is turned into the two grids by
		// handleMessage through message 2001.
		mController.execute(new UIAsnTask(mHandler, 30014));
	}
	
	/**
	 * 为病人打标签
	 */
	private void SetAllBiaoqian() {
		mLoading = DialogFactory.lodingDialog(this,
				0);		
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		// For example, selected tags A and B plus locally deleted C are sent as tag "A,B" and
		// deletetag "C", with patient_id as clientid.
		param.add(new BasicNameValuePair("clientid", ""+patient_id));
		param.add(new BasicNameValuePair("tag", "" + tag_str));
		param.add(new BasicNameValuePair("deletetag", ""+delete_str));
		mController.execute(new UIAsnTask(mHandler, param,
				30016));

	}
	
	/**
	 * 删除标签
	 */
	private void DeleteBiaoqian(int tigid,int position) {
		// The id is kept so the 30015 success branch can apply freshdatatwo(delete_id) once the
		// server confirms.
		position_delete=position;
		delete_id=tigid;
		mLoading = DialogFactory.lodingDialog(this,
				0);
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("tagid", "" + tigid));
		mController.execute(new UIAsnTask(mHandler, param,
				30015));

	}
	/**
	 * 处理接收到的数据信息
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2001:
			if (patients != null) {
				// A fresh tag list replaces all local state, so earlier unsaved deletions are
				// cleared before freshdata rebuilds both lists from patient_str.
				patients_delete.clear();
				freshdata(patients);
				setData();
			}
			break;
		case 30014:
			if (msg.obj != null) {
				try {

					BiaoqianInfo info = (BiaoqianInfo) msg.obj;
					if (info == null) {
						showToastShort(R.string.login_error);
					} else {
						if (info.getErrorcode() == 0) {
							// The success branch stores the tags and posts 2001 instead of
							// rebuilding here, so the grid rebuild runs as its own message.
							patients = info.getTags();
							mHandler.sendEmptyMessage(2001);
						} else {
							showToastShort(info.getErrormsg());
						}
					}
					DialogFactory.dismissDialog(mLoading);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				DialogFactory.dismissDialog(mLoading);
				showToastShort("操作失败！");
			}
			break;
		case 30016:
			if (msg.obj != null) {
				try {

					ResultInfo info = (ResultInfo) msg.obj;
					if (info == null) {
						showToastShort(R.string.login_error);
					} else {
						if (info.getErrorcode() == 0) {
							mHandler.sendEmptyMessage(2003);
						} else {
							showToastShort(info.getErrormsg());
						}
					}
					DialogFactory.dismissDialog(mLoading);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				showToastShort("操作失败！");
			}
			break;
		case 2005:
			
			showToastShort("删除成功");
			// The list was already changed by freshdatatwo in the 30015 branch; this only redraws
			// the other grid.
			otherAdapter.notifyDataSetChanged();
			break;
		case 2003:
			showToastShort("保存成功");
			finish();
			break;	
		case 30015:
			if (msg.obj != null) {
				try {

					ResultInfo info = (ResultInfo) msg.obj;
					if (info == null) {
						showToastShort(R.string.login_error);
					} else {
						if (info.getErrorcode() == 0) {
							freshdatatwo(delete_id);
							mHandler.sendEmptyMessage(2005);
						} else {
							showToastShort(info.getErrormsg());
						}
					}
					DialogFactory.dismissDialog(mLoading);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				showToastShort("操作失败！");
			}
			break;
		}
	}
	
	/** 刷新其他标签数据列表 */
	public void freshdatatwo(int intid) {
		// Matching is by id. A match is moved from patients to patients_delete and also removed
		// from otherChannelList, while userChannelList is left as it is.
		for(int i=0;i<patients.size();i++){
			if(patients.get(i).getId()==intid){
				patients_delete.add(patients.get(i));
				patients.remove(i);	
			}
		}
		for(int i=0;i<otherChannelList.size();i++){
			if(otherChannelList.get(i).getId()==intid){
				otherChannelList.remove(i);				
			}
		}
		
	}
	/** 刷新数据列表 */
	public void freshdata(List<BiaoqianItem> patis) {
		// Both lists are cleared rather than replaced, because setData hands these same objects to
		// the adapters.
		userChannelList.clear();
		otherChannelList.clear();
		
		for (int i = 0; i < patis.size(); i++) {	
			// A tag counts as selected when its name equals one of the comma-separated names in
			// patient_str.
			if(Arrays.asList(patient_str.split(",")).contains(patis.get(i).getTagname())){
				// For example, patient_str "A,B" with tags A and C puts A here and C in
				// otherChannelList; split does not trim, so "A, B" would not match tag B.
				userChannelList.add(patis.get(i));
				}else{
					otherChannelList.add(patis.get(i));
			}
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// A reload happens only for request ACTIVITY_RESQUST with result ACTIVITY_RESPONE. It goes
		// through 2001, so unsaved moves and deletions are replaced by a fresh split based on
		// patient_str.
		switch (arg0) {
		case ACTIVITY_RESQUST:
			switch (arg1) {
			case ACTIVITY_RESPONE:
				getAllBiaoqian();
				break;
			}
			break;
		}
		super.onActivityResult(arg0, arg1, arg2);
	}


}
