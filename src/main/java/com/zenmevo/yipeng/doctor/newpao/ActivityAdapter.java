/*
 * Binds a list of ActivityDB entries to list rows, each showing a title, button text and an image
 * loaded with Picasso. Tapping the row or its button opens CommonWebView with the entry's link.
 * activityUrl adds the saved login cookie only when the link is on the same host as the login
 * request. The list can be replaced or extended after construction.
 */
package com.zenmevo.yipeng.doctor.newpao;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.dao.ActivityDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.network.RequestKey2Url;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.yipeng.doctor.activitys.CommonWebView;

import java.util.List;

public class ActivityAdapter extends BaseAdapter implements OnClickListener{
	public List<ActivityDB> mActivityList;
	private final Activity mActivity;
	
	public ActivityAdapter(Activity activity, List<ActivityDB> activityList) {
		mActivity = activity;
		mActivityList = activityList;
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty, so the ListView shows no rows instead of failing.
		return mActivityList == null ? 0 : mActivityList.size();
	}

	@Override
	public ActivityDB getItem(int position) {
		// Returns null for a null or empty list; otherwise it indexes directly, so the position
		// must be below getCount.
		return (mActivityList == null || mActivityList.size() == 0) ? null : mActivityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates and caches child views only for a new row; recycled rows reuse the ViewHolder
		// stored in the tag.
		if(convertView == null){
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.listview_item_activity, null);
			viewHolder = new ViewHolder();
			viewHolder.mView = convertView.findViewById(R.id.listview_item_activity_layout);
			viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.listview_item_activity_imageView);
			viewHolder.mTextView = (TextView) convertView.findViewById(R.id.listview_item_activity_textView);
			viewHolder.mButton = (Button) convertView.findViewById(R.id.listview_item_activity_button);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final ActivityDB channel = getItem(position);
		
		viewHolder.mTextView.setText(channel.getTitle());
		
		viewHolder.mButton.setText(channel.getButtontitle());
		PicassoUtil.display(mActivity, viewHolder.mImageView, channel.getImgurl());
	   
		// The row and the button open the same page, but the row takes its title from a string
		// resource while the button uses a fixed label.
		viewHolder.mView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("id", "activity");
					bundle.putString("title", mActivity.getResources().getString(R.string.activity));
					bundle.putString("url", activityUrl(channel));
					ActivitySkipUtil.startIntent(mActivity, CommonWebView.class, bundle);
				}
			});
		viewHolder.mButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("id", "activity");
				bundle.putString("title", "活动");
				bundle.putString("url", activityUrl(channel));
				ActivitySkipUtil.startIntent(mActivity, CommonWebView.class, bundle);
			}
		});
		
		return convertView;
	}
	
	// 活动链接在本应用服务器（登录接口的主机）上时才带上登录 cookie，其他站点的链接原样打开
	private String activityUrl(ActivityDB channel) {
		// Case-insensitive host match between the login URL and the entry URL. On a match the
		// stored cookie string, or an empty string if none was saved, is appended after a literal
		// '?'.
		String serverHost = Uri.parse(RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_LOGIN_CODE)).getHost();
		if (serverHost.equalsIgnoreCase(Uri.parse(channel.getUrl()).getHost())) {
			return channel.getUrl()+"?"+SharedPreferencesUtil.getValue(mActivity, "cookie", "").toString();
		}
		return channel.getUrl();
	}

	@Override
	public void onClick(View v) {
		
	}

	public static class ViewHolder{
		public View mView;
		public ImageView mImageView;
		public TextView mTextView;
		public Button mButton;
	}
	
	public List<ActivityDB> getChannnelLst(){
		return mActivityList;
	}
	/**
	 * Refreshes the list right away, unlike setListDate.
	 */
	public void addItem(ActivityDB item){
		mActivityList.add(item);
		notifyDataSetChanged();
	}
	
	/**
	 * Only swaps the list reference; the caller must call notifyDataSetChanged for the rows to
	 * update.
	 */
	public void setListDate(List<ActivityDB> list){
		mActivityList = list;
	}
}
