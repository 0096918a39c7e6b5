/*
 * Lets the user type a weekly or monthly price and returns it only when it lies inside the
 * suggested range. onCreate reads the bounds "minPrice" and "maxPrice", the unit and a code from
 * the launching intent's extras; unit 1 selects the weekly title and result, unit 2 the monthly
 * ones. The save text checks for a non-blank entry, then savePrice compares it with both bounds,
 * inclusive, before finishing with the price.
 */
package com.zenmevo.yipeng.ui.patient.activity;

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
import com.zenmevo.yipeng.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 类描述：自己设置价格界面
 */
@ContentView(R.layout.activity_price_edit)
public class PriceAditActivity extends BaseActivity {

	@ViewInject(R.id.price_edit)
	private EditText mEditText;
	private String minprice;
	private String maxprice;
	@ViewInject(R.id.price_edit_delete)
	private ImageButton deleteIB;
	private int unit;
	protected Dialog dialog;
	private int code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// The launching intent must carry extras, because the bundle is read without a null check.
		Bundle bundle = getIntent().getExtras(); // 找到传过来Intent对象的包中提取出Bundle对象
		minprice = bundle.getString("minPrice");
		maxprice = bundle.getString("maxPrice");
		unit = bundle.getInt("unit");
		code = getIntent().getIntExtra("code", 0);
		initTile();
	}

	private void initTile() {
		if(unit == 1){
			setCenterText("设置每周收费");
		}else{
			setCenterText("设置每月收费");
		}

		setRightText("保存");
		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		setRightTextOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Whitespace alone counts as no price, since the text is trimmed before the check.
				if (!StringUtils.isEmpty(mEditText.getText().toString().trim())
						&& (mEditText.getText().toString().trim().length() > 0)) {
					savePrice();
				} else {
					showToastShort("请设置价格");
				}
			}

		});

		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear button is visible only while StringUtils.isEmpty reports text in the
				// field.
				if (!StringUtils.isEmpty(s.toString())) {
					deleteIB.setVisibility(View.VISIBLE);
				} else {
					deleteIB.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * The entry and both bounds must be decimal integer text, since each goes through
	 * Integer.parseInt. Example: minPrice 100, maxPrice 500, unit 1: an entry of 300 finishes with
	 * result 1 and extra pricew 300, while 600 shows the out-of-range toast. A unit other than 1
	 * or 2 matches no case, so saving then does nothing.
	 */
	protected void savePrice() {
		switch (unit) {
		case 1:
			// 每周的价格
			if (Integer.parseInt(minprice) <= Integer.parseInt(mEditText
					.getText().toString().trim())
					&& Integer.parseInt(maxprice) >= Integer.parseInt(mEditText
							.getText().toString().trim())) {
				Intent dataw = new Intent();
				dataw.putExtra("pricew", mEditText.getText().toString()
						.trim());

				setResult(1, dataw); // 数据正常返回
				finish();
			} else {
				showToastShort("您设置的价格未在建议区间内，请重新设置。");
			}
			break;
		// Same inclusive range check for monthly prices, but the price goes in extra pricem with
		// result code 2.
		case 2:
			if (Integer.parseInt(minprice) <= Integer.parseInt(mEditText
					.getText().toString().trim())
					&& Integer.parseInt(maxprice) >= Integer.parseInt(mEditText
							.getText().toString().trim())) {
				// 每月的价格
				Intent datam = new Intent();
				datam.putExtra("pricem", mEditText.getText().toString()
						.trim());

				setResult(2, datam); // 数据正常返回
				finish();
			} else {
				showToastShort("您设置的价格未在建议区间内，请重新设置。");
			}
			break;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			return;
		}
	}

	@OnClick({ R.id.price_edit_delete})
	private void onClick(View v) {
		switch (v.getId()) {

		case R.id.price_edit_delete:
			// Clearing the text also fires the TextWatcher, which updates this button's
			// visibility.
			mEditText.getText().clear();
        	break;
		default:
			break;
		}
	}
}
