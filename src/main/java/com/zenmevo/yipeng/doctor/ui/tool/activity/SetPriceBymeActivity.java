/*
 * Collects a custom consultation fee that must be a whole number within a minimum and maximum
 * passed in as extras. Those bounds arrive as strings such as "50.00", and the ".00" is stripped
 * before parsing. Submit runs three checks in turn: non-empty, StrUtil.Isprice, then an inclusive
 * BigDecimal range check. Any failure shows the same toast. A valid fee is returned under "price"
 * with ".00" appended and result code 123. A clear button appears while the field has text and
 * empties it.
 */
package com.zenmevo.yipeng.doctor.ui.tool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;

@ContentView(R.layout.activity_set_price)
public class SetPriceBymeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 自定义价格范围提示
     */
    @ViewInject(R.id.set_money_txt)
    private TextView txt_set_money;

    
    @ViewInject(R.id.doctor_info_edit)
    private EditText mEditText;

    @ViewInject(R.id.doctor_info_edit_delete_imageButton)
    private ImageButton deleteIB;

    public static final String CONTENT = "content";

    private int resultCode;

    private String title;

    private String content;
    /**
     * 自定义最小价格
     */
    private int minprice;
    /**
     * 自定义最大价格
     */
    private int maxprice;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        ViewUtils.inject( this );
        // Each bound must be a whole number, optionally followed by ".00". For example, "200.00"
        // becomes "200" and then 200, while "49.90" keeps its decimals and makes parseInt throw.
        Bundle bundle = getIntent().getExtras();
        /**
         * 自定义最小价格
         */
        minprice = Integer.parseInt(bundle.getString("minprice").replace(".00",""));
        /**
         * 自定义最大价格
         */
        maxprice =Integer.parseInt(bundle.getString("maxprice").replace(".00",""));

        // Runs after the bounds are parsed, because the title bar writes them into the range hint.
        initTitleBar();
        setListener();

    }

    private void setListener() {

        deleteIB.setOnClickListener( this );

    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        if( StrUtil.isEmpty( content ) ) {
            mEditText.setHint( "请输入自定义咨询费" );
        }

        setCenterText("自定义咨询费");

        txt_set_money.setText("自定义价格必须在"+minprice+"-"+maxprice+"之间");
        setLeftLayoutOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                finish();
            }
        } );
        mEditText.addTextChangedListener( new TextWatcher() {

            @Override
            public void onTextChanged( CharSequence s , int start , int before , int count ) {

                // The clear button is visible only while the field holds text; the click handler
                // hides it again after clearing.
                if( !StrUtil.isEmpty( s.toString() ) ) {
                    deleteIB.setVisibility( View.VISIBLE );
                }
                else {
                    deleteIB.setVisibility( View.GONE );
                }
            }

            @Override
            public void beforeTextChanged( CharSequence s , int start , int count , int after ) {

            }

            @Override
            public void afterTextChanged( Editable s ) {

            }

        } );
        setRightLayout00Text( R.string.submit );

        
        // 提交
        setRightLayout00OnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
            	// An empty field and text rejected by Isprice both end at the same toast as an
            	// out-of-range value.
            	if(StrUtil.isEmpty(mEditText.getText().toString())) {
                    Show();
            	}else if(!StrUtil.Isprice(mEditText.getText().toString())){
                    Show();
                }
            	else{
            		// The bounds are compared as BigDecimal, so equal values pass. With min 10 and
            		// max 200, "10" and "200" are accepted and "250" is rejected.
            		// BigDecimal.compareTo returns only -1, 0 or 1, which the checks below rely
            		// on.
            		BigDecimal bigDecimalInta=new BigDecimal(mEditText.getText().toString().trim());
            		BigDecimal bigDecimalMinprice=new BigDecimal(minprice);
            		BigDecimal bigDecimalMaxprice=new BigDecimal(maxprice);
					int compareToMinprice=bigDecimalInta.compareTo(bigDecimalMinprice);  				//比最小自定义咨询费
					int compareToMaxprice=bigDecimalInta.compareTo(bigDecimalMaxprice);					//比最大自定义咨询费
					if(compareToMinprice==-1 || compareToMaxprice==1){
						Show();
					} else{
						Intent intent = new Intent();
						// For example, an entry of "80" is returned as "80.00", matching the
						// format the bounds arrived in. Result code 123 is what the caller
						// receives.
						intent.putExtra( "price", mEditText.getText().toString().trim().replaceAll("\n","")+".00");
	                    setResult( 123, intent );
	                    finish();
					}

            	}
            }
        } );
    }
    
    /**
     * A single message for every rejection, built from the parsed integer bounds.
     */
    public void Show(){
        showToastShort("请输入"+minprice+"-"+maxprice+"之间的整数价格");
    }

    @Override
    public void onClick( View v ) {
        // Only the clear button is handled: it empties the text and hides itself.
        switch( v.getId() ) {
            case R.id.doctor_info_edit_delete_imageButton:
                mEditText.getText().clear();
                deleteIB.setVisibility( View.GONE );
                break;
            default:
                break;
        }
    }

}
