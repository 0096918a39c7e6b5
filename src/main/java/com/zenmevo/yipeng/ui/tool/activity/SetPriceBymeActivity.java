/*
 * Lets the user enter a custom consultation fee as a whole number within the minprice to maxprice
 * range passed in. It returns the fee to the caller with result code 123 and a price extra ending
 * in ".00". A clear button is shown only while the field has text.
 */
package com.zenmevo.yipeng.ui.tool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.zenmevo.yipeng.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 修改咨询费用
 * 
 */
@ContentView(R.layout.activity_set_price)
public class SetPriceBymeActivity extends BaseActivity implements View.OnClickListener{

	public static final String CONTENT = "content";

	@ViewInject(R.id.doctor_info_edit)
	private EditText mEditText;
	@ViewInject(R.id.doctor_info_edit_delete)
	private ImageButton deleteIB;
	private int minprice;
	private int maxprice;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		Bundle bundle = getIntent().getExtras();
		// Both extras must be whole-number strings, optionally ending in ".00"; for example
		// "50.00" becomes 50, and any other format makes parseInt throw.
		minprice = Integer.parseInt(bundle.getString("minprice").replace(".00", ""));
		maxprice = Integer.parseInt(bundle.getString("maxprice").replace(".00", ""));
		initTitle();
		setListener();
	}
	private void setListener() {
		deleteIB.setOnClickListener(this);
	}
	private String title;
	private int resultCode;
	private String content;
	@ViewInject(R.id.set_money_txt)
	private TextView txt_set_money;

	private void initTitle(){

		if(StringUtils.isEmpty(content)){
			mEditText.setHint("请输入自定义咨询费");
		}
		this.setCenterText("自定义咨询费");
		txt_set_money.setText("自定义价格必须在"+minprice+"-"+maxprice+"之间");
		this.setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SetPriceBymeActivity.this.finish();
			}
		});
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!StringUtils.isEmpty(s.toString())){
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
		this.setRightText("提交");
		this.setRightLayoutOnListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Empty input, input that StringUtils.Isprice rejects, and a number outside the
				// inclusive range all show the same hint toast and keep the screen open.
				if(StringUtils.isEmpty(mEditText.getText().toString())){
					Show();
				}else{
					if(StringUtils.Isprice(mEditText.getText().toString()) == false){
						Show();
					}else{
						int inta=Integer.parseInt(mEditText.getText().toString());
						if(inta<minprice||inta>maxprice){
							
							Show();
						}else{
							Intent intent = new Intent();
							// The reply restores the two-decimal format of the incoming extras:
							// input 80 with a range of 50 to 200 returns "80.00".
							intent.putExtra("price",mEditText.getText().toString().trim().replaceAll("\n", "")+".00");
							SetPriceBymeActivity.this.setResult(123, intent);
							SetPriceBymeActivity.this.finish();
						}
					}
				}
			}
		});

	}
	
	public void Show(){
		showToastShort("请输入"+minprice+"-"+maxprice+"之间的整数价格");
	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.doctor_info_edit_delete:
			// Hiding the button here matches what the text watcher does when the field becomes
			// empty.
			mEditText.getText().clear();
			deleteIB.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
