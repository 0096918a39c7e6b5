/*
 * Lets the user pick case-feature descriptions for a specialty notebook and return them to the
 * caller as one comma-joined "state" string. The preselected string and edit flag come from the
 * launching Intent. Two lists are shown: a fixed set of presets plus a footer for custom text, and
 * the chosen items. The adapters hold the activity's own lists, so each change edits mYesList in
 * place and then notifies mYesAdapter. Editing only works when "canEdit" is 2; otherwise the
 * footer is removed and the click handlers do nothing.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.widget.MyListView;
import com.zenmevo.yipeng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的专科本 --编辑--病例特点页面
 */

public class SpecializedBookStateActivity extends BaseActivity implements View.OnClickListener {
	private MyListView mNoSelectedListView, mHasSelectedListView;// 未被选择病例特点、已选择的病例特点
	private Dialog mDialog;
	private List<String> mYesList = new ArrayList<String>(), mNoList = new ArrayList<String>();// mYesList已选择的病例特点，mNoList未选择的病例特点
	private String yesString="";
	private StringBuilder sb;// 临时存放list中已选择的病症
	private RelativeLayout specialized_state_add_rl;// 添加病症的Rl
	private RelativeLayout specialized_state_footer2add_rl;// 添加病症的footer
	private EditText specialized_state_et;
	private Button specialized_state_btn;// 页面中的按钮
	private TextView specialzied_state_sel_tv,specialzied_state_unsel_tv;// 已选择，更多病例特点描述
	private int mCanEdit;// 可编辑标记，值为2时可编辑
	private SpecializedBookStateAdapter mYesAdapter,mNoAdapater;
	/**
	 * Footer inflated by addFootView; it is kept in a field so initTitleBar can remove it from
	 * mNoSelectedListView when editing is not allowed.
	 */
	private View view;

	/**
	 * Passed to the adapter constructor to tag it as the selected-items adapter (UP) or the
	 * presets adapter (DOWN).
	 */
	private final int UP = 0;
	private final int DOWN = 1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specialized_state);
		// 设置Dialog的宽度
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.TOP; // 此处可以设置dialog显示的位置
		getWindow().setAttributes(params);
		// Order matters here. initWidgetView creates mYesAdapter and adds the footer. initData
		// then fills mYesList and notifies that adapter. initTitleBar reads the mCanEdit set by
		// initData to decide whether to remove the footer.
		initWidgetView();
		initData();
		initTitleBar();
		setListener();
		// Any value other than 2, including the default -1 used when "canEdit" is absent, gives
		// the read-only labels.
		if(mCanEdit!=2){
			specialzied_state_sel_tv.setText("已选择病例特点描述 : ");
			specialzied_state_unsel_tv.setText("更多病例特点描述 : ");
		}else{
			specialzied_state_sel_tv.setText("已选择病例特点描述(长按删除选项) : ");
			specialzied_state_unsel_tv.setText("更多病例特点描述(单击选择选项) : ");
		}
		mYesAdapter.notifyDataSetChanged();
	}	
	
	// 监听屏幕变化 横竖屏
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	}
	
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("病例特点设置");
		if(mCanEdit==2){//有就可编辑的权限
			setRightLayout00Text(R.string.save);//保存动作
			setRightLayout00OnClickListener(new View.OnClickListener() {
				private Intent intent;
				
				@Override
				public void onClick(View v) {
					// Save joins the selections with commas, so ["颈痛","头晕"] becomes "颈痛,头晕".
					// initData splits the same format back into a list.
					if(mYesList!=null){
						int length=mYesList.size();
						// With nothing selected, a confirmation dialog appears. Only its positive
						// button returns an empty "state"; dismissing it keeps the screen open.
						if(length==0){//未选择任何病例特点
							MsgDialog msgDialog = new MsgDialog(
									SpecializedBookStateActivity.this);
							msgDialog.setMsg("您还没有选择任何病例特点\n确定保存？");
							msgDialog.setTitleLayoutVisibility(View.GONE);
							msgDialog
									.setPositiveButtonListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
																					
											intent = new Intent();
											intent.putExtra("state", "");
											
											setResult(RESULT_OK, intent);
											finish();
											
										}
									});
							msgDialog.show();
						}else{
							sb=new StringBuilder();
							for (int i = 0; i < length; i++) {
								sb.append(mYesList.get(i));
								if(i!=length-1){
									sb.append(",");
								}
							}
							
							intent = new Intent();
							intent.putExtra("state", sb.toString());
							setResult(RESULT_OK, intent);
							finish();
						}
						
					}
					
				}
			});
		}else{//无编辑权限时移除添加用的footer
			mNoSelectedListView.removeFooterView(view);
		}
		
		// The back button finishes without calling setResult, so the caller receives the default
		// cancelled result.
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	private void setListener() {
		specialized_state_footer2add_rl.setOnClickListener(this);
		specialized_state_btn.setOnClickListener(this);
		mHasSelectedListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int position, long id) {
						// Returning false when not editable leaves the long press unhandled.
						if(mCanEdit!=2){
							return false;
						}else{//有操作权限
							// Removes by value, so the first string equal to the pressed item is
							// taken out of mYesList.
							mYesList.remove(mYesAdapter.getItem(position));
							mYesAdapter.notifyDataSetChanged(mYesList);
							return true;
						}
						
					}
				});

		/**
		 * 这里注意未选择已选择都是实时数据 所有mNoSelectedListView与mHasSelectedListView肯定不是一一对应的关系
		 */
		mNoSelectedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				if(mCanEdit==2){//有操作权限
				// The footer row sits just past the last preset. With 9 presets, position 9 is the
				// footer, so that click opens the input row instead of reading an item.
				if (position == mNoList.size()) {
					setAddGoneOrVisible();
					
				} else {
					String itemString=(String) mNoAdapater.getItem(position);
					// Picking a preset that is already selected shows a toast and adds nothing.
					if (mYesList.contains(itemString)) {// 已包含则不能添加
						showToastShort("您已选择过该病例特点");
						
					} else {
						mYesList.add((String) mNoAdapater.getItem(position));
						// 已选择的notify
						mYesAdapter.notifyDataSetChanged(mYesList);
					}
				}
				
				}
			}
		});

	}

	private void initData() {
		// getExtras() is dereferenced directly, so the launching Intent must carry extras. A
		// missing "state" becomes "".
		yesString = getIntent().getExtras().getString("state","");
		mCanEdit = getIntent().getExtras().getInt("canEdit",-1);
		
		if (yesString.length()!=0) {
			// String.split drops trailing empty strings, so "颈痛,,头晕," yields three entries, one of
			// them empty, and "颈痛,头晕" yields two.
			String[] tems = yesString.split(",");
			for (int i = 0; i < tems.length; i++) {
				mYesList.add(tems[i]);
			}
			// 已选择的notify
			mYesAdapter.notifyDataSetChanged(mYesList);
		}
		
	}

	private void initWidgetView() {
		mNoSelectedListView = (MyListView) findViewById(R.id.specialized_stateN_mlv);
		mHasSelectedListView = (MyListView) findViewById(R.id.specialized_stateY_mlv);
		specialzied_state_sel_tv=(TextView) findViewById(R.id.specialzied_state_sel_tv);
		specialzied_state_unsel_tv=(TextView) findViewById(R.id.specialzied_state_unsel_tv);
		mYesAdapter = new SpecializedBookStateAdapter(mYesList, UP);
		
		// These presets fill mNoList and do not change at runtime; none are removed when they are
		// selected.
		mNoList.add("颈痛");//固定写死的
		mNoList.add("肩痛");
		mNoList.add("背痛");
		mNoList.add("（双、单侧）上肢麻木疼痛");
		mNoList.add("头晕");
		mNoList.add("耳鸣");
		mNoList.add("胸闷");
		mNoList.add("走路不稳");
		mNoList.add("四肢乏力");
		
		mNoAdapater = new SpecializedBookStateAdapter(mNoList, DOWN);
		addFootView();
		mNoSelectedListView.setAdapter(mNoAdapater);
		mHasSelectedListView.setAdapter(mYesAdapter);
	}

	private void addFootView() {
		
		view = LayoutInflater.from(this).inflate(
				R.layout.item_specialized_state_foot, null, false);
		specialized_state_footer2add_rl = (RelativeLayout) view
				.findViewById(R.id.specialized_state_footer2add_rl);
		specialized_state_add_rl = (RelativeLayout) view
				.findViewById(R.id.specialized_state_add_rl);
		specialized_state_et = (EditText) view
				.findViewById(R.id.specialized_state_et);
		specialized_state_btn = (Button) view
				.findViewById(R.id.specialized_state_btn);
		// The footer is added before setAdapter; the footer's row index after the presets is what
		// onItemClick relies on.
		mNoSelectedListView.addFooterView(view);
		// 输入时过滤掉逗号（逗号用作已选项的分隔符）
		specialized_state_et.addTextChangedListener(new TextWatcher() {

			String tmp = "";
			// The comma is the separator in the returned "state" string, so it is stripped from
			// custom input to keep one entry from splitting into several.
			String digits = ",";

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Snapshot of the text before the edit. It is compared in afterTextChanged to skip
				// the change caused by our own setText.
				tmp = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				GKLog.e("look for afterTextChage", "===change==");
				String str = s.toString();
				// setText below triggers afterTextChanged again. The rewritten text no longer
				// contains a comma, so the nested call returns without looping. For example,
				// typing "头晕,耳" becomes "头晕耳".
				if (!str.equals(tmp) && str.contains(digits)) {
					StringBuilder sb = new StringBuilder();
					for (int i = 0, len = str.length(); i < len; i++) {
						if (digits.indexOf(str.charAt(i)) < 0) {
							sb.append(str.charAt(i));
						}
					}
					tmp = sb.toString();
					specialized_state_et.setText(tmp);
					// setText moves the cursor to the start, so it is put back at the end of the
					// cleaned text.
					specialized_state_et.setSelection(specialized_state_et.length()); // 输入框总是显示最后一个字符
				}
			}
		});
	}


	public class SpecializedBookStateAdapter extends BaseAdapter {
		private List<String> mList;
		private int state;

		public SpecializedBookStateAdapter(List<String> mList, int state) {
			this.mList = mList;
			this.state = state;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			GKLog.e("look for position", position + "===position==");
			
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Replaces the backing list and refreshes only when given a non-null list. The activity
		 * always passes mYesList, the same list the adapter already holds.
		 */
		public void notifyDataSetChanged(List<String> mList) {
			if (mList != null) {
				this.mList = mList;
				this.notifyDataSetChanged();
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder = null;
			// Inflates a row only when the ListView has none to recycle. A recycled row reuses the
			// ViewHolder stored in its tag, which skips repeated findViewById calls.
			if (convertView == null) {
				
				mViewHolder = new ViewHolder();
				convertView = LayoutInflater.from(
						SpecializedBookStateActivity.this).inflate(
						R.layout.item_specialized_state, null);
				mViewHolder.mTextView = ((TextView) convertView
						.findViewById(R.id.specialized_state_item_tv));
				mViewHolder.mLinearLayout = ((LinearLayout) convertView
						.findViewById(R.id.specialized_state_item_ll));
				convertView.setTag(mViewHolder);
				
			} else {
				mViewHolder=((ViewHolder) convertView.getTag());
			}
			
			mViewHolder.mTextView.setText(mList.get(position));
			return convertView;
		}

		public class ViewHolder {
			TextView mTextView;
			LinearLayout mLinearLayout;
		}

	}

	// 按钮事件监听方法
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.specialized_state_footer2add_rl:
			setAddGoneOrVisible();

			break;
		case R.id.specialized_state_btn:
			// Input is trimmed, so text that is only whitespace counts as empty and is rejected
			// with a toast.
			final String addTem = specialized_state_et.getText().toString().trim();
			if ("".equals(addTem)) {
				showToastShort("请输入病例特点");
				break;
			}
			// Custom text goes straight into the selected list, and the input is cleared for the
			// next entry.
			mYesList.add(specialized_state_et.getText().toString().trim());
			// 已选择的notify
			mYesAdapter.notifyDataSetChanged(mYesList);
			specialized_state_et.getText().clear();

			break;

		default:
			break;
		}
	}

	private void setAddGoneOrVisible() {
		// Swaps the footer's add prompt for the text field and button. It is reached from both the
		// footer click and the footer row's item click.
		specialized_state_footer2add_rl.setVisibility(View.GONE);
		specialized_state_add_rl.setVisibility(View.VISIBLE);
		
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mYesList != null) {
			mYesList.clear();
			mYesList = null;
		}
		if (mNoList != null) {
			mNoList.clear();
			mNoList = null;
		}

		
	}

	

}
