/*
 * Connects the views of the lecture recording screen to the activity's fields and click handler.
 * bind looks up each view by id in the source, casts it to the field's type and stores it on the
 * target. For the record, stop, time text, play, pause, complete and back views it also attaches a
 * listener that forwards clicks to onViewClicked. unbind clears the view fields again, so the
 * activity must not touch them before bind or after unbind.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmevo.abase.widget.SeekArc;
import com.zenmevo.yipeng.R;

/**
 * Generic over the target type, so the binder also serves any subclass of LectureRecordActivity.
 */
public class LectureRecordActivity$$ViewBinder<T extends com.zenmevo.yipeng.doctor.ui.me.activity.LectureRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted description if its id is not in the inflated
   * layout, so binding stops at the first missing view. The single local view is reused for every
   * lookup, so each listener is attached right after its own lookup, before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.round_circle_view, "field 'mRoundCircleView'");
    target.mRoundCircleView = finder.castView(view, R.id.round_circle_view, "field 'mRoundCircleView'");
    view = finder.findRequiredView(source, R.id.record_start_btn, "field 'recordStartBtn' and method 'onViewClicked'");
    target.recordStartBtn = finder.castView(view, R.id.record_start_btn, "field 'recordStartBtn'");
    // DebouncingOnClickListener drops a click that follows too soon on an earlier one, so a double
    // tap yields one onViewClicked call. Every clickable view shares that one handler, which tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.record_stop_btn, "field 'recordStopBtn' and method 'onViewClicked'");
    target.recordStopBtn = finder.castView(view, R.id.record_stop_btn, "field 'recordStopBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.record_text, "field 'recordText'");
    target.recordText = finder.castView(view, R.id.record_text, "field 'recordText'");
    view = finder.findRequiredView(source, R.id.playing_time_text, "field 'playingTimeText' and method 'onViewClicked'");
    target.playingTimeText = finder.castView(view, R.id.playing_time_text, "field 'playingTimeText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.play_btn_disable, "field 'playBtnDisable'");
    target.playBtnDisable = finder.castView(view, R.id.play_btn_disable, "field 'playBtnDisable'");
    view = finder.findRequiredView(source, R.id.play_btn_available, "field 'playBtnAvailable' and method 'onViewClicked'");
    target.playBtnAvailable = finder.castView(view, R.id.play_btn_available, "field 'playBtnAvailable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.pause_btn, "field 'pauseBtn' and method 'onViewClicked'");
    target.pauseBtn = finder.castView(view, R.id.pause_btn, "field 'pauseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.play_text, "field 'playText'");
    target.playText = finder.castView(view, R.id.play_text, "field 'playText'");
    view = finder.findRequiredView(source, R.id.complete_btn_disable, "field 'completeBtnDisable'");
    target.completeBtnDisable = finder.castView(view, R.id.complete_btn_disable, "field 'completeBtnDisable'");
    view = finder.findRequiredView(source, R.id.complete_btn_available, "field 'completeBtnAvailable' and method 'onViewClicked'");
    target.completeBtnAvailable = finder.castView(view, R.id.complete_btn_available, "field 'completeBtnAvailable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.complete_text, "field 'completeText'");
    target.completeText = finder.castView(view, R.id.complete_text, "field 'completeText'");
    view = finder.findRequiredView(source, R.id.record_circle_bg, "field 'roundCircleBg'");
    target.roundCircleBg = finder.castView(view, R.id.record_circle_bg, "field 'roundCircleBg'");
    view = finder.findRequiredView(source, R.id.play_tips_text, "field 'playTipsText'");
    target.playTipsText = finder.castView(view, R.id.play_tips_text, "field 'playTipsText'");
    view = finder.findRequiredView(source, R.id.play_seek_bar, "field 'mPlaySeekBar'");
    target.mPlaySeekBar = finder.castView(view, R.id.play_seek_bar, "field 'mPlaySeekBar'");
    // The back button has only a click listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.record_activity_back_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views and still hold the target.
   */
  @Override public void unbind(T target) {
    target.mRoundCircleView = null;
    target.recordStartBtn = null;
    target.recordStopBtn = null;
    target.recordText = null;
    target.playingTimeText = null;
    target.playBtnDisable = null;
    target.playBtnAvailable = null;
    target.pauseBtn = null;
    target.playText = null;
    target.completeBtnDisable = null;
    target.completeBtnAvailable = null;
    target.completeText = null;
    target.roundCircleBg = null;
    target.playTipsText = null;
    target.mPlaySeekBar = null;
  }
}
