/*
 * Runs a voice-recording screen: DJRecorder captures the clip, the on-screen button groups are
 * swapped to match the recorder state, and DJPlayer plays the finished take back for review. A
 * background track picked in ChooseBGMActivity can loop through a MediaPlayer that starts, pauses
 * and stops together with the recorder. If the screen stops while a recording is running, a
 * notification shows the running time until the screen starts again. Pressing done moves the
 * recorded file to an upload file named after the title and returns its path. recordManager is
 * assigned in loadLayout and must exist before setListener registers the recorder callbacks.
 */
package com.cydetia.view.feed.ui;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.media.DJPlayer;
import com.cydetia.mobile.android.framework.component.media.DJRecorder;
import com.cydetia.mobile.android.framework.component.media.exception.InRecordingException;
import com.cydetia.mobile.android.framework.component.media.exception.InSuspendException;
import com.cydetia.mobile.android.framework.component.media.exception.NoAuthorityException;
import com.cydetia.mobile.android.framework.component.media.exception.RecordTooShortException;
import com.cydetia.mobile.android.framework.component.media.handler.IPlayerListener;
import com.cydetia.mobile.android.framework.component.media.handler.IRecordListener;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.util.Constants;
import com.cydetia.view.other.util.DateUtil;
import com.cydetia.view.other.util.ResourceUtils;
import com.cydetia.view.other.util.TimeUtil;

import java.io.File;
import java.util.Date;

/**
 * Extends BaseTopActivity, which supplies the top bar, mContext and the shared onClickEvent
 * dispatch that every clickable view here is routed through.
 */
public class RecordActivity extends BaseTopActivity {

    /**
     * Shown again by almost every action, so that together with record_content_view it is visible
     * after the title editor loses focus.
     */
    private RelativeLayout record_content;
    /**
     * Shows the level image picked in onVolumeChange while recording, and is reset to record0
     * after a stop that leaves the recorder in state 2.
     */
    private ImageView record_content_view;

    // 主要row_1的操作
    private RelativeLayout record_oparetion;
    /**
     * Shows the recorded length while recording and reviewing, and voice_length_play replaces it
     * during playback.
     */
    private TextView voice_length;
    private TextView voice_length_play;
    /**
     * The start button also resumes: onClickEvent calls resumeRecord instead of startRecord when
     * the recorder reports state 2.
     */
    private LinearLayout record_start_ll;
    private LinearLayout record_stop_ll;

    /**
     * The play-back button; it and record_restart_ll only appear once a recording has been
     * stopped.
     */
    private LinearLayout record_continue_ll;
    private LinearLayout record_suspend_ll;
    private LinearLayout record_stop_play_ll;
    private LinearLayout record_restart_ll;

    /**
     * record_popup and voice_rcd_hint_tooshort form a transient hint box whose text is
     * record_exp_short; each use hides it again through mHandler after 500 or 1000 ms.
     */
    private LinearLayout record_popup;
    private LinearLayout voice_rcd_hint_tooshort;
    private TextView record_exp_short;
    private TextView tv_choose_bgm;
    private EditText record_title;
    /**
     * Default title, "record-" plus the date number, restored into record_title whenever the field
     * is left empty and compared against in the title click to clear it.
     */
    private String temp_title;
    private InputMethodManager inputManager;
    private boolean isChanging = false;
    private ProgressBar seekbar;
    private String title;

    // 通知栏管理
    private boolean isNotif = false;
    /**
     * Non-null only between setNotif and the next onStart; notif_handler checks it before posting
     * because onStart cancels and clears it while isNotif stays true.
     */
    private NotificationManager manager; // 通知栏管理
    private Notification notif;
    /**
     * Only reset when the recording is restarted and printed in the notification log line; the
     * notification text itself is built from recordManager.getRecordTime().
     */
    private String notif_min = "", notif_second = "";

    /**
     * Index of the chosen background track, -1 when none was returned; a value of 3 makes
     * onActivityResult look up the raw resource "bgm3".
     */
    private int position = -1;
    /**
     * Looping background-music player created in onActivityResult, driven by the record buttons
     * and released in onDestroy.
     */
    private MediaPlayer mPlayer = null;
    private RelativeLayout rl_choose_record;

    private DJRecorder recordManager;

    /**
     * Posts the delayed runnables that hide the hint popup again.
     */
    private Handler mHandler = new Handler();

    /**
     * Runs notification refreshes and the hint popup on the main thread; onTimeChange and onStop
     * send message 0 to rewrite the notification text.
     */
    @SuppressLint("HandlerLeak")
    private Handler notif_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Rebuilds the notification text from the recorder time in seconds, e.g. 125 s
                // becomes "02:05" through /60 and %60.
                case 0:
                    Log.d("notif_handler", "0" + notif_min + ":" + notif_second);
                    notif.contentView.setTextViewText(R.id.content_notif_view_text, String.format(mContext.getResources().getString(R.string.processing_recording2) +" %02d:%02d", recordManager.getRecordTime() / 60, recordManager.getRecordTime() % 60));
                    if (manager != null) {
                        // Notifying with id 0 again replaces the notification posted by setNotif
                        // instead of stacking a new one.
                        manager.notify(0, notif);
                    }

                    break;
                // Shows the record-done hint for 500 ms.
                case 1:
                    record_popup.setVisibility(View.VISIBLE);
                    voice_rcd_hint_tooshort.setVisibility(View.VISIBLE);
                    record_exp_short.setText(mContext.getResources().getString(R.string.record_ac_record_done));
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            voice_rcd_hint_tooshort.setVisibility(View.GONE);
                            record_popup.setVisibility(View.GONE);
                        }
                    }, 500);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_record);

        // Must run before setListener, which registers callbacks on this recorder instance.
        recordManager = DJRecorder.mediaManager();
    }

    @Override
    protected void findView() {
        topbarView.setLeftImage(R.drawable.button_back);
        topbarView.setRightTV(getResources().getString(R.string.btn_done));
        topbarView.setTitle(getResources().getString(R.string.btn_record));

        record_title = (EditText) findViewById(R.id.record_title);
        // Keeps the InputMethodManager used throughout to hide the keyboard from record_title's
        // window.
        inputManager = (InputMethodManager) record_title.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        record_content = (RelativeLayout) findViewById(R.id.record_content);
        record_oparetion = (RelativeLayout) findViewById(R.id.record_oparetion);

        voice_length = (TextView) findViewById(R.id.voice_length);
        voice_length_play = (TextView) findViewById(R.id.voice_length_play);
        record_start_ll = (LinearLayout) findViewById(R.id.record_start_ll);
        record_stop_ll = (LinearLayout) findViewById(R.id.record_stop_ll);
        record_restart_ll = (LinearLayout) findViewById(R.id.record_restart_ll);
        record_continue_ll = (LinearLayout) findViewById(R.id.record_continue_ll);
        record_suspend_ll = (LinearLayout) findViewById(R.id.record_suspend_ll);
        record_stop_play_ll = (LinearLayout) findViewById(R.id.record_stop_play_ll);
        record_content_view = (ImageView) findViewById(R.id.record_content_view);
        record_popup = (LinearLayout) findViewById(R.id.record_popup);
        voice_rcd_hint_tooshort = (LinearLayout) findViewById(R.id.voice_rcd_hint_tooshort);
        record_exp_short = (TextView) findViewById(R.id.record_exp_short);
        tv_choose_bgm = (TextView) findViewById(R.id.tv_choose_bgm);
        rl_choose_record = (RelativeLayout) findViewById(R.id.rl_choose_record);
        // The background-music picker row is only shown when the configured app code equals "020";
        // starting a recording hides it and a restart shows it again for the same code.
        if (Configuration.getAppCode(mContext, R.string.app_code).equals("020")) {
            rl_choose_record.setVisibility(View.VISIBLE);
        }

        // Builds the default title from the record label and the current date number and keeps a
        // copy in temp_title.
        title = getResources().getString(R.string.btn_record) + "-" + DateUtil.getDateNumber(new Date());
        record_title.setText(title);
        temp_title = title;
        seekbar = (ProgressBar) findViewById(R.id.seekbar);

    }

    /**
     * Routes the top bar and every button to onClickEvent through this activity, then adds the
     * editor and recorder callbacks.
     */
    @Override
    protected void setListener() {
        topbarView.setLeftClickListener(this);
        topbarView.setRightTVClickListener(this);

        voice_length.setOnClickListener(this);
        voice_length_play.setOnClickListener(this);
        record_start_ll.setOnClickListener(this);
        record_stop_ll.setOnClickListener(this);
        record_restart_ll.setOnClickListener(this);
        record_continue_ll.setOnClickListener(this);
        record_suspend_ll.setOnClickListener(this);
        record_stop_play_ll.setOnClickListener(this);
        record_oparetion.setOnClickListener(this);
        record_title.setOnClickListener(this);
        tv_choose_bgm.setOnClickListener(this);
        // When the keyboard action is pressed, an empty title falls back to temp_title and the
        // recording area reappears; returning false leaves the default editor action handling in
        // place.
        record_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ("".equals(record_title.getText().toString())) {
                    record_title.setText(temp_title);
                }
                record_content.setVisibility(View.VISIBLE);
                record_content_view.setVisibility(View.VISIBLE);
                return false;
            }
        });

        // The recorder reports volume and elapsed time through this listener while recording.
        recordManager.setRecordListener(new IRecordListener() {

            public void pauseRecord() {
            }

            @Override
            public void onVolumeChange(double volume) {
                // The cast applies to volume before the division, so the level is the whole part
                // divided by 2000 with integer division: 4500.7 gives 4500 / 2000 = 2 and shows
                // record3; a negative value such as -1000 truncates to 0 and shows record0.
                switch ((int) volume / 2000) {
                    case 0:
                        record_content_view.setImageResource(R.drawable.record0);
                        break;
                    case 1:
                        record_content_view.setImageResource(R.drawable.record7);
                        break;
                    case 2:
                        record_content_view.setImageResource(R.drawable.record3);
                        break;
                    case 3:
                        record_content_view.setImageResource(R.drawable.record4);
                        break;
                    case 4:
                        record_content_view.setImageResource(R.drawable.record6);
                        break;
                    case 5:
                        record_content_view.setImageResource(R.drawable.record8);
                        break;
                    case 6:
                        record_content_view.setImageResource(R.drawable.record2);
                        break;
                    case 7:
                        record_content_view.setImageResource(R.drawable.record1);
                        break;
                    // Any level of 8 or more, i.e. volume of 16000 and up, uses the same image as
                    // level 7.
                    default:
                        record_content_view.setImageResource(R.drawable.record1);
                        break;
                }
            }

            // Called with the elapsed recording time; the displayed length is read from
            // recordManager rather than from the argument.
            @Override
            public void onTimeChange(int time) {
                // Keeps the notification text in step with the recording once the screen has been
                // stopped.
                if (isNotif) {
                    notif_handler.sendEmptyMessage(0);
                }

                voice_length.setText(TimeUtil.convertTime(recordManager.getRecordTime()));
                // Recording is capped at 300, shown as 05:00 by the minutes and seconds
                // formatting: the limit hint appears for 1000 ms and the recording and background
                // music are stopped.
                if (time >= 300) {
                    record_popup.setVisibility(View.VISIBLE);
                    voice_rcd_hint_tooshort.setVisibility(View.VISIBLE);
                    record_exp_short.setText(mContext.getResources().getString(R.string.record_ac_five_min));
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            voice_rcd_hint_tooshort.setVisibility(View.GONE);
                            record_popup.setVisibility(View.GONE);
                        }
                    }, 1000);
                    stopRecord();
                    if (mPlayer != null) {
                        mPlayer.stop();
                    }
                }
            }
        });
    }

    @Override
    protected void processLogic() {
    }

    /**
     * Back never simply closes the screen while a take exists: an active recording (state 1) is
     * paused and a stopped one (state 3) asks whether to discard it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("".equals(record_title.getText().toString())) {
                record_title.setText(temp_title);
            }
            record_content.setVisibility(View.VISIBLE);
            record_content_view.setVisibility(View.VISIBLE);
            // Returning here skips super.onKeyDown, so the default back handling does not close
            // the activity.
            if (1 == recordManager.getState()) {
                recordManager.pauseRecord();
                return result;
            }
            if (3 == recordManager.getState()) {
                showDialog(RecordActivity.this, 1);
                return result;
            }
            // For any other state the screen finishes and the key is still passed to
            // super.onKeyDown.
            finish();
        }
        result = super.onKeyDown(keyCode, event);
        return result;

    }

    /**
     * Single click dispatcher; most branches restore an empty title to temp_title and reshow the
     * recording area so the layout is consistent after the keyboard was open.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.topbar_left:
                // While recording (state 1) leaving only asks for confirmation through mode 1; the
                // recording is not paused first.
                if (1 == recordManager.getState()) {
                    record_start_ll.setPadding(34, 0, 0, 0);
                    if ("".equals(record_title.getText().toString())) {
                        record_title.setText(temp_title);
                    }
                    showDialog(RecordActivity.this, 1);
                } else if (3 == recordManager.getState()) {
                    // In state 3 a running or paused playback (DJPlayer state 1 or 2) is stopped
                    // and the review buttons restored before the discard question is asked.
                    DJPlayer player = DJPlayer.player();
                    if (1 == player.getState() || 2 == player.getState()) {
                        record_start_ll.setPadding(0, 0, 0, 0);
                        if ("".equals(record_title.getText().toString())) {
                            record_title.setText(temp_title);
                        }
                        DJPlayer.player().stop();
                        seekbar.setVisibility(View.GONE);

                        record_content.setVisibility(View.VISIBLE);
                        record_content_view.setVisibility(View.VISIBLE);

                        record_stop_play_ll.setVisibility(View.GONE);
                        record_restart_ll.setVisibility(View.VISIBLE);
                        record_continue_ll.setVisibility(View.VISIBLE);
                        voice_length.setVisibility(View.VISIBLE);
                        voice_length_play.setVisibility(View.GONE);
                    }
                    showDialog(RecordActivity.this, 1);
                } else {
                    // With no recording in progress the screen closes straight away.
                    finish();
                    inputManager.hideSoftInputFromWindow(record_title.getWindowToken(), 2);

                }
                break;

            case R.id.topRightTV:
                // The title is filtered before it is used as a file name below.
                String str = StringUtil.stringFilter(record_title.getText().toString());
                record_title.setText(str);
                // Checks run in order: nothing recorded (state 0), empty title, recording still
                // running or paused (state 1 or 2), and only then the file is saved.
                if (recordManager.getState() == 0) {

                    record_popup.setVisibility(View.VISIBLE);
                    voice_rcd_hint_tooshort.setVisibility(View.VISIBLE);
                    record_exp_short.setText(getResources().getString(R.string.record_ac_no_record));
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            voice_rcd_hint_tooshort.setVisibility(View.GONE);
                            record_popup.setVisibility(View.GONE);
                        }
                    }, 500);
                } else if ("".equals(record_title.getText().toString())) {
                    record_popup.setVisibility(View.VISIBLE);
                    voice_rcd_hint_tooshort.setVisibility(View.VISIBLE);
                    record_exp_short.setText(getResources().getString(R.string.record_ac_record_not_null));
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            voice_rcd_hint_tooshort.setVisibility(View.GONE);
                            record_popup.setVisibility(View.GONE);
                        }
                    }, 500);
                } else if (1 == recordManager.getState() || 2 == recordManager.getState()) {
                    record_popup.setVisibility(View.VISIBLE);
                    voice_rcd_hint_tooshort.setVisibility(View.VISIBLE);
                    record_exp_short.setText(getResources().getString(R.string.record_ac_record_stop));
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            voice_rcd_hint_tooshort.setVisibility(View.GONE);
                            record_popup.setVisibility(View.GONE);
                        }
                    }, 500);

                } else {
                    // An empty final path means the recorder produced no file, so only a failure
                    // toast is shown.
                    if (StringUtil.isEmpty(recordManager.getFinalRecordPath())) {
                        ToastUtil.showMessage(mContext, R.string.record_ac_record_failed);
                    } else {
                        // The target is the upload sound file named after the title, e.g. "Memo"
                        // becomes "Memo.amr", and the recorded file is renamed onto it.
                        File myPlayFile = FileUtil.findUploadSound(record_title.getText().toString() + ".amr");
                        File file = new File(recordManager.getFinalRecordPath());
                        file.renameTo(myPlayFile);
                        Intent intent = new Intent();
                        intent.putExtra("recordPath", myPlayFile.getAbsolutePath());
                        // Returns the target's absolute path under "recordPath" with result code
                        // Constants.RECORD_FINISH.
                        setResult(Constants.RECORD_FINISH, intent);
                        finish();
                        inputManager.hideSoftInputFromWindow(record_title.getWindowToken(), 2);
                    }
                }

                break;
            case R.id.record_title:
                // Tapping the title clears it only while it still holds the default text, so a
                // typed title is kept.
                if (record_title.getText() != null && temp_title.equals(record_title.getText().toString())) {
                    record_title.setText("");
                }
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // 4 is WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE, requesting the soft
                // keyboard for the title field.
                getWindow().setSoftInputMode(4);
                params.softInputMode = 4;
                break;
            case R.id.record_oparetion:
                // Tapping the operation area ends title editing: empty title restored, recording
                // area shown and keyboard hidden.
                if ("".equals(record_title.getText().toString())) {
                    record_title.setText(temp_title);
                }
                record_content.setVisibility(View.VISIBLE);
                record_content_view.setVisibility(View.VISIBLE);
                inputManager.hideSoftInputFromWindow(record_title.getWindowToken(), 2);

                break;
            case R.id.record_start_ll:
                if (Configuration.getAppCode(mContext, R.string.app_code).equals("020")) {
                    rl_choose_record.setVisibility(View.GONE);
                }
                try {
                    // State 2 resumes the existing take; any other state starts a new one, and the
                    // background music starts in both cases.
                    if (recordManager.getState() == 2) {
                        recordManager.resumeRecord();
                        if (mPlayer != null) {
                            mPlayer.start();
                        }

                    } else {
                        // If startRecord or resumeRecord throws, the buttons stay as they were and
                        // only the stop toast is shown for each of the three exceptions.
                        recordManager.startRecord();
                        if (mPlayer != null) {
                            mPlayer.start();
                        }
                    }
                    record_start_ll.setVisibility(View.GONE);
                    record_suspend_ll.setVisibility(View.VISIBLE);
                    record_stop_ll.setVisibility(View.VISIBLE);
                    if ("".equals(record_title.getText().toString())) {
                        record_title.setText(temp_title);
                    }
                    record_content.setVisibility(View.VISIBLE);
                    record_content_view.setVisibility(View.VISIBLE);
                    record_start_ll.setVisibility(View.GONE);
                    record_suspend_ll.setVisibility(View.VISIBLE);
                    record_stop_ll.setVisibility(View.VISIBLE);
                    seekbar.setVisibility(View.GONE);
                    inputManager.hideSoftInputFromWindow(record_title.getWindowToken(), 2);
                } catch (InRecordingException e) {
                    e.printStackTrace();
                    ToastUtil.showMessage(mContext, R.string.record_ac_record_stop);
                } catch (InSuspendException e) {
                    e.printStackTrace();
                    ToastUtil.showMessage(mContext, R.string.record_ac_record_stop);
                }catch(NoAuthorityException e){
        			 e.printStackTrace();
             		 ToastUtil.showMessage(mContext, R.string.record_ac_record_stop);
        		 }

                break;
            case R.id.record_suspend_ll:
                // Pauses the music before the recorder, then shows start (which will resume) and
                // stop in place of the pause button.
                if ("".equals(record_title.getText().toString())) {
                    record_title.setText(temp_title);
                }
                if (mPlayer != null) {
                    mPlayer.pause();
                }
                recordManager.pauseRecord();

                record_content.setVisibility(View.VISIBLE);
                record_content_view.setVisibility(View.VISIBLE);

                record_suspend_ll.setVisibility(View.GONE);
                record_start_ll.setVisibility(View.VISIBLE);
                record_stop_ll.setVisibility(View.VISIBLE);
                inputManager.hideSoftInputFromWindow(record_title.getWindowToken(), 2);

                break;
            case R.id.record_stop_ll:
                // Music is stopped first; stopRecord then switches the layout to the restart and
                // play-back buttons.
                if (mPlayer != null) {
                    mPlayer.stop();
                }
                stopRecord();

                break;
            case R.id.record_restart_ll:
                if ("".equals(record_title.getText().toString())) {
                    record_title.setText(temp_title);
                }
                // Restarting discards the current take, so it goes through the mode 2
                // confirmation.
                showDialog(RecordActivity.this, 2);

                break;

            case R.id.record_continue_ll:
                if ("".equals(record_title.getText().toString())) {
                    record_title.setText(temp_title);
                }
                // Switches to the playback counter starting at "00:00" and shows the seekbar that
                // playVoice's listener advances.
                voice_length_play.setVisibility(View.VISIBLE);
                voice_length.setVisibility(View.GONE);

                voice_length_play.setText("00:00");
                seekbar.setVisibility(View.VISIBLE);

                // Playback needs a final path that exists on disk; otherwise a failure toast is
                // shown while the layout still switches to playback mode.
                String path = recordManager.getFinalRecordPath();
                if (path != null) {
                    File myPlayFile = new File(path);

                    if (myPlayFile != null && myPlayFile.exists()) {
                        seekbar.setProgress(0);
                        playVoice(myPlayFile);
                    } else {
                        ToastUtil.showMessage(mContext, R.string.record_ac_record_failed);
                        Log.d("没有选择文件", "没有选择文件");
                    }
                } else {
                    ToastUtil.showMessage(mContext, R.string.record_ac_record_failed);
                    Log.d("没有选择文件", "没有选择文件");
                }

                record_content.setVisibility(View.VISIBLE);
                record_content_view.setVisibility(View.VISIBLE);

                // Only the stop-play button is shown until playback stops, either here or through
                // onPlayStop.
                record_restart_ll.setVisibility(View.GONE);
                record_continue_ll.setVisibility(View.GONE);
                record_stop_play_ll.setVisibility(View.VISIBLE);

                inputManager.hideSoftInputFromWindow(record_title.getWindowToken(), 2);

                break;

            case R.id.record_stop_play_ll:
                if ("".equals(record_title.getText().toString())) {
                    record_title.setText(temp_title);
                }
                // Restores the recorded length before stopping, since the playback counter showed
                // the position.
                voice_length.setText(TimeUtil.convertTime(recordManager.getRecordTime()));
                // DJPlayer states 1 and 2 are the ones treated as playing or paused throughout
                // this class, so only those are stopped.
                if (1 == DJPlayer.player().getState() || 2 == DJPlayer.player().getState()) {
                    DJPlayer.player().stop();
                }
                seekbar.setVisibility(View.GONE);
                record_content.setVisibility(View.VISIBLE);
                record_content_view.setVisibility(View.VISIBLE);

                record_stop_play_ll.setVisibility(View.GONE);
                record_restart_ll.setVisibility(View.VISIBLE);
                record_continue_ll.setVisibility(View.VISIBLE);
                voice_length.setVisibility(View.VISIBLE);
                voice_length_play.setVisibility(View.GONE);
                inputManager.hideSoftInputFromWindow(record_title.getWindowToken(), 2);
                break;
            case R.id.tv_choose_bgm:
                // The result of this request comes back in onActivityResult under request code
                // 0x201.
                Intent bgm_intent = new Intent(mContext, ChooseBGMActivity.class);
                startActivityForResult(bgm_intent, 0x201);
                break;
            default:
                // Any other registered view, such as the two length labels, only restores the
                // title and the recording area.
                if ("".equals(record_title.getText().toString())) {
                    record_title.setText(temp_title);
                }
                record_content.setVisibility(View.VISIBLE);
                record_content_view.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Acts as a toggle: if DJPlayer is already in state 1 or 2 the call stops it instead of
     * starting the given file.
     */
    public void playVoice(File voiceUrl) {
        try {
            if (1 == DJPlayer.player().getState() || 2 == DJPlayer.player().getState()) {
                DJPlayer.player().stop();
            } else {
                // The listener drives the seekbar and counter: onDurationGaint sets the maximum,
                // onProgress the position, and onPlayStop restores the review buttons and recorded
                // length.
                DJPlayer.player().play(voiceUrl.getAbsolutePath(), new IPlayerListener() {

                    @Override
                    public void onProgress(int curProgress) {
                        seekbar.setProgress(curProgress);
                        // The progress value is shown as minutes and seconds, e.g. 75 becomes
                        // "01:15".
                        voice_length_play.setText(String.format("%02d:%02d", curProgress / 60, curProgress % 60));
                    }

                    @Override
                    public void onPlayStart() {
                    }

                    @Override
                    public void onPlayStop() {
                        record_stop_play_ll.setVisibility(View.GONE);
                        voice_length_play.setVisibility(View.GONE);
                        voice_length.setVisibility(View.VISIBLE);
                        record_restart_ll.setVisibility(View.VISIBLE);
                        record_continue_ll.setVisibility(View.VISIBLE);
                        seekbar.setVisibility(View.GONE);
                        voice_length.setText(TimeUtil.convertTime(recordManager.getRecordTime()));
                    }

                    @Override
                    public void onDurationGaint(int duration) {
                        seekbar.setMax(duration);
                    }
                });
            }
        } catch (Exception e) {
            // Any failure to start or stop playback is only printed, leaving the layout already
            // set by the caller.
            e.printStackTrace();
        }
    }

    /**
     * Shared by the stop button and the 300 time limit in onTimeChange.
     */
    private void stopRecord() {

        try {
            // A RecordTooShortException skips the layout reset inside the try and shows the
            // too-short toast instead.
            recordManager.stopRecord();
            if ("".equals(record_title.getText().toString())) {
                record_title.setText(temp_title);
            }
            record_content.setVisibility(View.VISIBLE);
            record_content_view.setVisibility(View.VISIBLE);
            seekbar.setVisibility(View.GONE);
            inputManager.hideSoftInputFromWindow(record_title.getWindowToken(), 2);

        } catch (RecordTooShortException e) {
            e.printStackTrace();
            ToastUtil.showMessage(mContext, R.string.record_ac_short);
        }
        // After the stop attempt, state 2 means the take was not finished, so the level image is
        // reset to record0.
        if (2 == recordManager.getState()) {
            record_content_view.setImageResource(R.drawable.record0);
        }

        // Whether or not the stop succeeded, the record buttons are replaced by restart and
        // play-back.
        record_stop_ll.setVisibility(View.GONE);
        record_start_ll.setVisibility(View.GONE);
        record_suspend_ll.setVisibility(View.GONE);
        record_restart_ll.setVisibility(View.VISIBLE);
        record_continue_ll.setVisibility(View.VISIBLE);

    }

    /**
     * Mode 1 asks whether to discard an unsaved take and leave; mode 2 asks whether to replace the
     * take with a new one. Other modes show nothing.
     */
    private void showDialog(Context context, int mode) {
        if (mode == 1) {
            android.content.res.Resources resources = getResources();
            showConfirmPrompt(resources.getString(R.string.prompt_record_unsaved), resources.getString(R.string.btn_record_give_up), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Discards the take through restoreRecord and stops playback before finishing,
                    // so nothing keeps playing after the screen closes.
                    recordManager.restoreRecord();
                    if (1 == DJPlayer.player().getState() || 2 == DJPlayer.player().getState()) {
                        DJPlayer.player().stop();
                    }
                    finish();
                    inputManager.hideSoftInputFromWindow(record_title.getWindowToken(), 2);
                }
            }, resources.getString(R.string.btn_record_continue), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Continuing only closes the dialog and the keyboard; the recorder is left as
                    // it was.
                    dialog.dismiss();
                    inputManager.hideSoftInputFromWindow(record_title.getWindowToken(), 2);
                }
            });
        } else if (mode == 2) {
            android.content.res.Resources resources = getResources();
            // Confirming puts the screen back into its initial state: recorder restored,
            // notification flags cleared, both counters at "00:00" and only the start button
            // visible.
            showConfirmPrompt(resources.getString(R.string.prompt_record_replace), resources.getString(R.string.record_ac_record_again), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (Configuration.getAppCode(mContext, R.string.app_code).equals("020")) {
                        rl_choose_record.setVisibility(View.VISIBLE);
                    }
                    recordManager.restoreRecord();
                    // Clearing isNotif stops onTimeChange from sending notification updates for
                    // the new take.
                    isNotif = false;
                    notif_min = "";
                    notif_second = "";
                    String result_time_len = "00:00";
                    voice_length.setText(result_time_len);
                    voice_length_play.setText(result_time_len);

                    record_content.setVisibility(View.VISIBLE);
                    record_content_view.setVisibility(View.VISIBLE);

                    record_start_ll.setVisibility(View.VISIBLE);
                    record_restart_ll.setVisibility(View.GONE);
                    record_continue_ll.setVisibility(View.GONE);
                    record_suspend_ll.setVisibility(View.GONE);
                    record_stop_ll.setVisibility(View.GONE);
                    seekbar.setVisibility(View.GONE);
                    inputManager.hideSoftInputFromWindow(record_restart_ll.getWindowToken(), 2);
                }
            }, resources.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    inputManager.hideSoftInputFromWindow(record_title.getWindowToken(), 2);
                }
            });
        }
    }

    /**
     * Leaving the screen during an active recording (state 1) posts the recording notification and
     * fills its time text at once.
     */
    @Override
    protected void onStop() {
        if (recordManager.getState() == 1) {
            setNotif(mContext, getResources().getString(R.string.processing_recording));
            notif_handler.sendEmptyMessage(0);
        }
        super.onStop();
    }

    /**
     * Coming back removes every notification of this app's manager and drops the reference, which
     * is what notif_handler's null check guards.
     */
    @Override
    protected void onStart() {
        if (manager != null) {
            manager.cancelAll();
            manager = null;
        }
        super.onStart();
    }

    // 通知栏显示
    private void setNotif(Context context, String data) {
        // Marks that time updates should also refresh the notification, then builds and posts it
        // with id 0.
        isNotif = true;
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        notif = new Notification(R.drawable.app_logo, data, System.currentTimeMillis());

        // Both auto-cancel and ongoing flags are set; the ongoing flag keeps it in the shade while
        // recording continues.
        notif.flags |= Notification.FLAG_AUTO_CANCEL;// 允许自动清除
        notif.flags |= Notification.FLAG_ONGOING_EVENT;// FLAG_ONGOING_EVENT
        // 表示该通知在用户没有点中或着删除之前一直存在，一般用于有正在运行事件提示

        Intent intent = new Intent(context, RecordActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Tapping the notification reopens this activity with NEW_TASK and SINGLE_TOP, so an
        // instance on top of the stack is reused instead of stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_UPDATE_CURRENT lets a later setNotif reuse request code 0 with the new intent's
        // extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notif.contentView = new RemoteViews(getPackageName(), R.layout.view_notif_content);
        notif.contentIntent = contentIntent;
        // The custom layout has no text until notif_handler's message 0 fills
        // content_notif_view_text.
        manager.notify(0, notif);
    }

    /**
     * Stops any DJPlayer playback and releases the background-music player so neither outlives the
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (1 == DJPlayer.player().getState() || 2 == DJPlayer.player().getState()) {
            DJPlayer.player().stop();
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Handles the background-music choice requested with 0x201; only result code 0x202 with a
     * "position" other than -1 creates a player.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int id = 0;
        switch (requestCode) {
            case 0x201:
                if (resultCode == 0x202) {
                    position = data.getIntExtra("position", -1);
                    if (position != -1) {
                        // Looks up the raw resource "bgm" plus the position, e.g. position 2 gives
                        // "bgm2"; id stays 0 when no resource is resolved and the player is not
                        // created.
                        id = ResourceUtils.getResourceID(mContext, "bgm" + position, "raw", id);
                        if (id != 0) {
                            mPlayer = MediaPlayer.create(this, id);
                            // Looping keeps the track playing for the whole recording, which can
                            // be up to the 300 limit.
                            mPlayer.setLooping(true);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fixed page identifier "Record" reported to the base activity.
     */
    @Override
    public String getPageID() {
        return "Record";
    }
}
