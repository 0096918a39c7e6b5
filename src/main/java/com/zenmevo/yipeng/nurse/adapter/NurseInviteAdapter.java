/*
 * Supplies list rows that show an invited nurse's photo, name and authentication status from a
 * list of InviteNurseItem. The list is held by reference, so a caller's later changes to it show
 * up once notifyDataSetChanged is called. getView reuses recycled rows by keeping each row's child
 * views in a ViewHolder stored as the row's tag.
 */
package com.zenmevo.yipeng.nurse.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.bean.InviteNurseItem;

import java.util.ArrayList;
import java.util.List;

public class NurseInviteAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Replaced in the constructor and never null afterwards, because a null argument becomes a
     * fresh empty list.
     */
    private List<InviteNurseItem> dataList = new ArrayList<InviteNurseItem>();

	public NurseInviteAdapter(Context context, List<InviteNurseItem> list) {
		mContext = context;
		dataList = (null == list) ? new ArrayList<InviteNurseItem>() : list;
		notifyDataSetChanged();
	}
    
    /**
     * Starts with an empty list.
     */
    public NurseInviteAdapter(Context context) {
    	this(context, null);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so ids shift whenever items are inserted or removed.
		return position;
	}

	@SuppressLint("ResourceAsColor") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
    	// A new row is inflated and its views are looked up once. A recycled row gets the same
    	// views back from its tag, so findViewById is not repeated.
    	if (null == convertView) {
			convertView = View.inflate(mContext, R.layout.listview_item_nurse_invite, null);
			
    		viewHolder = new ViewHolder();
    		viewHolder.iconImageView = (ImageView) convertView.findViewById(R.id.listview_item_nurse_invite_head_imageView);
    		viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.listview_item_nurse_invite_name_textView);
    		viewHolder.authStatusTextView = (TextView) convertView.findViewById(R.id.listview_item_nurse_invite_authStatus_textView);

    		convertView.setTag(viewHolder);
    	} else {
    		viewHolder = (ViewHolder) convertView.getTag();
    	}

    	InviteNurseItem nurse = dataList.get(position);
    	
    	viewHolder.nameTextView.setText(nurse.getName());
    	// Loading the picture is handed to PicassoUtil, using the item's head picture value.
    	PicassoUtil.display(mContext, viewHolder.iconImageView, nurse.getHeadPic());

		// 0 unauthenticated, 1 in progress, 2 failed, 3 authenticated
		switch (nurse.getAuthStatus()) {
			case 0:
				viewHolder.authStatusTextView.setText(R.string.auth_status_unauth);
				viewHolder.authStatusTextView.setTextColor(Color.RED);
				break;
	
			case 1:
				viewHolder.authStatusTextView.setText(R.string.auth_status_ing);
				viewHolder.authStatusTextView.setTextColor(Color.RED);
				break;
	
			case 2:
				viewHolder.authStatusTextView.setText(R.string.auth_status_fail);
				viewHolder.authStatusTextView.setTextColor(Color.RED);
				break;
	
			// Only status 3 uses the green color from resources. Statuses 0, 1 and 2 are all shown
			// in red, each with different text.
			case 3:
				viewHolder.authStatusTextView.setText(R.string.auth_status_success);
				viewHolder.authStatusTextView.setTextColor(mContext.getResources().getColor(R.color.mk_green));
				break;
		}
    		
		return convertView;
	}
	
	private class ViewHolder {
		private ImageView iconImageView;
		private TextView nameTextView;
		private TextView authStatusTextView;
	}
}
