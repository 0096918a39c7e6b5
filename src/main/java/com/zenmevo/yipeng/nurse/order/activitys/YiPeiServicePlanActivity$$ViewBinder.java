/*
 * Connects every view of the service plan screen to its field on YiPeiServicePlanActivity and
 * sends clicks back to that activity. bind looks each id up in source through the ButterKnife
 * Finder, casts the view to the field's type and stores it on the target. For every view except
 * the five character-count labels, it also installs a DebouncingOnClickListener that forwards to
 * target.onClick. unbind clears the same fields, so the two methods must list the same bindings.
 * bind needs the layout to be in place before it runs.
 */
package com.zenmevo.yipeng.nurse.order.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmevo.yipeng.R;

/**
 * T may be the activity or any subclass of it. bind and unbind write the fields directly through
 * target, so the bound fields in the activity must not be private.
 */
public class YiPeiServicePlanActivity$$ViewBinder<T extends com.zenmevo.yipeng.nurse.order.activitys.YiPeiServicePlanActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The steps run in order. findRequiredView throws when an id is missing from source, and puts
   * the quoted description into its message. castView fails the same way when the view is not of
   * the field's type. A failure partway through therefore leaves the earlier fields assigned and
   * the earlier listeners attached.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each block reassigns it before installing a listener,
    // so each listener lands on the view that was just found.
    View view;
    // This is the only view of the chOffSiteVisitDoctor group. In the activity it carries that
    // group's single option, so a click flips that one value.
    view = finder.findRequiredView(source, R.id.tv1_ChOffSiteVisitDoctor, "field 'tv1ChOffSiteVisitDoctor' and method 'onClick'");
    target.tv1ChOffSiteVisitDoctor = finder.castView(view, R.id.tv1_ChOffSiteVisitDoctor, "field 'tv1ChOffSiteVisitDoctor'");
    // DebouncingOnClickListener ignores clicks on any debounced view until the main thread has
    // posted its re-enable. A quick double tap therefore reaches doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares the activity's single onClick, which tells the views apart
        // by id. The anonymous class captures target, which is why that parameter is final.
        target.onClick(v);
      }
    });
    // This block and the next three bind the four views of the know-customer group. The activity
    // pairs them in this order with the strings of R.array.chKnowCustomer.
    view = finder.findRequiredView(source, R.id.tv1_knowClient, "field 'tv1KnowClient' and method 'onClick'");
    target.tv1KnowClient = finder.castView(view, R.id.tv1_knowClient, "field 'tv1KnowClient'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern as the first know-customer view. The click reaches onClick, which toggles only
    // the entry whose stored view is the clicked one.
    view = finder.findRequiredView(source, R.id.tv2_knowClient, "field 'tv2KnowClient' and method 'onClick'");
    target.tv2KnowClient = finder.castView(view, R.id.tv2_knowClient, "field 'tv2KnowClient'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv3_knowClient, "field 'tv3KnowClient' and method 'onClick'");
    target.tv3KnowClient = finder.castView(view, R.id.tv3_knowClient, "field 'tv3KnowClient'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last of the four know-customer views. If R.array.chKnowCustomer held more than
    // four strings, the activity's tag setup would index past these views.
    view = finder.findRequiredView(source, R.id.tv4_knowClient, "field 'tv4KnowClient' and method 'onClick'");
    target.tv4KnowClient = finder.castView(view, R.id.tv4_knowClient, "field 'tv4KnowClient'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views make up the communicate-customer group. All of them share one ParamsData
    // tag set by the activity, so a click on any of them reaches the whole group.
    view = finder.findRequiredView(source, R.id.tv1_communicateClient, "field 'tv1CommunicateClient' and method 'onClick'");
    target.tv1CommunicateClient = finder.castView(view, R.id.tv1_communicateClient, "field 'tv1CommunicateClient'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv2_communicateClient, "field 'tv2CommunicateClient' and method 'onClick'");
    target.tv2CommunicateClient = finder.castView(view, R.id.tv2_communicateClient, "field 'tv2CommunicateClient'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv3_communicateClient, "field 'tv3CommunicateClient' and method 'onClick'");
    target.tv3CommunicateClient = finder.castView(view, R.id.tv3_communicateClient, "field 'tv3CommunicateClient'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These are the six views of the data-transfer group, the largest one. They are paired by
    // index with R.array.chDataTransfer, and the free-text field after them holds extra text for
    // the same topic.
    view = finder.findRequiredView(source, R.id.tv1_DataTransfer, "field 'tv1DataTransfer' and method 'onClick'");
    target.tv1DataTransfer = finder.castView(view, R.id.tv1_DataTransfer, "field 'tv1DataTransfer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv2_DataTransfer, "field 'tv2DataTransfer' and method 'onClick'");
    target.tv2DataTransfer = finder.castView(view, R.id.tv2_DataTransfer, "field 'tv2DataTransfer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv3_DataTransfer, "field 'tv3DataTransfer' and method 'onClick'");
    target.tv3DataTransfer = finder.castView(view, R.id.tv3_DataTransfer, "field 'tv3DataTransfer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The fourth to sixth data-transfer views follow the same pattern. Their order here does not
    // matter to the activity, which builds its own array in a fixed order.
    view = finder.findRequiredView(source, R.id.tv4_DataTransfer, "field 'tv4DataTransfer' and method 'onClick'");
    target.tv4DataTransfer = finder.castView(view, R.id.tv4_DataTransfer, "field 'tv4DataTransfer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv5_DataTransfer, "field 'tv5DataTransfer' and method 'onClick'");
    target.tv5DataTransfer = finder.castView(view, R.id.tv5_DataTransfer, "field 'tv5DataTransfer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv6_DataTransfer, "field 'tv6DataTransfer' and method 'onClick'");
    target.tv6DataTransfer = finder.castView(view, R.id.tv6_DataTransfer, "field 'tv6DataTransfer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This edit text also gets a click listener, but the activity's onClick has no case for its
    // id. A click falls through the switch and changes nothing, and the field's text is only read
    // when saving.
    view = finder.findRequiredView(source, R.id.et_otherSubmit, "field 'etOtherSubmit' and method 'onClick'");
    target.etOtherSubmit = finder.castView(view, R.id.et_otherSubmit, "field 'etOtherSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These are the three views of the know-hospital group. Their selection is sent under the key
    // chKnowHospital.
    view = finder.findRequiredView(source, R.id.tv1_knowHospital, "field 'tv1KnowHospital' and method 'onClick'");
    target.tv1KnowHospital = finder.castView(view, R.id.tv1_knowHospital, "field 'tv1KnowHospital'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv2_knowHospital, "field 'tv2KnowHospital' and method 'onClick'");
    target.tv2KnowHospital = finder.castView(view, R.id.tv2_knowHospital, "field 'tv2KnowHospital'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv3_knowHospital, "field 'tv3KnowHospital' and method 'onClick'");
    target.tv3KnowHospital = finder.castView(view, R.id.tv3_knowHospital, "field 'tv3KnowHospital'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Like et_otherSubmit, this field has a listener whose id onClick ignores. Its text is saved
    // as chKnowHospitalInspectText, and a counter label shows its length.
    view = finder.findRequiredView(source, R.id.et_posibbleCheck, "field 'etPosibbleCheck' and method 'onClick'");
    target.etPosibbleCheck = finder.castView(view, R.id.et_posibbleCheck, "field 'etPosibbleCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These are the three views of the know-expert group. The group uses R.array.chKnowExpert and
    // the key chKnowExpert.
    view = finder.findRequiredView(source, R.id.tv1_knowExport, "field 'tv1KnowExport' and method 'onClick'");
    target.tv1KnowExport = finder.castView(view, R.id.tv1_knowExport, "field 'tv1KnowExport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv2_knowExport, "field 'tv2KnowExport' and method 'onClick'");
    target.tv2KnowExport = finder.castView(view, R.id.tv2_knowExport, "field 'tv2KnowExport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv3_knowExport, "field 'tv3KnowExport' and method 'onClick'");
    target.tv3KnowExport = finder.castView(view, R.id.tv3_knowExport, "field 'tv3KnowExport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views make up the communicate-expert group. They are paired in this order with
    // the strings of R.array.chCommunicationExpert.
    view = finder.findRequiredView(source, R.id.tv1_commuExport, "field 'tv1CommuExport' and method 'onClick'");
    target.tv1CommuExport = finder.castView(view, R.id.tv1_commuExport, "field 'tv1CommuExport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv2_commuExport, "field 'tv2CommuExport' and method 'onClick'");
    target.tv2CommuExport = finder.castView(view, R.id.tv2_commuExport, "field 'tv2CommuExport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv3_commuExport, "field 'tv3CommuExport' and method 'onClick'");
    target.tv3CommuExport = finder.castView(view, R.id.tv3_commuExport, "field 'tv3CommuExport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These are the five views of the goods-ready group, saved under the key chGoodsReady.
    view = finder.findRequiredView(source, R.id.tv1_prepareThing, "field 'tv1PrepareThing' and method 'onClick'");
    target.tv1PrepareThing = finder.castView(view, R.id.tv1_prepareThing, "field 'tv1PrepareThing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv2_prepareThing, "field 'tv2PrepareThing' and method 'onClick'");
    target.tv2PrepareThing = finder.castView(view, R.id.tv2_prepareThing, "field 'tv2PrepareThing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv3_prepareThing, "field 'tv3PrepareThing' and method 'onClick'");
    target.tv3PrepareThing = finder.castView(view, R.id.tv3_prepareThing, "field 'tv3PrepareThing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv4_prepareThing, "field 'tv4PrepareThing' and method 'onClick'");
    target.tv4PrepareThing = finder.castView(view, R.id.tv4_prepareThing, "field 'tv4PrepareThing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last goods-ready view. Like every option view, it must receive a tag during the
    // activity's setup, because onClick reads the tag without checking.
    view = finder.findRequiredView(source, R.id.tv5_prepareThing, "field 'tv5PrepareThing' and method 'onClick'");
    target.tv5PrepareThing = finder.castView(view, R.id.tv5_prepareThing, "field 'tv5PrepareThing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views make up the scheduling group, saved under the key chScheduling.
    view = finder.findRequiredView(source, R.id.tv1_journeyPlan, "field 'tv1JourneyPlan' and method 'onClick'");
    target.tv1JourneyPlan = finder.castView(view, R.id.tv1_journeyPlan, "field 'tv1JourneyPlan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv2_journeyPlan, "field 'tv2JourneyPlan' and method 'onClick'");
    target.tv2JourneyPlan = finder.castView(view, R.id.tv2_journeyPlan, "field 'tv2JourneyPlan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv3_journeyPlan, "field 'tv3JourneyPlan' and method 'onClick'");
    target.tv3JourneyPlan = finder.castView(view, R.id.tv3_journeyPlan, "field 'tv3JourneyPlan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views make up the chOther group. They are bound the same way as the option
    // groups above.
    view = finder.findRequiredView(source, R.id.tv1_others, "field 'tv1Others' and method 'onClick'");
    target.tv1Others = finder.castView(view, R.id.tv1_others, "field 'tv1Others'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv2_others, "field 'tv2Others' and method 'onClick'");
    target.tv2Others = finder.castView(view, R.id.tv2_others, "field 'tv2Others'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv3_others, "field 'tv3Others' and method 'onClick'");
    target.tv3Others = finder.castView(view, R.id.tv3_others, "field 'tv3Others'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Another free-text field that has a listener but no case in onClick. Its text is sent as
    // chSpecificRequire.
    view = finder.findRequiredView(source, R.id.et_client_require, "field 'etClientRequire' and method 'onClick'");
    target.etClientRequire = finder.castView(view, R.id.et_client_require, "field 'etClientRequire'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This free-text field is sent as chMaybeRisk. Clicking it has no effect beyond the normal
    // focus and editing behaviour.
    view = finder.findRequiredView(source, R.id.et_risk_point, "field 'etRiskPoint' and method 'onClick'");
    target.etRiskPoint = finder.castView(view, R.id.et_risk_point, "field 'etRiskPoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This free-text field is sent as chRiskMeasure. Its length is shown in tvCountMeatures.
    view = finder.findRequiredView(source, R.id.et_meatures, "field 'etMeatures' and method 'onClick'");
    target.etMeatures = finder.castView(view, R.id.et_meatures, "field 'etMeatures'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_save is the only bound view whose click starts a network request, because onClick routes
    // it to saveData. Debouncing drops a second tap that arrives before the re-enable.
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The five counter labels from here on are bound as fields only, with no listener. The
    // activity's text watchers write character counts into them.
    view = finder.findRequiredView(source, R.id.tv_count_otherSubmit, "field 'tvCountOtherSubmit'");
    target.tvCountOtherSubmit = finder.castView(view, R.id.tv_count_otherSubmit, "field 'tvCountOtherSubmit'");
    view = finder.findRequiredView(source, R.id.tv_count_posibbleCheck, "field 'tvCountPosibbleCheck'");
    target.tvCountPosibbleCheck = finder.castView(view, R.id.tv_count_posibbleCheck, "field 'tvCountPosibbleCheck'");
    view = finder.findRequiredView(source, R.id.tv_count_client_require, "field 'tvCountClientRequire'");
    target.tvCountClientRequire = finder.castView(view, R.id.tv_count_client_require, "field 'tvCountClientRequire'");
    view = finder.findRequiredView(source, R.id.tv_count_risk_point, "field 'tvCountRiskPoint'");
    target.tvCountRiskPoint = finder.castView(view, R.id.tv_count_risk_point, "field 'tvCountRiskPoint'");
    view = finder.findRequiredView(source, R.id.tv_count_meatures, "field 'tvCountMeatures'");
    target.tvCountMeatures = finder.castView(view, R.id.tv_count_meatures, "field 'tvCountMeatures'");
    // From here to the end, six views form the sourceofNo group. The activity registers them with
    // R.array.sourceofNo in this same order.
    view = finder.findRequiredView(source, R.id.tv1_internetReserve, "field 'tv1InternetReserve' and method 'onClick'");
    target.tv1InternetReserve = finder.castView(view, R.id.tv1_internetReserve, "field 'tv1InternetReserve'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the second sourceofNo view. Several options in a group can be selected at once,
    // because a click toggles only its own entry.
    view = finder.findRequiredView(source, R.id.tv2_doctor_plus, "field 'tv2DoctorPlus' and method 'onClick'");
    target.tv2DoctorPlus = finder.castView(view, R.id.tv2_doctor_plus, "field 'tv2DoctorPlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv3_now_plus, "field 'tv3NowPlus' and method 'onClick'");
    target.tv3NowPlus = finder.castView(view, R.id.tv3_now_plus, "field 'tv3NowPlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the fourth sourceofNo view. The binding order of the views does not affect which
    // string each one is paired with.
    view = finder.findRequiredView(source, R.id.tv1_before_visit, "field 'tv1BeforeVisit' and method 'onClick'");
    target.tv1BeforeVisit = finder.castView(view, R.id.tv1_before_visit, "field 'tv1BeforeVisit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv2_before_check, "field 'tv2BeforeCheck' and method 'onClick'");
    target.tv2BeforeCheck = finder.castView(view, R.id.tv2_before_check, "field 'tv2BeforeCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last sourceofNo view. Any view added to the layout needs a block here and a
    // matching null in unbind.
    view = finder.findRequiredView(source, R.id.tv3_no_need_plus, "field 'tv3NoNeedPlus' and method 'onClick'");
    target.tv3NoNeedPlus = finder.castView(view, R.id.tv3_no_need_plus, "field 'tv3NoNeedPlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every field assigned in bind, one for one, so the target no longer refers to the views.
   * It does not remove the click listeners, which still hold target through their captured
   * variable.
   */
  @Override
  public void unbind(T target) {
    // This runs in the same order as bind, but the order does not matter here because each line is
    // independent.
    target.tv1ChOffSiteVisitDoctor = null;
    target.tv1KnowClient = null;
    target.tv2KnowClient = null;
    target.tv3KnowClient = null;
    target.tv4KnowClient = null;
    target.tv1CommunicateClient = null;
    target.tv2CommunicateClient = null;
    target.tv3CommunicateClient = null;
    target.tv1DataTransfer = null;
    target.tv2DataTransfer = null;
    target.tv3DataTransfer = null;
    target.tv4DataTransfer = null;
    target.tv5DataTransfer = null;
    target.tv6DataTransfer = null;
    target.etOtherSubmit = null;
    target.tv1KnowHospital = null;
    target.tv2KnowHospital = null;
    target.tv3KnowHospital = null;
    target.etPosibbleCheck = null;
    target.tv1KnowExport = null;
    target.tv2KnowExport = null;
    target.tv3KnowExport = null;
    target.tv1CommuExport = null;
    target.tv2CommuExport = null;
    target.tv3CommuExport = null;
    target.tv1PrepareThing = null;
    target.tv2PrepareThing = null;
    target.tv3PrepareThing = null;
    target.tv4PrepareThing = null;
    target.tv5PrepareThing = null;
    target.tv1JourneyPlan = null;
    target.tv2JourneyPlan = null;
    target.tv3JourneyPlan = null;
    target.tv1Others = null;
    target.tv2Others = null;
    target.tv3Others = null;
    target.etClientRequire = null;
    target.etRiskPoint = null;
    target.etMeatures = null;
    target.tvSave = null;
    // The counter labels are cleared as well, even though they never had a listener.
    target.tvCountOtherSubmit = null;
    target.tvCountPosibbleCheck = null;
    target.tvCountClientRequire = null;
    target.tvCountRiskPoint = null;
    target.tvCountMeatures = null;
    target.tv1InternetReserve = null;
    target.tv2DoctorPlus = null;
    target.tv3NowPlus = null;
    target.tv1BeforeVisit = null;
    target.tv2BeforeCheck = null;
    // This is the last field bound in bind. Keep this list and bind in step when views are added
    // or removed.
    target.tv3NoNeedPlus = null;
  }
}
