/*
 * Shows a list that a controller fills in and lets the user pick from it, either returning the
 * choice to the calling screen or sending it on through the controller. initData must run before
 * initView: it registers an ObserverWizard with ListInfoModel, reads the what and flag extras that
 * choose the title and click action, and issues command 223 to load the list. The handle*Message
 * overrides show and dismiss the loading dialog, refill the adapter from ListInfoModel on a data
 * update, and close the screen on success after a submitted choice.
 */
package com.zenmevo.yipeng.base.ui;
import com.zenmevo.abase.app.BaseActivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.model.ListInfoModel;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.yipeng.doctor.controller.LoginDoctorController;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 护工 -- 专科 界面
 *
 */
@ContentView(R.layout.activity_listview)
public class ListInfoForNurserServiceActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private final String TAG=this.getClass().getSimpleName();
	private ListView mListView;
	private MyAdapter mMyAdapter;
	private ObserverWizard mObserverWizard;
	private Dialog mLoadingDialog;
	private IController mController;
	/**
	 * Set once a choice has been sent through the controller, so the next success message closes
	 * the screen.
	 */
	private boolean mExit;
	private Bundle mBundle;
	/**
	 * Bundle.getInt yields 0 when what is missing, which lands in the default branch of both
	 * switches, so no title is set and clicks do nothing.
	 */
	private int mWhat;
	private int mFlag;

	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);

        // The dialog is only created in initView, after initData has already issued the load
        // command, so it may still be null here.
        if (mLoadingDialog!=null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
	}
	
	@Override
	protected void handleFinishMessage(Message msg) {
		super.handleFinishMessage(msg);

        if (mLoadingDialog!=null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            // Dropping the reference means later start messages, such as those after a click sends
            // a choice, show no dialog.
            mLoadingDialog=null;
        }
	}
	
	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		
		if (mExit) {
			this.finish();
		}
	}
	
	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		
	}
	
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		
		// The adapter stores this list reference as is and redraws its rows.
		mMyAdapter.setData(ListInfoModel.getInstance().getList());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		
		mListView=(ListView) findViewById(R.id.activity_listview_listView);

        initData();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this screen's own wizard, so the model stops calling it once it is closed.
		ListInfoModel.getInstance().remove(mObserverWizard);
	}

	private void initData(){
        mController=new LoginDoctorController(this);
        mObserverWizard = new ObserverWizard(this, null);
        ListInfoModel.getInstance().add(mObserverWizard);
        mBundle=getIntent().getExtras();
        mWhat=mBundle.getInt("what");
        mFlag=mBundle.getInt("flag");
        Bundle header=(Bundle) mBundle.clone();
        // controller command that loads the list
        int flag=223;
        if (flag>0) {
            mController.processCommand(flag, header);
        }
    }

    private void initView(){
        setLeftLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ListInfoForNurserServiceActivity.this.finish();
            }
        });
		switch (mWhat) {

            case 7:
            case 168:
            case 274:{
                // For example what 168 with flag 19 shows the second-level department title; a
                // flag other than 18 or 19 shows the plain department title.
                if (mFlag==18) {
                    setCenterText(R.string.one_department);
                }else if(mFlag==19){
                    setCenterText(R.string.two_department);
                }else{
                    setCenterText(R.string.department);
                }
            }
                break;
            case 8:
            case 170:
            case 276:{
                setCenterText(R.string.job_title);
            }
                break;

            default:
                break;
        }

        mMyAdapter=new MyAdapter();
        mListView.setAdapter(mMyAdapter);
        mListView.setOnItemClickListener(this);

        mLoadingDialog=DialogFactory.lodingDialogWithoutShow(this, 0);
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult returns RESULT_CANCELED to the caller.
        this.finish();
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // Each click works on a fresh copy, so the jobtitle it adds never lands in mBundle or
        // carries into the next click.
        Bundle envelope=(Bundle) mBundle.clone();
        switch (mWhat) {

            case 8:
            case 170:
            case 276:
                envelope.putString("jobtitle", mMyAdapter.getItem(position).toString());
                // what 8 hands the chosen title straight back to the caller; 170 and 276 submit it
                // through the controller, e.g. what 170 with row 2 tapped sends command 170 with
                // jobtitle set to that row's text, and the screen closes when success arrives.
                if(mWhat==8){
                    Intent intent=new Intent();
                    intent.putExtras(envelope);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    mController.processCommand(mWhat, envelope);
                    mExit=true;
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Codes 6 to 10 pass the child's result and data through to this screen's caller; any
        // other code closes this screen without setting a result here.
        switch (requestCode) {

            case 6:
            case 7:
            case 8:
            case 9:
            case 10: {

                this.setResult(resultCode, data);
                this.finish();
            }
                break;

            default:{

                this.finish();
            }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private class MyAdapter extends BaseAdapter{

        /**
         * Starts as an empty list so getCount is 0 until the first data update.
         */
        private List<?> mList;

        public MyAdapter() {
            mList=new ArrayList<Object>();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setData(List<?> list){
            mList=list;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHodle hodle;
            // Rows are inflated once and their TextView cached in the view's tag, so recycled rows
            // skip inflation and findViewById.
            if (convertView==null) {
                hodle=new ViewHodle();
                convertView=LayoutInflater.from(ListInfoForNurserServiceActivity.this).inflate(R.layout.listview_item_arrow, null);
                hodle.textView=(TextView) convertView.findViewById(R.id.listview_item_arrow_content_textView);

                convertView.setTag(hodle);
            }else{
                hodle=(ViewHodle)convertView.getTag();
            }
            // Each row shows its item's toString, the same text onItemClick puts in jobtitle.
            hodle.textView.setText(mList.get(position).toString());

            return convertView;
        }

        private class ViewHodle
        {
            private TextView textView;
        }
    }
}
