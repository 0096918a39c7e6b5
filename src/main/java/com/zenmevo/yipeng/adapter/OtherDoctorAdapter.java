package com.zenmevo.yipeng.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.bean.ForOtherStritem;
import com.zenmevo.yipeng.bean.db.OtherDoctorDB;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.ui.chat.DocFaceConversionUtils;
import com.zenmevo.yipeng.base.utils.Utils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the other-doctor conversation list. Besides binding rows, its constructor broadcasts
 * the total unread count to a bottom tab.
 */
public class OtherDoctorAdapter extends BaseAdapter {
	private Context context;
	private List<OtherDoctorDB> mList;

	private String str;

	private final String TAG = getClass().getSimpleName();

	private DownLoadImageUtils downLoadImageUtils;

	/**
	 * Unread total is the sum of getMsgnum over the list; for example, counts 2, 0 and 5 broadcast
	 * 7. A null list becomes an empty list and sends no broadcast.
	 */
	public OtherDoctorAdapter(Context context, final List<OtherDoctorDB> list) {
		if (context != null) {
			this.context = context;
		}
		if (list != null) {
			mList = list;
			int unreablemsg = 0;
			int unreable = 0;
			for (int i = 0; i < list.size(); i++) {
				unreablemsg = list.get(i).getMsgnum();
				unreable = unreable + unreablemsg;
			}
			// The cast needs a MainActivity context. With any other Context the ClassCastException
			// is caught here, so the count is simply not sent.
			try {
				// The broadcast is skipped while the activity is finishing.
				if (!((MainActivity) this.context).isFinishing()) {
					Intent mIntent = new Intent("com.zenmevo.yp.modifi.tab");
					// The "tag" extra picks the SCHEDULE tab as the receiver of the count.
					mIntent.putExtra("tag", MainActivity.BottomTabKey.SCHEDULE);
					mIntent.putExtra("count", unreable);
					context.sendBroadcast(mIntent);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			mList = new ArrayList<OtherDoctorDB>();
		}
		downLoadImageUtils = new DownLoadImageUtils(context);
	}

	/**
	 * A null list becomes an empty one. Unlike the constructor, this does not rebroadcast the
	 * unread total.
	 */
	public void notifyDataChanged(List<OtherDoctorDB> list) {
		if (list == null) {
			mList = new ArrayList<OtherDoctorDB>();
		} else {
			mList = list;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are recycled through the ViewHoder kept in the view tag, so every branch below must set
	 * each field it touches.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHoder hoder = null;
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.chat_patient_listview_item, null);
			hoder = new ViewHoder();
			hoder.headIV = (ImageView) convertView
					.findViewById(R.id.chat_patient_listview_item_icon_iv);
			hoder.tip = (TextView) convertView
					.findViewById(R.id.chat_patient_listview_item_tip_btn);
			hoder.title = (TextView) convertView
					.findViewById(R.id.chat_patient_listview_item_title_text);
			hoder.context = (TextView) convertView
					.findViewById(R.id.chat_patient_listview_item_content_text);
			hoder.data = (TextView) convertView
					.findViewById(R.id.chat_patient_listview_item_date_text);
			hoder.mark = (TextView) convertView
					.findViewById(R.id.chat_patient_listview_item_mark_text);
			hoder.desc = (TextView) convertView
					.findViewById(R.id.chat_patient_listview_item_desc_text);
			convertView.setTag(hoder);
		} else {

			hoder = (ViewHoder) convertView.getTag();
		}
		DocFaceConversionUtils instance = DocFaceConversionUtils.getInstance();
		if (mList.get(position).getLastasktip() != null) {
			SpannableString sp = instance.getExpressionString(context,
					mList.get(position).getLastasktip());
			hoder.context.setText(sp);
		}

		// A stored draft whose id equals this row's friend id, compared as a string, replaces the
		// last message text with a red draft prefix. If several drafts match, the last one wins.
		List<ForOtherStritem> listStrs = YpApp.getInstance()
				.getForotherstrdoc();
		if (listStrs != null && listStrs.size() > 0) {
			for (int i = 0; i < listStrs.size(); i++) {
				if (listStrs
						.get(i)
						.getId()
						.equals(String.valueOf(mList.get(position)
								.getFriendid()))) {

					hoder.context.setText(Html
							.fromHtml("<font color='red'>[草稿]</font>"
									+ listStrs.get(i).getStr()));
				}

			}

		}
		hoder.title.setText(mList.get(position).getName());
		hoder.data.setText(Utils.calculate(mList.get(position).getLastasktime()));
		int tipCount = mList.get(position).getMsgnum();
		// The badge appears only for a count above zero. It is kept unfocusable so the list row
		// itself still receives clicks.
		if (tipCount > 0) {
			hoder.tip.setText(String.valueOf(tipCount));
			hoder.tip.setVisibility(View.VISIBLE);
			hoder.tip.setFocusable(false);
			hoder.tip.setFocusableInTouchMode(false);

		} else {
			hoder.tip.setVisibility(View.GONE);

		}

		// An isaudit of 0 shows the green request label. Any other value shows the hospital name
		// in gray at 14.
		int isStau = mList.get(position).getIsaudit();
		if (isStau == 0) {
			hoder.mark.setTextColor(Color.WHITE);
			hoder.mark.setBackgroundResource(R.drawable.mark_greed);
			hoder.mark.setText("请求");

			hoder.mark.setVisibility(View.VISIBLE);
		} else {
			// Clearing the background removes the green label left on a recycled row.
			hoder.mark.setBackgroundResource(0);
			hoder.mark.setText(mList.get(position).getHospital());
			hoder.mark.setTextColor(Color.GRAY);
			hoder.mark.setTextSize(14);
			hoder.mark.setVisibility(View.VISIBLE);
		}
		// downLoadImageUtils is shared by all rows, so the placeholder images must be set right
		// before each display call. Type 2 uses its own placeholder.
		if (mList.get(position).getType() == 2) {
			downLoadImageUtils.setDefalutLoadImage(R.drawable.qunliaotou);
			downLoadImageUtils       
					.setDefaultLoadFailedImage(R.drawable.qunliaotou);
		} else {
			downLoadImageUtils
					.setDefalutLoadImage(R.drawable.defalut_doctort_icon);
			downLoadImageUtils
					.setDefaultLoadFailedImage(R.drawable.defalut_doctort_icon);
		}
		// The image address is IMAGE_SEVICEROOT joined directly to headpic, with no separator
		// added.
		downLoadImageUtils.display(
				(Constant.IMAGE_SEVICEROOT + mList.get(position).getHeadpic()),
				hoder.headIV,
				new DefaultBitmapLoadCallBack<ImageView>() {

					// Both callbacks only pass through to the default behaviour.
					@Override
					public void onLoadCompleted(ImageView container,
							String uri, Bitmap bitmap,
							BitmapDisplayConfig config, BitmapLoadFrom from) {
						super.onLoadCompleted(container, uri, bitmap, config,
								from);
					}

					@Override
					public void onLoadFailed(ImageView container, String uri,
							Drawable drawable) {
						super.onLoadFailed(container, uri, drawable);
					}
				});

		return convertView;
	}

	/**
	 * Caches the views found once per inflated row.
	 */
	private class ViewHoder {
		private ImageView headIV;
		private TextView tip;
		private TextView title;
		private TextView context;
		private TextView data;
		private TextView mark;
		private TextView desc;

	}
}
