/*
 * Shows pictures from a list of strings, each with a delete control. Binding a position stores the
 * picture through PicassoUtil.save and writes the saved file's absolute path back into the same
 * list, so bound entries hold local paths instead of their first values. Tapping a picture opens
 * ImageViewerActivity with the whole list. Tapping delete removes the entry and redraws every row.
 */
package com.zenmevo.yipeng.nurse.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.ui.ImageViewerActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.yipeng.R;

import java.io.File;
import java.util.ArrayList;

public class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.SimpleViewHolder> {

    private ArrayList<String> dataSouce;

    /**
     * The list is kept by reference, not copied, so this adapter's path rewrites and deletions are
     * seen by whoever passed it in.
     */
    public SimpleAdapter(@NonNull ArrayList<String> dataSouce) {
        this.dataSouce = dataSouce;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_pic, null, false);
        return new SimpleViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, int position) {
        String url = dataSouce.get(position);
        String path = FileUtil.getAppLocalPath(url);
        File save = PicassoUtil.save(holder.itemView.getContext(), path, url);
        // Overwrites the entry so that the click handler and the viewer receive the saved file's
        // path.
        dataSouce.set(position,save.getAbsolutePath());
        holder.bindTo(save.getAbsolutePath());
        holder.itemView.findViewById(R.id.pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than captured at bind time,
                // because earlier deletions may have shifted this row. NO_POSITION means the row
                // is not currently part of the adapter's data.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Extras passed to ImageViewerActivity: a tag of 3, the tapped picture's path, and
                // the full list.
                bundle.putInt("tag", 3);
                bundle.putString("current_image_path", dataSouce.get(pos));
                bundle.putStringArrayList("urls", dataSouce);
                ActivitySkipUtil.startIntent(holder.itemView.getContext(), ImageViewerActivity.class, bundle);
            }
        });
        holder.itemView.findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                dataSouce.remove(pos);
                // Refreshes the whole list, so every visible row is bound again and its click
                // listeners are attached again.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSouce.size();
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView pic;

        SimpleViewHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.pic);
        }

        void bindTo(String item) {
            PicassoUtil.display(pic.getContext(), pic, item);
        }
    }
}
