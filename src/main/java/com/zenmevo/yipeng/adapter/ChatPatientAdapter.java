package com.zenmevo.yipeng.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.bean.ForOtherStritem;
import com.zenmevo.yipeng.bean.db.PatientDB;
import com.zenmevo.yipeng.base.common.AsyncImageLoader;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.ui.chat.DocFaceConversionUtils;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.base.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Patient list adapter; rows are recycled, so getView must reset every field it touches on each
 * bind.
 */
public class ChatPatientAdapter extends BaseAdapter {
    private final String TAG =this.getClass().getSimpleName();

    private Context context;
    private List<PatientDB> mList;
    private AsyncImageLoader asyncImageLoader;
    private ListView lv;


    /**
     * Besides binding, the constructor sums getMsgnum() over the list and broadcasts it for the
     * patient tab badge; e.g. counts 2, 0 and 3 send count 5.
     */
    public ChatPatientAdapter(Context c, List<PatientDB> mlist,ListView lv) {

        if (null != c) {
            context = c;

        }
        asyncImageLoader = new AsyncImageLoader();
        this.lv=lv;
        if (null != mlist) {
            mList = mlist;
            int count = 0;
            for (int i = 0; i < mlist.size(); i++) {
                count = count + mlist.get(i).getMsgnum();
            }
            // The cast fails for any context that is not a MainActivity, and a null context makes
            // isFinishing() throw; both are caught, so no broadcast is sent then.
            try {
                if (!((MainActivity) context).isFinishing()) {

                    Intent intent = new Intent("com.zenmevo.yp.modifi.tab");
                    intent.putExtra("tag", MainActivity.BottomTabKey.PATIENT);
                    intent.putExtra("count", count);//带上消息个数过去
                    c.sendBroadcast(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With a null list nothing is broadcast and the adapter starts empty.
            mList = new ArrayList<PatientDB>();
        }


    }

    /**
     * A null list becomes an empty one, so getCount stays safe after refresh.
     */
    public void notifyDataChanged(List<PatientDB> mlist) {
        if (null == mlist) {
            mList = new ArrayList<PatientDB>();
        } else {
            mList = mlist;
        }

        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHoder holder = null;
        View rowView = convertView;
        if (null == convertView) {
            rowView = LayoutInflater.from(context).inflate(R.layout.chat_patient_listview_item, null);
            holder = new ViewHoder();
            holder.headIV = (ImageView) rowView.findViewById(R.id.chat_patient_listview_item_icon_iv);
            holder.tip = (TextView) rowView.findViewById(R.id.chat_patient_listview_item_tip_btn);
            holder.title = (TextView) rowView.findViewById(R.id.chat_patient_listview_item_title_text);
            holder.context = (TextView) rowView.findViewById(R.id.chat_patient_listview_item_content_text);
            holder.data = (TextView) rowView.findViewById(R.id.chat_patient_listview_item_date_text);
            holder.mark = (TextView) rowView.findViewById(R.id.chat_patient_listview_item_mark_text);
            holder.desc = (TextView) rowView.findViewById(R.id.chat_patient_listview_item_desc_text);
            rowView.setTag(holder);
        } else {
            holder = (ViewHoder) rowView.getTag();
        }

        DocFaceConversionUtils dFcu = DocFaceConversionUtils.getInstance();
        SpannableString spannableString = dFcu.getExpressionString(context,
                mList.get(position).getLaskasktip());
        holder.context.setText(spannableString);
        List<ForOtherStritem> foritems = YpApp.getInstance()
                .getForotherstr();
        // A saved draft for this client replaces the last message, shown as red "[草稿]" plus its
        // text; if several entries share the id, the last one wins.
        if (foritems != null && foritems.size() > 0) {
            for (int i = 0; i < foritems.size(); i++) {
                if (foritems.get(i).getId()
                        .equals(String.valueOf(mList.get(position).getClientid()))) {
                    holder.context.setText(Html.fromHtml("<font color='red'>"
                            + "[草稿]" + "</font>" + foritems.get(i).getStr()));
                }
            }
        }

        holder.title.setText(mList.get(position).getName());
        holder.data.setText(Utils.calculate(mList.get(position).getLastasktime()));

        String des = mList.get(position).getDescription();
        // Cleared explicitly so a recycled row does not keep a previous patient's description.
        if (StrUtil.isEmpty(des)) {
            holder.desc.setText("");
        } else {
            holder.desc.setText(des);
        }
        // Binding a row with client type 3 records its id on the application as a side effect,
        // each time the row is drawn.
        if (mList.get(position).getClienttype() == 3) {
                YpApp.getInstance().setYiPengId(mList.get(position).getClientid());
        }


        int msgNumber = mList.get(position).getMsgnum();

        if (msgNumber> 0) {
            holder.tip.setText(String.valueOf(msgNumber));
            holder.tip.setVisibility(View.VISIBLE);
            // Kept unfocusable so the badge does not take clicks from the list row.
            holder.tip.setFocusable(false);
            holder.tip.setFocusableInTouchMode(false);
        } else {
            holder.tip.setVisibility(View.GONE);
        }

        int isFree = mList.get(position).getIsfree();
        // Values 1 to 5 choose a badge background and show getClienttips(); type 1 is hidden for
        // client type 2; any other value hides the badge.
        switch (isFree) {
            case 1:
                holder.mark.setBackgroundResource(R.drawable.mark_greed_icon);
                holder.mark.setText(mList.get(position).getClienttips());
                holder.mark.setVisibility(View.VISIBLE);
                if (mList.get(position).getClienttype() == 2) {
                    holder.mark.setVisibility(View.GONE);
                }
                break;
            case 2:
                holder.mark.setBackgroundResource(R.drawable.mark_red_icon);
                holder.mark.setText(mList.get(position).getClienttips());
                holder.mark.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.mark.setBackgroundResource(R.drawable.mark_gray_icon);
                holder.mark.setText(mList.get(position).getClienttips());
                holder.mark.setVisibility(View.VISIBLE);
                break;
            case 4:
                GKLog.e(TAG, "4isFree=" + isFree);
                holder.mark.setBackgroundResource(R.drawable.mark_red_icon);
                holder.mark.setText(mList.get(position).getClienttips());
                holder.mark.setVisibility(View.VISIBLE);
                break;
            case 5:
                holder.mark.setBackgroundResource(R.drawable.mark_gray_icon);
                holder.mark.setText(mList.get(position).getClienttips());
                holder.mark.setVisibility(View.VISIBLE);
                break;
            default:
                holder.mark.setVisibility(View.GONE);
        }

        // Applied after the switch, so getIsaudit() == 0 always overrides the badge with a green
        // "请求" label.
        int isStau = mList.get(position).getIsaudit();
        if (isStau == 0) {
            holder.mark.setBackgroundResource(R.drawable.mark_greed);
            holder.mark.setText("请求");
            holder.mark.setVisibility(View.VISIBLE);
        }

        String PicPath = mList.get(position).getHeadpic();
        // 图片异步加载
        if (PicPath != null&& !PicPath.equals("")) {
            String imgPath= Constant.IMAGE_SEVICEROOT+ PicPath;
            // The URL tag marks which row the load belongs to; the callback looks the view up by
            // tag in lv, so a recycled row now showing another URL is not overwritten.
            holder.headIV.setTag(imgPath);
            Drawable drawable = asyncImageLoader.loadDrawable(
                    context, imgPath,
                    new AsyncImageLoader.ImageCallback() {
                        @Override
                        public void imageLoaded(
                                Drawable imageDrawable,
                                String imageUrl) {
                            ImageView imageViewByTag = (ImageView) lv
                                    .findViewWithTag(imageUrl);
                            if (imageViewByTag != null) {
                                imageViewByTag
                                        .setImageDrawable(imageDrawable);
                            }
                        }
                    });

            // A null return means the image is not ready; the default icon shows until the
            // callback sets it.
            if (drawable == null) {
                holder.headIV
                        .setImageResource(R.drawable.defalut_patient_icon);
            } else {
                holder.headIV.setImageDrawable(drawable);
            }

        } else {
            holder.headIV.setImageResource(R.drawable.defalut_patient_icon);
        }

        return rowView;
    }

    /**
     * Holds a row's views so findViewById runs only when a row is first inflated; "context" is the
     * message text view.
     */
    private class ViewHoder {
        private TextView tip;
        private TextView title;
        private TextView mark;
        private TextView desc;
        private TextView context;
        private TextView data;

        private ImageView headIV;

    }
}
