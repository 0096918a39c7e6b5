/*
 * Builds a chat "more actions" panel by inflating chat_more_layout, picking one set of icon and
 * label pairs from the app's chat type, and showing them as a four-column grid inside a ViewPager.
 * initData adds a single page to mList, so initViewPager builds one GridView and pageSize stays 1,
 * which makes initGuideTip hide the indicator row. Tapping an item's button passes that item's
 * label to the callback from setListener, so setListener must be called before the first tap. Page
 * selection updates the indicator dots through setImageBackground.
 */
package com.zenmevo.yipeng.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.Interface.ChatMoreCallBack;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.ChatMoreItem;
import com.zenmevo.yipeng.app.YpApp;

import java.util.ArrayList;
import java.util.List;

public class ChatMoreView extends LinearLayout implements
		ViewPager.OnPageChangeListener,AdapterView.OnItemClickListener {
	private View view;
	private ViewPager mViewPager;
	/**
	 * 页数
	 */
	private int pageSize = 1;

	/**
	 * One indicator dot per page; it is only created when pageSize is at least 2.
	 */
	private ImageView[] tips;
	private LinearLayout viewGroup;
	
	/**
	 * Page views for ViewPagerAdapter, with one GridView per entry of mList.
	 */
	private List<View> list = new ArrayList<View>();
	
	/**
	 * Receives the label of the tapped item and stays null until setListener is called.
	 */
	private ChatMoreCallBack callBack;
	
	/**
	 * 患者端界面布局按钮icon
	 */
	private int[] patientIconResid01= new int[]{
			R.drawable.chat_photo_selector,//照片
			R.drawable.chat_camera_selector,//拍照
			R.drawable.chat_reply_selector,//快捷回复
			R.drawable.chat_time_selector,//门诊时间
			R.drawable.chat_richeng_selector,//日程提醒
			R.drawable.chat_add_selector,//加号
			R.drawable.chat_plany_selector,//随访计划
			R.drawable.chat_patient_selector};//转介患者
	/**
	 * 患者端界面布局按钮icon对应的名称
	 */
	private String[] patientMsgResid01 = new String[]{
			"照片",
			"拍照",
			"快捷回复",
			"门诊时间",
			"日程提醒",
			"加号",
			"随访计划",
			"转介患者"};
	
	private String[] massMsgResId = new String[]{
			"照片",
			"拍照",
			"快捷回复",
			"门诊时间"};
	
	private int[] massMsgIconResid = new int[]{
			R.drawable.chat_photo_selector,//照片
			R.drawable.chat_camera_selector,//拍照
			R.drawable.chat_reply_selector,//快捷回复
			R.drawable.chat_time_selector,//门诊时间
			};
	
	/**
	 * 助理端界面布局按钮icon
	 */
	private int[] zhuLiIconResid01= new int[]{
			R.drawable.chat_photo_selector,
			R.drawable.chat_camera_selector,
			R.drawable.chat_reply_selector,
			};
	
	/**
	 * 助理端名称
	 */
	private String[] zhuLiMsgResid01 = new String[]{
			"照片",
			"拍照",
			"快捷回复",
			};
	
	/**
	 * 其他客户端类型的按钮
	 */
	private int[] zhuLiIconResid02= new int[]{
			R.drawable.chat_photo_selector,
			R.drawable.chat_camera_selector,
			R.drawable.chat_patient_selector,
			};
	
	/**
	 * 助理端名称
	 */
	private String[] zhuLiMsgResid02 = new String[]{
			"照片",
			"拍照",
			"转介患者",
			};
	
	/**
	 * 客户端类型为6时只开放两个按钮
	 */
	private int[] zhuLiIconResid03= new int[]{
			R.drawable.chat_photo_selector,//照片
			R.drawable.chat_camera_selector,//拍照
			};
	
	/**
	 * 助理端名称
	 */
	private String[] zhuLiMsgResid03 = new String[]{
			"照片",
			"拍照",
			};
	
	/**
	 * Each inner list is one pager page of items; initData adds exactly one.
	 */
	private List<List<ChatMoreItem>> mList = new ArrayList<List<ChatMoreItem>>();

	public ChatMoreView(Context context) {
		super(context);
		init();
	}

	public ChatMoreView(Context context, AttributeSet attri) {
		super(context, attri);
		init();
	}

	private int pageIndex = 0;
	/**
	 * Order matters: mViewPager and viewGroup must be found before initViewPager and initGuideTip
	 * use them, and mList must be filled before the grids are built from it.
	 */
	private void init() {
		view = LayoutInflater.from(getContext()).inflate(
				R.layout.chat_more_layout, null);
		this.addView(view);
		mViewPager = (ViewPager) view.findViewById(R.id.chat_more_viewPager);
		viewGroup = (LinearLayout) view.findViewById(R.id.chat_guide_ll);
		initData();
		initViewPager();
		initGuideTip();
	}

	/**
	 * Chat type 1 gives the eight patient items, 3 gives photo, camera and quick reply, 4 gives
	 * those plus clinic time, 6 gives photo and camera, and any other value gives photo, camera
	 * and refer patient.
	 */
	private void initData() {
		List<ChatMoreItem> chatMoreItems = new ArrayList<ChatMoreItem>();
		int[] resIcon;
		String[] resMsg;
		if (YpApp.getInstance().getChatType() == 1) {
			resIcon = patientIconResid01;
			resMsg = patientMsgResid01;
		} else if (YpApp.getInstance().getChatType() == 3){
			resIcon = zhuLiIconResid01;
			resMsg = zhuLiMsgResid01;
		} else if (YpApp.getInstance().getChatType() == 4){
			resIcon = massMsgIconResid;
			resMsg = massMsgResId;
		} else if (YpApp.getInstance().getChatType() == 6){
			resIcon = zhuLiIconResid03;
			resMsg =zhuLiMsgResid03;
		} else {
			resIcon = zhuLiIconResid02;
			resMsg= zhuLiMsgResid02;
		}

		// Icons and labels are paired by index, so each label array must be at least as long as
		// its icon array or this loop throws. For example, type 4 yields four items, which fill
		// exactly one row of four columns.
		for (int i = 0; i < resIcon.length; i++) {
			ChatMoreItem item = new ChatMoreItem();
			item.setResid(resIcon[i]);
			item.setName(resMsg[i]);
			chatMoreItems.add(item);
		}
		mList.add(chatMoreItems);
	}

	private void initViewPager() {

		for (int i = 0; i < mList.size(); i++) {
			GridView gridView = new GridView(getContext());
			gridView.setHorizontalSpacing(1);
			gridView.setVerticalSpacing(1);
			gridView.setNumColumns(4);
			gridView.setBackgroundColor(Color.TRANSPARENT);
			// A transparent selector keeps the grid from drawing its own press highlight over the
			// cells.
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			gridView.setGravity(Gravity.CENTER);
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridView.setAdapter(new MoreAdapter(mList.get(i)));
			// The grid-level onItemClick is empty; taps are handled by the ImageButton listener
			// set in MoreAdapter.getView.
			gridView.setOnItemClickListener(this);
			list.add(gridView);
		}

		mViewPager.setAdapter(new ViewPagerAdapter(list));
		mViewPager.setOnPageChangeListener(this);
	}

	private void initGuideTip() {

		// With fewer than two pages the whole indicator row is taken out of the layout rather than
		// showing a single dot.
		if (pageSize < 2) {
			viewGroup.setVisibility(View.GONE);
		} else {
			tips = new ImageView[pageSize];
			for (int i = 0; i < pageSize; i++) {
				ImageView imageView = new ImageView(getContext());
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				// Margins are raw pixels, so spacing varies with screen density.
				params.setMargins(10, 0, 10, 30);
				imageView.setLayoutParams(params);
				tips[i] = imageView;
				if (i == 0) {
					tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
				} else {
					tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
				}
				viewGroup.addView(imageView);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// The modulo maps a page position onto a dot index; with pageSize 1 every position maps to
		// dot 0.
		setImageBackground(position % pageSize);
		this.pageIndex = position;
	}

	/**
	 * Pages are prebuilt views that serve as their own keys: instantiateItem adds the view and
	 * returns it, and isViewFromObject compares by identity.
	 */
	public class ViewPagerAdapter extends PagerAdapter {

		private List<View> pageViews;

		public ViewPagerAdapter(List<View> pageViews) {
			this.pageViews = pageViews;
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * The page view is only detached, not discarded, so instantiateItem can add the same view
		 * again later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}
	}

	public void setListener(ChatMoreCallBack listener) {
		this.callBack = listener;
	}

	/**
	 * Binds one page's ChatMoreItems to grid cells; a null list is replaced by an empty one, so
	 * getCount returns 0 instead of throwing.
	 */
	private class MoreAdapter extends BaseAdapter {

		private List<ChatMoreItem> list;

		public MoreAdapter(List<ChatMoreItem> list) {
			if (list == null)
				this.list = new ArrayList<ChatMoreItem>();
			else
				this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.chat_more_item_layout, null);
				holder = new ViewHolder();
				holder.iButton = (ImageButton) convertView
						.findViewById(R.id.chat_more_item_imageButton);
				holder.textView = (TextView) convertView
						.findViewById(R.id.chat_more_item_textView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.iButton.setBackgroundResource(list.get(position).getResid());
			holder.textView.setText(list.get(position).getName());
			holder.iButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// callBack must have been set through setListener before this tap.
					callBack.onItemClick(list.get(position).getName());
				}
			});
			return convertView;
		}

		private class ViewHolder {
			private ImageButton iButton;
			private TextView textView;
		}
	}

	/**
	 * Marks the dot at selectItems focused and every other dot unfocused; an index outside the
	 * array leaves all dots unfocused.
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}
}
