/*
 * Placeholder view for failed or empty loads. It inflates fail_view and shows up to four parts (an
 * image, a title, a description and a button text), each hidden when given id 0 or an empty
 * description. XML attributes from the app styleable set the initial content, falling back to the
 * refresh image and no-network texts. The no-argument and boolean updateView overloads pick the
 * content from the current network state through AndroidUtil.isNetworkConnected.
 */
package com.zenmevo.abase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.R;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.abase.util.StrUtil;

/**
 * 用于加载错误或失败的情况的封装类
 */
public class FailView extends RelativeLayout {

	ImageView imageView;
	TextView titleTextView;
	TextView descriptionTextView;
	TextView buttonTextView;

	public FailView(Context context) {
		super(context);

		// Without attributes nothing is preset, so the children show whatever the fail_view layout
		// defines.
		init(null);
	}

	public FailView(Context context, AttributeSet attr) {
		super(context, attr);

		init(attr);
	}

	private void init(AttributeSet attr) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.fail_view, null);

		addView(view);

		imageView = (ImageView) view.findViewById(R.id.imageView);
		titleTextView = (TextView) view.findViewById(R.id.titleTextView);
		descriptionTextView = (TextView) view.findViewById(R.id.descriptionTextView);
		buttonTextView = (TextView) view.findViewById(R.id.buttonTextView);

		// Each missing attribute falls back to a default resource, and the TypedArray is recycled
		// before the values are applied.
		if (attr != null) {
			final TypedArray typedArray = getContext().obtainStyledAttributes(attr, R.styleable.app);
			int addImageId = typedArray.getResourceId(R.styleable.app_src, R.drawable.refresh);
			int addTitleTextViewId = typedArray.getResourceId(R.styleable.app_appTitle, R.string.no_network);
			int addDescId = typedArray.getResourceId(R.styleable.app_hint, R.string.refresh_hint);
			int addButtonId = typedArray.getResourceId(R.styleable.app_text, R.string.click_to_refresh);
			typedArray.recycle();

			// Passing a null listener here leaves the button without a click handler until
			// setOnClickListener is called.
			updateView(addImageId, addTitleTextViewId, addDescId, addButtonId, null);
		}
	}

	/**
	 * Ids of 0 or below hide the button instead of setting its text; the other int setters follow
	 * the same rule.
	 */
	public void setButtonResID(int addButtonId) {
		if (addButtonId > 0) {
			buttonTextView.setText(addButtonId);
			buttonTextView.setVisibility(View.VISIBLE);
		} else {
			buttonTextView.setVisibility(View.GONE);
		}
	}

	public void setDescription(int addDescId) {
		if (addDescId > 0) {
			descriptionTextView.setText(addDescId);
			descriptionTextView.setVisibility(View.VISIBLE);
		} else {
			descriptionTextView.setVisibility(View.GONE);
		}
	}

	public void setDescription(String description) {
		if (!StrUtil.isEmpty(description)) {
			descriptionTextView.setText(description);
			descriptionTextView.setVisibility(View.VISIBLE);
		} else {
			descriptionTextView.setVisibility(View.GONE);
		}
	}

	public void setImageResID(int addImageId) {
		if (addImageId > 0) {
			imageView.setImageResource(addImageId);
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	public void setTitleTextView(int resId) {
		if (resId > 0) {
			titleTextView.setText(resId);
			titleTextView.setVisibility(View.VISIBLE);
		} else {
			titleTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the button receives the listener, so clicks elsewhere on this view are not routed to
	 * it.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		buttonTextView.setOnClickListener(l);
	}

	/**
	 * Each call also replaces the button's listener with l. The four-argument overloads pass null
	 * and so clear any earlier listener; call setOnClickListener after updateView.
	 */
	public void updateView(int addImageId, int resId, int addDescId, int addButtonId, OnClickListener l) {
		setImageResID(addImageId);

		setTitleTextView(resId);

		setDescription(addDescId);

		setButtonResID(addButtonId);

		setOnClickListener(l);
	}

	public void updateView(int addImageId, int resId, String description, int addButtonId, OnClickListener l) {
		setImageResID(addImageId);

		setTitleTextView(resId);

		setDescription(description);

		setButtonResID(addButtonId);

		setOnClickListener(l);
	}

	public void updateView(int addImageId, int resId, int addDescId, int addButtonId) {
		updateView(addImageId, resId, addDescId, addButtonId, null);
	}

	public void updateView(int addImageId, int resId, String description, int addButtonId) {
		updateView(addImageId, resId, description, addButtonId, null);
	}

	/**
	 * Online, this shows the refresh image, hint and button with no title. Offline, it shows the
	 * no-network image, title and hint with the button hidden.
	 */
	public void updateView() {
		if (AndroidUtil.isNetworkConnected(getContext())) {
			updateView(R.drawable.refresh, 0, R.string.refresh_hint, R.string.click_to_refresh);
		} else {
			updateView(R.drawable.no_network, R.string.no_network, R.string.no_network_hint, 0);
		}
	}

	public void updateView(boolean isButtonVisible) {
		if (AndroidUtil.isNetworkConnected(getContext())) {
			if (isButtonVisible) {
				updateView(R.drawable.refresh, 0, R.string.refresh_hint, R.string.click_to_refresh);
			} else {
				updateView(R.drawable.refresh, 0, R.string.refresh_hint, 0);
			}
		} else {
			updateView(R.drawable.no_network, R.string.no_network, R.string.no_network_hint, 0);
		}
	}

	/**
	 * When online and mayBeHasData is false, only the description is shown. For example,
	 * updateView(false, id) hides the image, title and button and sets the text from id.
	 */
	public void updateView(boolean mayBeHasData, int noDataHintResId) {
		if (AndroidUtil.isNetworkConnected(getContext())) {
			if (mayBeHasData) {
				updateView(R.drawable.refresh, 0, R.string.refresh_hint, R.string.click_to_refresh);
			} else {
				updateView(0, 0, noDataHintResId, 0);
			}
		} else {
			updateView(R.drawable.no_network, R.string.no_network, R.string.no_network_hint, 0);
		}
	}

}
