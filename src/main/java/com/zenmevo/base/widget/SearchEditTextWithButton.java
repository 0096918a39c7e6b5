/*
 * Search box that combines a text field, a clear button and a search button from one inflated
 * layout. Typing shows the clear button while the text has non-space characters, and the clear
 * button empties the field. The search button's listener and reading the text through
 * getSearchContent are left to the caller.
 */
package com.zenmevo.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.R;

public class SearchEditTextWithButton extends RelativeLayout {

	private EditText mSearchEditText;
	private ImageButton mDeleteImageButton;
	private String mEditTextHint;
	private Button mSearchButton;

	public SearchEditTextWithButton(Context context) {
		super(context);
		initView();
	}

	/**
	 * Only this constructor reads the hint from XML attributes; the others leave mEditTextHint
	 * null, so no hint is set.
	 */
	public SearchEditTextWithButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
		initView();
	}

	public SearchEditTextWithButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * The hint is read from a fixed index of the app styleable, and the TypedArray is recycled
	 * once read.
	 */
	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.app);
		mEditTextHint = typedArray.getString(6);
		typedArray.recycle();
	}

	private void initView() {
		// Inflating with this view as root attaches the layout's children to this RelativeLayout,
		// so the findViewById calls below search them.
		LayoutInflater.from(getContext()).inflate(
				R.layout.layout_search_edit_text_with_button, this);
		mSearchEditText = (EditText) findViewById(R.id.layout_search_edit_text_with_button_search_EditText);
		mDeleteImageButton = (ImageButton) findViewById(R.id.layout_search_edit_text_with_button_delete_imageButton);
		mSearchButton = (Button) findViewById(R.id.layout_search_edit_text_with_button_search_button);

		if (!StrUtil.isEmpty(mEditTextHint)) {
			mSearchEditText.setHint(mEditTextHint);
		}

		mSearchEditText.addTextChangedListener(mTextWatcher);
		mDeleteImageButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mSearchEditText.getText().clear();
			}
		});
	}
	
	private TextWatcher mTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Whitespace is trimmed before the test, so text made only of spaces still hides the
			// clear button.
			if(StrUtil.isEmpty(s.toString().trim())){
				mDeleteImageButton.setVisibility(View.GONE);
			}else{
				mDeleteImageButton.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Returns the text untrimmed, as typed.
	 */
	public String getSearchContent(){
		return mSearchEditText.getText().toString();
	}
	
	public void setSearchButtonClickListener(OnClickListener onClickListener) {
		mSearchButton.setOnClickListener(onClickListener);
	}

}
