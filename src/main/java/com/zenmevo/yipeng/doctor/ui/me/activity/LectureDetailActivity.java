/*
 * Shows one lecture's title and creation time, plays its file through a bound player service, and
 * offers a menu to rename, publish, unpublish or delete it. onCreate looks the lecture up in the
 * model, binds the service and shows a loading dialog. onServiceConnected gives the player the
 * file's URL and registers this activity as its listener; the player's callbacks then drive the
 * seek bar, the time labels and the play button. Edits go out as bundles through the lecture
 * controller, and their results come back through handleSuccessMessage or handleFailMessage. The
 * seek bar listener and the player callbacks share currentPosition and isUserControl.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenmevo.abase.AppData;
import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.bean.LectureInfo;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.DoctorLectureController;
import com.zenmevo.yipeng.doctor.model.DoctorLectureModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.services.PlayerSevice;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * Acts as both the service connection and the player listener, so the binder and the playback
 * callbacks all arrive at this one object.
 */
public class LectureDetailActivity extends BaseActivity implements ServiceConnection, PlayerSevice.OnPlayListener {

    /**
     * Intent extra keys written by start and read back in onCreate.
     */
    public static final String LECTURE_ID = "LectureDetailActivity.LECTURE_ID";
    public static final String RELEASE_TYPE = "LectureDetailActivity.RELEASE_TYPE";

    private TextView lectureTitle;
    private TextView lectureTime;
    private PlayerSevice.PlayController mPlayerController;
    private LectureInfo lectureInfo;
    private PopupWindow popupWindow;
    private Dialog dialog;
    private IController mNetController;
    private SeekBar seekBar;
    private ImageView playBtn;
    private TextView timeStart;
    private TextView timeEnd;
    /**
     * Holds the playback position in the player's units, which the labels treat as milliseconds.
     * The player callback writes it, and so does a user drag; on release it is the target passed
     * to seek.
     */
    private int currentPosition;

    /**
     * True while the user drags the seek bar, so player position updates do not move the thumb
     * under the finger.
     */
    private boolean isUserControl;

    /**
     * A release_type of 1 makes onCreate use the published list; any other value uses the
     * unpublished list.
     */
    public static void start(Context context, Long lectureId, int release_type) {
        Intent intent = new Intent(context, LectureDetailActivity.class);
        intent.putExtra(LECTURE_ID, lectureId);
        intent.putExtra(RELEASE_TYPE, release_type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_lecture_detail);
        setTitleBarVisibility(View.GONE);
        initTitleBar();
        lectureTitle = (TextView) findViewById(R.id.lecture_detail_title);
        lectureTime = (TextView) findViewById(R.id.lecture_detail_time);
        timeStart = (TextView) findViewById(R.id.lecture_detail_time_start);
        timeEnd = (TextView) findViewById(R.id.lecture_detail_time_end);
        seekBar = (SeekBar) findViewById(R.id.lecture_detail_play_bar);
        playBtn = (ImageView) findViewById(R.id.lecture_detail_play_controller);
        mNetController = new DoctorLectureController(this);
        // -1 is used when the extra is absent, so the model lookup returns whatever it holds for
        // that id, possibly null.
        long lectureId = getIntent().getLongExtra(LECTURE_ID, -1);
        int release_type = getIntent().getIntExtra(RELEASE_TYPE, 0);
        if (release_type == 1) {
            lectureInfo = DoctorLectureModel.getInstance().getPublishedById(lectureId);
        } else {
            lectureInfo = DoctorLectureModel.getInstance().getNotPublishedById(lectureId);
        }
        // With no lecture the activity closes before binding, which is why onDestroy checks
        // lectureInfo before unbinding.
        if (lectureInfo == null) {
            finish();
        } else {
            lectureTitle.setText(lectureInfo.getTitle());
            Long createDate = lectureInfo.getCreateDate();
            // createDate is epoch milliseconds formatted as a date, then two spaces, then a
            // 24-hour time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            lectureTime.setText(sdf.format(createDate));
            Intent intent = new Intent(this, PlayerSevice.class);
            bindService(intent, this, BIND_AUTO_CREATE);
            timeStart.setText("00:00");
            timeEnd.setText("00:00");
            playBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Status 3 is the same value onStatusChange tests when choosing the button
                    // image, so the toggle and the icon stay consistent.
                    if (mPlayerController.getStatus() == 3) {
                        mPlayerController.pause();
                    } else {
                        mPlayerController.play();
                    }

                }
            });

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    isUserControl = false;
                    // Seeks to the last value the user dragged to. If the thumb was touched but
                    // not moved, this is the last position the player reported.
                    mPlayerController.seek(currentPosition);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    isUserControl = true;

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // Only user changes are recorded here; programmatic setProgress calls from
                    // onPlayPostion must not feed back into currentPosition.
                    if (fromUser) {
                        currentPosition = progress;
                    }
                }
            });
            isUserControl = false;
            setLoadingDialogText(R.string.loading);
            // Stays visible until onTotalTime or onPlayError dismisses it.
            loadingDialogUtil.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbind is tied to the bind made in onCreate once a lecture was found.
        if (lectureInfo != null) {
            unbindService(this);
        }
    }

    @Override
    public void initTitleBar() {
        findViewById(R.id.activity_lecture_detail_back_icon)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        final View.OnClickListener mRightLayoutOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Dims the whole window while the menu is open; the popup's dismiss listener
                // restores the alpha to 1.
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);
                int[] p = new int[2];
                v.getLocationInWindow(p);
                View view = LayoutInflater.from(LectureDetailActivity.this).inflate(R.layout.lecture_menu, null);
                view.findViewById(R.id.lecture_detail_change_name).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DialogFactory.editDialog(LectureDetailActivity.this, R.string.please_input_title, lectureInfo.getTitle(),
                                new GKCallback<String>() {

                            @Override
                            public void response(String object) {
                                setLoadingDialogText(R.string.changing_title);
                                renameLecture(object);

                            }
                        });
                        popupWindow.dismiss();

                    }
                });
                TextView publish = (TextView) view.findViewById(R.id.lecture_detail_publish);
                // When the status is not 0 the layout's own text for this item is kept.
                if (lectureInfo.getReleaseStatus() == 0) {
                    publish.setText(R.string.publish_lecture);
                }
                publish.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String s;
                        // The status is read at click time, so the prompt matches a status that an
                        // earlier request in this session may have changed.
                        if (lectureInfo.getReleaseStatus() == 0) {
                            s = String.format(getString(R.string.notice_publish_lecture), lectureInfo.getTitle());
                        } else {
                            s = String.format(getString(R.string.notice_cancel_publish_lecture), lectureInfo.getTitle());
                        }
                        dialog = DialogFactory.showMessageDialog(LectureDetailActivity.this, null, s,
                                getString(R.string.confirm), getString(R.string.cancel),
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        int msg;
                                        // Read again when confirm is pressed, so the request sent
                                        // matches the status the dialog described.
                                        if (lectureInfo.getReleaseStatus() == 0) {
                                            publishLecture();
                                            msg = R.string.publishing;
                                        } else {
                                            cancelPublish();
                                            msg = R.string.canceling;
                                        }
                                        setLoadingDialogText(msg);
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                }, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                        dialog.show();
                        popupWindow.dismiss();
                    }
                });
                view.findViewById(R.id.lecture_detail_delete).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog = DialogFactory.showMessageDialog(LectureDetailActivity.this, null,
                                String.format(getString(R.string.notice_delete_lecture), lectureInfo.getTitle()),
                                getString(R.string.confirm), getString(R.string.cancel), new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        setLoadingDialogText(R.string.deleting);
                                        deleteLectur();
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                }, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }

                                    }
                                });
                        dialog.show();
                        popupWindow.dismiss();
                    }
                });
                popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setFocusable(true);
                // Anchored under the "more" view, shifted horizontally by that view's window x
                // coordinate and down by a fixed 240 pixels.
                popupWindow.showAsDropDown(v, p[0], 240);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);


                    }
                });
            }
        };
        findViewById(R.id.activity_lecture_detail_more)
                .setOnClickListener(mRightLayoutOnClickListener);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        mPlayerController = (PlayerSevice.PlayController) service;
        mPlayerController.setListener(this);
        // The binder is cast directly to the service's controller type, then given the file server
        // root joined with the lecture's relative file path.
        mPlayerController.prepare(AppData.getInstance().getFileServerRootUri() + File.separator + lectureInfo.getFilePath());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mPlayerController.setListener(null);
    }

    @Override
    public void onPlayPostion(final int position) {
        if (!isUserControl) {
            // Position updates are posted to the activity's handler rather than applied in the
            // callback itself.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    currentPosition = position;
                    seekBar.setProgress(position);
                    // Adding 500 before dividing rounds to the nearest second; for example, 125600
                    // gives 126 seconds, then "02:06". Minutes wrap at 60, so hours are not shown.
                    long seconds = (currentPosition + 500) / 1000;
                    long second = seconds % 60;
                    long minute = seconds / 60 % 60;
                    String time =
                            String.format("%1$s:%2$s", minute < 10 ? ("0" + minute) : ("" + minute), second < 10 ? ("0" + second) : ("" + second));
                    timeStart.setText(time);

                }
            });
        }
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        Bundle bundle = (Bundle) msg.obj;
        // The result bundle travels in msg.obj; a delete closes the screen after its toast.
        if (msg.what == RequestKey.DELETE_LECTURE) {
            ToastUtil.showToastShort(this, getString(R.string.delete_success));
            finish();
        }
        if (msg.what == RequestKey.CHANGE_LECTURE_INFO) {
            String title = bundle.getString("title");
            // A non-empty title marks the result as a rename. Otherwise it is a publish change,
            // and releaseStatus is read with Bundle's default of 0 when the key is absent.
            if (!TextUtils.isEmpty(title)) {
                ToastUtil.showToastShort(this, getString(R.string.change_title_success));
                lectureInfo.setTitle(title);
                lectureTitle.setText(lectureInfo.getTitle());
            } else {
                int releaseStatus = bundle.getInt("releaseStatus");
                if (releaseStatus == 0) {
                    ToastUtil.showToastShort(this, getString(R.string.cancel_publish_success));
                } else {
                    ToastUtil.showToastShort(this, getString(R.string.publish_success));
                }
                // The local copy is updated so the menu label and later prompts reflect the new
                // status without reloading.
                lectureInfo.setReleaseStatus(releaseStatus);
            }
        }
    }

    @Override
    protected void handleFailMessage(Message msg) {
        super.handleFailMessage(msg);
        ToastUtil.showToastShort(this, getString(R.string.operate_failed));
    }

    @Override
    public void onBufferingUpdate(int percent) {
        seekBar.setSecondaryProgress(percent);

    }

    @Override
    public void onPlayError() {
        ToastUtil.showToastLong(this, getResources().getString(R.string.play_error));
        loadingDialogUtil.dismiss();
    }

    @Override
    public void onStatusChange(int oldStatus, int newStatus) {
        // Status 3 shows the play drawable and every other status shows the pause drawable.
        if (newStatus == 3) {
            playBtn.setBackgroundResource(R.drawable.lecture_icon_play);
        } else {
            playBtn.setBackgroundResource(R.drawable.lecture_icon_pause);
        }
    }

    @Override
    public void onTotalTime(int totalTime) {
        // Formatted with the same rounding as onPlayPostion; for example, 59600 gives 60 seconds,
        // shown as "01:00".
        long seconds = (totalTime + 500) / 1000;
        long second = seconds % 60;
        long minute = seconds / 60 % 60;
        String time =
                String.format("%1$s:%2$s", minute < 10 ? ("0" + minute) : ("" + minute), second < 10 ? ("0" + second) : ("" + second));
        timeEnd.setText(time);
        // The bar's range is the total time, so progress values are positions in the same units
        // the player reports and seek expects.
        seekBar.setMax(totalTime);
        loadingDialogUtil.dismiss();
    }

    private void deleteLectur() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", lectureInfo.getId());
        bundle.putLong("doctorId", LoginDoctorModel.getInstance().getLoginDoctor().getId());
        mNetController.processCommand(RequestKey.DELETE_LECTURE, bundle);
    }

    /**
     * Sends release status 0 with the lecture and doctor ids; handleSuccessMessage reads the
     * status back to choose its toast.
     */
    private void cancelPublish() {
        Bundle bundle = new Bundle();
        bundle.putInt("releaseStatus", 0);
        bundle.putLong("id", lectureInfo.getId());
        bundle.putInt("doctorId", LoginDoctorModel.getInstance().getLoginDoctor().getId());
        mNetController.processCommand(RequestKey.CHANGE_LECTURE_INFO, bundle);
    }

    /**
     * Sends release status 1, the value handleSuccessMessage reports as published.
     */
    private void publishLecture() {
        Bundle bundle = new Bundle();
        bundle.putInt("releaseStatus", 1);
        bundle.putLong("id", lectureInfo.getId());
        bundle.putInt("doctorId", LoginDoctorModel.getInstance().getLoginDoctor().getId());
        mNetController.processCommand(RequestKey.CHANGE_LECTURE_INFO, bundle);
    }

    private void renameLecture(String title) {
        Bundle bundle = new Bundle();
        // The current release status is sent along with the new title, so a rename leaves the
        // publish state as it was.
        bundle.putInt("releaseStatus", lectureInfo.getReleaseStatus());
        bundle.putLong("id", lectureInfo.getId());
        bundle.putInt("doctorId", LoginDoctorModel.getInstance().getLoginDoctor().getId());
        bundle.putString("title", title);
        mNetController.processCommand(RequestKey.CHANGE_LECTURE_INFO, bundle);
    }
}
