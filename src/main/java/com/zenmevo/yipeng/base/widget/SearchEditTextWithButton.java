/*
 * A search bar that inflates a layout holding a text field, a delete button and a search button,
 * and wires them together. A text watcher shows the delete button only while the trimmed text is
 * non-empty, and a click on it clears the field. The caller supplies the search button's click
 * listener and reads the typed text back through getSearchContent.
 */
package com.zenmevo.yipeng.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.utils.StringUtils;

public class SearchEditTextWithButton extends RelativeLayout {
	private EditText mSearchEditText;
	private ImageButton mDeleteImageButton;
	private Button mSearchButton;
	private String mEditTextHint;
	/**
	 * Whitespace-only text counts as empty, so typing only spaces keeps the delete button hidden.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(StringUtils.isEmpty(s.toString().trim())){
				mDeleteImageButton.setVisibility(View.GONE);
			}else{
				mDeleteImageButton.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	

	public SearchEditTextWithButton(Context context) {
		super(context);
		
		initView();
	}

	public SearchEditTextWithButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Must run before initView, which applies mEditTextHint; the one- and three-argument
		// constructors skip this step, so they never set a hint here.
		initAttrs(context, attrs);
		initView();
		
	}

	public SearchEditTextWithButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initView();
	}
	
	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.gk);
		this.mEditTextHint = typedArray.getString(0);
		// The hint string is taken out first, since a TypedArray must not be read after recycle.
		typedArray.recycle();
	}
	
	private void initView(){
		View.inflate(getContext(), R.layout.layout_search_edit_text_with_button, this);
		mSearchEditText = (EditText)findViewById(R.id.layout_search_edit_text_with_button_search_EditText);
		mDeleteImageButton = (ImageButton)findViewById(R.id.layout_search_edit_text_with_button_delete_imageButton);
		mSearchButton = (Button)findViewById(R.id.layout_search_edit_text_with_button_search_button);
		
		if(!StringUtils.isEmpty(mEditTextHint)){
			mSearchEditText.setHint(mEditTextHint);
		}
		
		mSearchEditText.addTextChangedListener(mTextWatcher);
		mDeleteImageButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the text fires the watcher, which hides this button again.
				mSearchEditText.getText().clear();
			}
		});
	}
	
	public String getSearchContent(){
		return mSearchEditText.getText().toString();
	}
	
	
	public void setSearchButtonClickListener(OnClickListener onClickListener){
		mSearchButton.setOnClickListener(onClickListener);
	}
}
