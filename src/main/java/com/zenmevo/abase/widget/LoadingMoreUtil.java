/*
 * Adds a load-more footer to a ListView when constructed and reports taps on its text to the
 * callback. Callers drive its state: updateFooterView switches between the load-more and
 * no-more-data texts, and setVisibility toggles the text and progress bar during a load.
 */
package com.zenmevo.abase.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.R;

/**
 * 加载更多的工具类
 */
public class LoadingMoreUtil {

	/**
	 * The field shares the callback type's name, so inside this class GKCallback in an expression
	 * refers to this field.
	 */
	private GKCallback<Object> GKCallback;
	private ListView mListView;
	private Context context;
	private TextView mLoadingMoreTextView;
	private ProgressBar mLoadingMoreProgressBar;
	private View mListViewFooterView;

	public LoadingMoreUtil(Context context, ListView listView, GKCallback<Object> callback) {
		this.context = context;
		mListView = listView;
		GKCallback = callback;
		initFooterView();
	}

	private void initFooterView() {
		mListViewFooterView = LayoutInflater.from(context).inflate(R.layout.listview_footerview_loading_more, null);

		mLoadingMoreTextView = (TextView) mListViewFooterView.findViewById(com.zenmevo.yipeng.R.id.listview_footerview_loading_more_textView);

		mLoadingMoreProgressBar = (ProgressBar) mListViewFooterView.findViewById(com.zenmevo.yipeng.R.id.listview_footerview_loading_more_progressBar);

		mLoadingMoreTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GKCallback != null) {
					// The callback receives null because the footer carries no data of its own.
					GKCallback.response(null);
				}
			}
		});

		mListView.addFooterView(mListViewFooterView);
	}

	public void updateFooterView(boolean hasMoreData) {
		// Disabling the text when there is no more data stops its click listener from firing, so
		// the callback is not called again.
		if (hasMoreData) {
			mLoadingMoreTextView.setText(R.string.loading_more);
			mLoadingMoreTextView.setEnabled(true);
		} else {
			mLoadingMoreTextView.setText(R.string.loading_more_no_data);
			mLoadingMoreTextView.setEnabled(false);
		}
	}

	public void setVisibility(int loadingTextViewVisibility, int progressBarVisibility) {
		mLoadingMoreTextView.setVisibility(loadingTextViewVisibility);
		mLoadingMoreProgressBar.setVisibility(progressBarVisibility);
	}

	/**
	 * Hides or shows the whole footer, while setVisibility controls its two children separately.
	 */
	public void setFooterViewVisibility(int visibility) {
		mListViewFooterView.setVisibility(visibility);
	}

}
