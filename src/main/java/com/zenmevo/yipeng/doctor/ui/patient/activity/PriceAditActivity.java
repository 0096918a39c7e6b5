/*
 * Lets the user enter a weekly or monthly fee and hands it back to the caller only if it lies
 * within the suggested range. The caller supplies minPrice and maxPrice as strings, plus a unit,
 * in the extras; unit 1 is titled weekly and any other value monthly. On save, the trimmed entry
 * is compared as a whole number against both bounds and returned through setResult. A delete
 * button is visible while the field holds text and clears it.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.StrUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_price_edit)
public class PriceAditActivity extends BaseActivity {

	protected Dialog dialog;
	@ViewInject(R.id.price_edit)
	private EditText mEditText;//价格输入框
	@ViewInject(R.id.price_edit_delete)
	private ImageButton deleteIB;//删除按钮
	private String maxprice;
	private String minprice;
	/**
	 * Picks the title and, in savePrice, the result code and extra key; only 1 and 2 lead to a
	 * result.
	 */
	private int unit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		
		Bundle bundle = getIntent().getExtras();
		minprice = bundle.getString("minPrice");//最小值
		maxprice = bundle.getString("maxPrice");//最大值
		unit = bundle.getInt("unit");//要修改的单位:1-周,2-月
		code = getIntent().getIntExtra("code", 0);//页面code
	
		initTile();
	}
	
	
	private int code;

	private void initTile() {
	
		if(unit==1){
			setCenterText("设置每周收费");
		}else{
			setCenterText("设置每月收费");
		}
		setRightLayoutText(R.string.save);



		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
			
		});

		setRightLayoutOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The trimmed input must be non-empty before the range check runs.
				if (StrUtil.isEmpty(mEditText.getText().toString().trim())||mEditText.getText().toString().trim().length() <=0) {
					showToastShort("请设置价格");
				}else{
					savePrice();
				}
			}
		});

		//监听输入框
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The delete button is shown while the field has any text and hidden when it is
				// empty.
				if (!StrUtil.isEmpty(s.toString())) {
					deleteIB.setVisibility(View.VISIBLE);
				}else{
					deleteIB.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	
	/**
	 * 检查价格范围，传值回上一个页面
	 */
	protected void savePrice() {
		// Both bounds are inclusive: with minPrice 10 and maxPrice 50, entries of 10 and 50 are
		// accepted and 51 is rejected. The caller tells week from month by the result code, 1 or
		// 2, and by the extra key, pricew or pricem.
		switch (unit) {
		case 1://周价格
			if(Integer.parseInt(minprice)<=Integer.parseInt(mEditText.getText().toString().trim())&&Integer.parseInt(maxprice)>=Integer.parseInt(mEditText.getText().toString().trim())){
				Intent dataw = new Intent();
				dataw.putExtra("pricew", mEditText.getText().toString().trim());
				setResult(1,dataw);
				finish();
			}else{
				showToastShort("您设置的价格未在建议区间内，请重新设置。");
			}
			
			break;
		case 2://月价格
			
			if(Integer.parseInt(minprice)<=Integer.parseInt(mEditText.getText().toString().trim())&&Integer.parseInt(maxprice)>=Integer.parseInt(mEditText.getText().toString().trim())){
				Intent datam = new Intent();
				datam.putExtra("pricem", mEditText.getText().toString().trim());
				setResult(2,datam);
				finish();
			}else{
				showToastShort("您设置的价格未在建议区间内，请重新设置。");
			}
		}
		
	}
	

	/**
	 * Clearing the text fires the watcher, which hides this button again.
	 */
	@OnClick(R.id.price_edit_delete)
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.price_edit_delete:
			mEditText.getText().clear();
			break;

		default:
			break;
		}

	}
	
	@Override
	public void handleMessage(final Message msg) {
		switch(msg.what){
		
		}
	}
	

}
