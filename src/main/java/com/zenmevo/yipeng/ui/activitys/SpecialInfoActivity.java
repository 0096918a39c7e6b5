/*
 * Shows specialties in a mode chosen by the "tag" extra and returns the name the user picks. In
 * province mode it requests the full tree, copies each group's children into list_matchinfo, and
 * shows GroupMsgAdapter with every group expanded. In city mode it sends fatherid=p_id and shows
 * the flat provincestwo list as childless groups. Replies arrive as message 80 through UIAsnTask;
 * a good reply posts SUCCESS_CODE, and that second message sets the adapter. Leaf picks finish
 * with 2004 and "name", while subclass rows open SchoolInfoActivity and its result is passed back
 * in onActivityResult.
 */
package com.zenmevo.yipeng.ui.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.School;
import com.zenmevo.base.bean.SpecialtyInfo;
import com.zenmevo.base.bean.SpecialtyOne;
import com.zenmevo.base.bean.SpecialtyTwo;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.other_doctor_list)
public class SpecialInfoActivity extends BaseActivity {
	private final String TAG = this.getClass().getSimpleName();
	@ViewInject(R.id.lv_matchinfolistview)
	private ExpandableListView mListView;
	private List<NameValuePair> params;
	private String title;
	private String url;
	private Dialog dialog;
	/**
	 * Read from "p_id" and sent as fatherid in city mode.
	 */
	private int provicId;
	/**
	 * Mode string read from FLAG. Every branch calls equals on it, so the launching intent must
	 * supply it.
	 */
	private String mark;
	public static final String TITLE = "title";
	public static final String URL = "url";
	// 请求码
	private final int ACTIVITY_REQUEST_CODE = 3001;
	/**
	 * Posted after a reply parses with errorcode 0; its handler builds the adapter for the current
	 * mode.
	 */
	private final int SUCCESS_CODE = 4443;
	public static final String FLAG = "tag";
	public static final String PROVINCE_TAG = "province";// 省
	private static final String CITY_TAG = "city"; // 市区
	private static final String HOSIP_TAG = "hosip";// 医院
	private List<SpecialtyOne> provinces;
	private List<SpecialtyTwo> provincestwo;
	private int cityId; // 市区
	private List<School> cities;
	/**
	 * One child list per group, index-aligned with provinces. Only setdata adds to it, and nothing
	 * clears it.
	 */
	private ArrayList<ArrayList<SpecialtyTwo>> list_matchinfo = new ArrayList<ArrayList<SpecialtyTwo>>();

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// A null obj skips everything in this case, including the dialog dismissal at the end.
		case 80:
			if (msg.obj != null) {
				if (mark.equals(PROVINCE_TAG)) {
					SpecialtyInfo pro_obj = (SpecialtyInfo) msg.obj;
					if (pro_obj != null) {
						if (pro_obj.getErrorcode() == 0) {
							provinces = pro_obj.getSpecialty();
							mHandler.sendEmptyMessage(SUCCESS_CODE);
						} else {
							// A nonzero errorcode shows the server message and builds no adapter.
							showToastShort(pro_obj.getErrormsg());
						}
					} else {
						DialogFactory.dismissDialog(dialog);
						showToastShort(R.string.login_error);
					}
				} else if (mark.equals(CITY_TAG)) {
					SpecialtyInfo pro_obj = (SpecialtyInfo) msg.obj;
					if (pro_obj != null) {
						if (pro_obj.getErrorcode() == 0) {
							provincestwo = pro_obj.getSpecialtys();
							mHandler.sendEmptyMessage(SUCCESS_CODE);
						} else {
							showToastShort(pro_obj.getErrormsg());
						}
					} else {
						DialogFactory.dismissDialog(dialog);
						showToastShort(R.string.login_error);
					}
				}

				// Dismisses the dialog for any non-null reply, after whichever mode branch ran.
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case SUCCESS_CODE:
			if (mark.equals(PROVINCE_TAG)) {
				setdata();
				mListView.setAdapter(new GroupMsgAdapter());
				// Every group is expanded, so all children show without a tap.
				for (int i = 0; i < provinces.size(); i++) {
					mListView.expandGroup(i);
				}
			} else if (mark.equals(CITY_TAG)) {
				// The view is an ExpandableListView, so the flat adapter is wrapped with zero
				// children per group. Each row is then a ProvinceAdapter view, and expanding a
				// group shows nothing.
				final ProvinceAdapter flat = new ProvinceAdapter();
				mListView.setAdapter(new BaseExpandableListAdapter() {
					@Override
					public int getGroupCount() {
						return flat.getCount();
					}

					@Override
					public int getChildrenCount(int groupPosition) {
						return 0;
					}

					@Override
					public Object getGroup(int groupPosition) {
						return flat.getItem(groupPosition);
					}

					@Override
					public Object getChild(int groupPosition, int childPosition) {
						return null;
					}

					@Override
					public long getGroupId(int groupPosition) {
						return groupPosition;
					}

					@Override
					public long getChildId(int groupPosition, int childPosition) {
						return childPosition;
					}

					@Override
					public boolean hasStableIds() {
						return true;
					}

					@Override
					public View getGroupView(int groupPosition, boolean isExpanded,
							View convertView, ViewGroup parent) {
						return flat.getView(groupPosition, convertView, parent);
					}

					@Override
					public View getChildView(int groupPosition, int childPosition,
							boolean isLastChild, View convertView, ViewGroup parent) {
						return convertView;
					}

					@Override
					public boolean isChildSelectable(int groupPosition, int childPosition) {
						return false;
					}
				});
			} else if (mark.equals(HOSIP_TAG)) {
				mListView.setAdapter(new GroupMsgAdapter());
			}
		}
	}

	/**
	 * Must run before GroupMsgAdapter reads children. The cast needs each getList() result to be
	 * an ArrayList.
	 */
	public void setdata() {
		for (int j = 0; j < provinces.size(); j++) {
			list_matchinfo.add((ArrayList<SpecialtyTwo>) provinces.get(j)
					.getList());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		setListener();
		initView();
	}

	/**
	 * Reads the extras that choose the mode. When p_id or c_id is absent, getInt gives 0.
	 */
	private void initView() {
		params = new ArrayList<NameValuePair>();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		title = bundle.getString(TITLE);
		url = bundle.getString(URL);
		provicId = bundle.getInt("p_id");
		cityId = bundle.getInt("c_id");
		mark = bundle.getString(FLAG);
		setCenterText(title);
		if (mark.equals(PROVINCE_TAG)) {
			params.add(new BasicNameValuePair("", ""));
			// Both modes use request code 2097230; mark, not the code, decides how the reply is
			// read.
			getData(2097230, params);
		} else if (mark.equals(CITY_TAG)) {
			params.add(new BasicNameValuePair("fatherid", provicId + ""));
			getData(2097230, params);
		} else if (mark.equals(HOSIP_TAG)) {
		}
	}

	private void setListener() {
		setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Finishes without setting a result, so the caller gets RESULT_CANCELED.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Flat list for city mode. getView always binds from provincestwo for the click, whatever the
	 * mode.
	 */
	private class ProvinceAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			if (mark.equals(PROVINCE_TAG)) {
				return provinces.size();
			} else if (mark.equals(CITY_TAG)) {
				return provincestwo.size();
			} else if (mark.equals(HOSIP_TAG)) {
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			if (mark.equals(PROVINCE_TAG)) {
				return provinces.get(position);
			} else if (mark.equals(CITY_TAG)) {
				return provincestwo.get(position);
			} else if (mark.equals(HOSIP_TAG)) {

			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHodle hodle;
			if (convertView == null) {
				hodle = new ViewHodle();
				convertView = LayoutInflater.from(SpecialInfoActivity.this)
						.inflate(R.layout.privince_item_layout, null);
				hodle.textView = (TextView) convertView
						.findViewById(R.id.province_name_text);
				hodle.re_other = convertView.findViewById(R.id.re_otherdoc);
				hodle.headIV = (ImageView) convertView
						.findViewById(R.id.mass_msg_item_icon);
				convertView.setTag(hodle);
			} else {
				hodle = (ViewHodle) convertView.getTag();
			}
			if (mark.equals(CITY_TAG)) {
				hodle.textView.setText(provincestwo.get(position)
						.getSpecialtyname());
			}
			hodle.headIV.setVisibility(View.GONE);
			// Tapping a row returns its specialty name with result code 2004.
			hodle.re_other.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("name", provincestwo.get(position)
							.getSpecialtyname());
					setResult(2004, intent);
					finish();
				}
			});
			return convertView;
		}

		private class ViewHodle {
			private TextView textView;
			private ImageView headIV;
			private View re_other;
		}
	}

	/**
	 * Groups are provinces entries, and their children are the SpecialtyTwo items of each group.
	 * getGroup returns the child list from list_matchinfo, not the SpecialtyOne.
	 */
	private class GroupMsgAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {

			return provinces.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Counts come from provinces while items come from list_matchinfo. Both take the same
			// getList values in setdata, so the sizes agree.
			return provinces.get(groupPosition).getList().size();
		}

		@Override
		public Object getGroup(int groupPosition) {

			return list_matchinfo.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {

			return list_matchinfo.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {

			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			ViewHolderGroup holderGroup = null;
			if (convertView == null) {
				holderGroup = new ViewHolderGroup();
				convertView = LayoutInflater.from(SpecialInfoActivity.this)
						.inflate(R.layout.mass_msg_group_item_layout, null);
				holderGroup.date = (TextView) convertView
						.findViewById(R.id.mass_msg_group_item_name);
				holderGroup.groupCB = (CheckBox) convertView
						.findViewById(R.id.mass_msg_group_item_cb);
				holderGroup.icon = (ImageView) convertView
						.findViewById(R.id.mass_msg_group_item_icon);
				convertView.setTag(holderGroup);
			} else {
				holderGroup = (ViewHolderGroup) convertView.getTag();
			}
			// The header shows the group key; its icon and checkbox are hidden.
			holderGroup.date.setText(provinces.get(groupPosition).getKey());
				holderGroup.icon.setVisibility(View.GONE);
			holderGroup.groupCB.setVisibility(View.GONE);

			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(SpecialInfoActivity.this)
						.inflate(R.layout.privince_item_layout, null);
				holder.textView = (TextView) convertView
						.findViewById(R.id.province_name_text);
				holder.re_other = convertView.findViewById(R.id.re_otherdoc);
				holder.headIV = (ImageView) convertView
						.findViewById(R.id.mass_msg_item_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// An empty group has zero children, so this guard keeps get(childPosition) from
			// running on it.
			if (list_matchinfo.get(groupPosition).size() > 0) {
				final SpecialtyTwo docinfo = list_matchinfo.get(
						groupPosition).get(childPosition);
				holder.textView.setText(docinfo.getSpecialtyname());
				// Issubclass 0 marks a leaf: its icon is hidden, and a tap returns the name. Any
				// other value shows the icon, and a tap opens SchoolInfoActivity in hosip mode
				// with this item's id as p_id.
				if (docinfo.getIssubclass() == 0) {
					holder.headIV.setVisibility(View.GONE);
				} else {
					holder.headIV.setVisibility(View.VISIBLE);
				}
				holder.re_other.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (docinfo.getIssubclass() == 0) {
							Intent intent = new Intent();
							intent.putExtra("name", docinfo.getSpecialtyname());
							setResult(2004, intent);
							finish();
						} else {
							Bundle bundle = new Bundle();
							bundle.putString(TITLE, "专业");
							bundle.putString(FLAG, HOSIP_TAG);
							bundle.putInt("p_id", docinfo.getId());
							ActivitySkipUtil.startIntentForResult(
									SpecialInfoActivity.this, SpecialInfoActivity.this, SchoolInfoActivity.class, bundle,
									ACTIVITY_REQUEST_CODE);
						}
					}
				});
			}

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {

			return true;
		}

		private class ViewHolder {
			private Button btn_tianjia;
			private TextView name;
			private TextView textView;
			private TextView desr;
			private ImageView headIV;
			private View re_other;
		}

		private class ViewHolderGroup {
			private TextView date;
			private CheckBox groupCB;
			private ImageView icon;
		}
	}

	/**
	 * Code 332 repackages the returned name and answers 2003; 2004 is forwarded unchanged. For
	 * other codes this activity stays open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ACTIVITY_REQUEST_CODE) {
			switch (resultCode) {
			case 332:
				Intent intent = new Intent();
				intent.putExtra("name", data.getStringExtra("name"));
				setResult(2003, intent);
				finish();
				break;
			case 2004:
				setResult(resultCode, data);
				finish();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Stores the loading dialog in the dialog field so case 80 can dismiss it when the reply
	 * arrives on mHandler.
	 */
	private void getData(int request_code, List<NameValuePair> params) {
		dialog = DialogFactory.lodingDialog(this, 0);
		mController.execute(new UIAsnTask(mHandler, params, request_code));
	}
}
