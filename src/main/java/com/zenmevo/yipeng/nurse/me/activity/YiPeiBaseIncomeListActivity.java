/*
 * Abstract base for income-list screens: it inflates a shared layout, binds the list and
 * empty-state views, and sets width and height as fractions of the screen. It registers an
 * observer with NurseIncomModel, then calls the subclass hooks chageWidgetView, initTitle and
 * initData in that order. For message codes 307 and 319 it shows a loading dialog on start,
 * dismisses it on finish and toasts the "result" text on failure. A "load more" footer calls
 * initData again when tapped.
 */
package com.zenmevo.yipeng.nurse.me.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.DisplayUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.model.NurseIncomModel;

public abstract class YiPeiBaseIncomeListActivity extends BaseActivity implements View.OnClickListener {

    protected ListView sIncomeListView;
    protected RelativeLayout sNorecodeRelativeLayout;
    protected TextView sNorecodeTextView;
    protected ImageView sNorecodeImageView;
    protected IController sIController;
    protected int width;
    protected int height;
    /**
     * Created once in initModel with a null filter, then removed in onStop and added back in
     * onRestart.
     */
    private ObserverWizard observerWizard;
    /**
     * Set when a 307 or 319 request starts and dismissed when that request finishes.
     */
    private Dialog netDialog;

    protected TextView sFooterTextView;
    protected ProgressBar sFooterProgressBar;
    protected View sFooterView;
    @Override
    protected void handleFailMessage(Message msg) {
        super.handleFailMessage(msg);
        // Failure messages carry a Bundle in obj; a missing "result" yields "", so the toast is
        // then empty.
        Bundle bundle = (Bundle) msg.obj;
        String msgString = bundle.getString("result", "");
        switch (msg.what) {
        case 307:
        case 319: {
            showToastShort(msgString);
            break;
        }
        }
    }

    @Override
    protected void handleFinishMessage(Message message) {
        super.handleFinishMessage(message);
        switch (message.what) {
        case 307:
        case 319: {
            DialogFactory.dismissDialog(netDialog);
            break;
        }
        }

    }

    @Override
    protected void handleStartMessage(Message msg) {
        super.handleStartMessage(msg);
        switch (msg.what) {
        case 307:
        case 319: {
            netDialog = DialogFactory.createLoadDialog(this, R.string.loading);
            break;
        }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_income_list);
        initWidgetView();
        // A quarter of the screen width and three tenths of its height; on a 1080 by 1920 screen
        // that gives 270 and 576. Both are set before chageWidgetView so subclasses can size views
        // with them.
        width = (int) (DisplayUtil.getDisplayMetricsWidth(this) * 0.25);
        height = (int) (DisplayUtil.getDisplayMetricsHeight(this) * 0.3);
        chageWidgetView();
        initTitle();
        // Registers the observer before initData issues the first load.
        initModel();
        initData();

    }

    private void initModel() {
        observerWizard = new ObserverWizard(this, null);
        NurseIncomModel.getInstance().add(observerWizard);
    }

    /**
     * Re-registers after the screen was stopped, because onStop removed the observer.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        NurseIncomModel.getInstance().add(observerWizard);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While stopped, NurseIncomModel updates are not delivered here.
        NurseIncomModel.getInstance().remove(observerWizard);
    }

    private void initWidgetView() {
        sIncomeListView = (ListView) findViewById(R.id.income_details_lv);
        sNorecodeRelativeLayout = (RelativeLayout) findViewById(R.id.null_income_rl);
        sNorecodeTextView = (TextView) findViewById(R.id.nurse_income_norecord_tv);
        sNorecodeImageView = (ImageView) findViewById(R.id.activity_me_income_detail_inOrOutComeLinearLayout);
    }

    protected void addFooterView(ListView listView) {
        // Any earlier footer is removed before a new one is inflated, so repeated calls leave
        // exactly one footer on the list.
        if (sFooterView != null){
            listView.removeFooterView(sFooterView);
        }
        sFooterView = LayoutInflater.from(this).inflate(R.layout.listview_footerview_loading_more, null);
        sFooterTextView=(TextView)sFooterView.findViewById(R.id.listview_footerview_loading_more_textView);
        sFooterProgressBar=(ProgressBar)sFooterView.findViewById(R.id.listview_footerview_loading_more_progressBar);
        sFooterTextView.setOnClickListener(this);
        listView.addFooterView(sFooterView);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()){
        case R.id.listview_footerview_loading_more_textView:
            String footerString = sFooterTextView.getText().toString().trim();
            // Acts only while the footer reads "加载更多" and is visible. Switching the text to the
            // loading string makes further taps fail this test, so initData is not called again
            // until a subclass resets the text.
            if("加载更多".equals(footerString) && sFooterTextView.getVisibility()==View.VISIBLE){
                sFooterTextView.setText(R.string.loading);
                sFooterProgressBar.setVisibility(View.VISIBLE);
                initData();
            }
            break;
        }
    }
    
    /**
     * Does nothing if addFooterView was never called.
     */
    protected void removeFooterView(ListView listView){
        if (sFooterView != null){
            listView.removeFooterView(sFooterView);
        }
    }

    /**
     * Called from onCreate after the views are bound and width and height are set.
     */
    protected abstract void chageWidgetView();

    protected abstract void initAdapter();

    protected abstract void initTitle();

    /**
     * Called once from onCreate and again on each accepted footer tap, so this is where a subclass
     * loads the next page.
     */
    protected abstract void initData();
}
