/*
 * Settings screen that turns taps on its rows into screen launches, web pages, stored toggles,
 * cache clearing, update checks and logout. findView looks up every row and hides some of them
 * based on app configuration. setListener then makes this activity the click listener for each
 * row, so it must run after findView, whose fields it uses. Every tap goes to onClickEvent, which
 * branches on the view id. processLogic sets the four toggle icons from cached ints, and onResume
 * shows the combined size of the download and image cache folders next to the clear-cache row.
 */
package com.cydetia.view.setting.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.BaseConfiguration;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.framework.update.UpdateManager;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.mobile.android.tools.sdcard.SDCardUtil;
import com.cydetia.view.ejia.R;
import com.cydetia.view.im.util.NormalUtils;
import com.cydetia.view.login.ui.IntroActivity;
import com.cydetia.view.login.ui.IntroVideoActivity;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.me.ui.BlackPersonsListActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.util.ResourceUtils;
import com.cydetia.view.other.widget.TrackBackGroundButton;

/**
 * 设置
 */
public class SettingActivity extends BaseTopActivity {
    /**
     * 修改密码
     */
    private RelativeLayout   alter_rl;
    /**
     * 帐号关联
     */
    private RelativeLayout   bind_account_rl;
    /**
     * 收货地址。
     */
    private RelativeLayout   my_address_rl;
    /**
     * 黑名单
     */
    private RelativeLayout   my_black_list_rl;

    /**
     * 意见反馈
     */
    private RelativeLayout   feedback_rl;
    /**
     * 检查新版本
     */
    private RelativeLayout   new_version_rl;
    /**
     * 清理缓存
     */
    private RelativeLayout   cache_rl;

    /**
     * 关于
     */
    private RelativeLayout   about_rl;
    /**
     * 功能简介
     */
    private RelativeLayout   intro_rl;
    /**
     * 语言切换
     */
    private RelativeLayout   rl_language_switch;

    /**
     * 退出登录
     */
    private TrackBackGroundButton logout_bt;

    /**
     * 清理缓存
     */
    private TextView         cache_tv;

    /**
     * 消息声音
     */
    private ImageView        sound_iv;
    /**
     * 消息振动
     */
    private ImageView        vibrate_iv;
    /**
     * 省流量模式。
     */
    private ImageView        flow_iv;
    /**
     * 安全输入。
     */
    private ImageView        input_iv;

    /**
     * Person ID read once in loadLayout and used only to build the change-password URL; the toggle
     * branches read DJCacheUtil.readPersonID() again on every tap instead.
     */
    private String           mUserID;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.fragment_setting);
        mUserID = DJCacheUtil.readPersonID();
        setSwipeBackEnable(false);
    }

    @Override
    protected void findView() {
        topbarView.setLeftImage(R.drawable.button_back);
        topbarView.setTitle(R.string.menu_setting);
        alter_rl = (RelativeLayout) findViewById(R.id.alter_rl);
        // Divider under the change-password row, kept only as a local because it is needed just
        // for hiding together with the row below.
        View alter_rl_line = findViewById(R.id.alter_rl_line);
        bind_account_rl = (RelativeLayout) findViewById(R.id.bind_account_rl);
        my_address_rl = (RelativeLayout) findViewById(R.id.my_address_rl);
        my_black_list_rl = (RelativeLayout) findViewById(R.id.my_black_list_rl);
        feedback_rl = (RelativeLayout) findViewById(R.id.feedback_rl);
        new_version_rl = (RelativeLayout) findViewById(R.id.new_version_rl);
        cache_rl = (RelativeLayout) findViewById(R.id.cache_rl);
        cache_tv = (TextView) findViewById(R.id.cache_tv);
        about_rl = (RelativeLayout) findViewById(R.id.about_rl);
        // An app code of "020" hides the About row; its click listener is still attached in
        // setListener, but a GONE view cannot receive taps.
        if (Configuration.getAppCode(mContext, R.string.app_code).equals("020")) {
            about_rl.setVisibility(View.GONE);
        }
        intro_rl = (RelativeLayout) findViewById(R.id.intro_rl);
        rl_language_switch = (RelativeLayout) findViewById(R.id.rl_language_switch);
        logout_bt = (TrackBackGroundButton) findViewById(R.id.logout_bt);
        sound_iv = (ImageView) findViewById(R.id.sound_switch_iv);
        vibrate_iv = (ImageView) findViewById(R.id.vibrate_switch_iv);
        flow_iv = (ImageView) findViewById(R.id.flow_switch_iv);
        input_iv = (ImageView) findViewById(R.id.input_switch_iv);
        // The intro row stays visible only when the intro_switch customization flag is supported.
        if (!Configuration.isCustomizationSupport(mContext, R.string.intro_switch)) {
            intro_rl.setVisibility(View.GONE);
        }
        
        // Customized builds hide the feedback row entirely.
        if(Configuration.isCustomization(mContext)){
            feedback_rl.setVisibility(View.GONE);
        }
        
        // Row and divider are hidden together so no stray separator line is left behind.
        if(!Configuration.isCustomizationSupport(mContext, R.string.modipassword_switch)){
            alter_rl.setVisibility(View.GONE);
            alter_rl_line.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        // Every row shares this activity as listener; onClickEvent tells them apart by view id,
        // and the top bar's left button arrives as R.id.topbar_left.
        topbarView.setLeftClickListener(this);
        alter_rl.setOnClickListener(this);
        bind_account_rl.setOnClickListener(this);
        my_address_rl.setOnClickListener(this);
        my_black_list_rl.setOnClickListener(this);
        feedback_rl.setOnClickListener(this);
        new_version_rl.setOnClickListener(this);
        cache_rl.setOnClickListener(this);
        about_rl.setOnClickListener(this);
        intro_rl.setOnClickListener(this);
        rl_language_switch.setOnClickListener(this);
        logout_bt.setOnClickListener(this);
        sound_iv.setOnClickListener(this);
        vibrate_iv.setOnClickListener(this);
        flow_iv.setOnClickListener(this);
        input_iv.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        // Any id without its own case, such as a view given this listener elsewhere, falls to the
        // default branch and shows the "unfulfilled" message.
        switch (v.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.alter_rl:
                // Changing the password is allowed only in the ExpStateNo state; any other state
                // shows the not-logged-in hint instead.
                if (Configuration.ExpState.ExpStateNo == Configuration.getMISEXP(mContext)) {
                    Intent alterIntent = new Intent(mContext, WebActivity.class);
                    alterIntent.putExtra("category", 3);
                    alterIntent.putExtra("title", getResources().getString(R.string.setting_change_password));
                    // The page URL is the configured modify URL plus the person ID as a query
                    // parameter; for example a modify URL ".../modify" and ID "42" give
                    // ".../modify?personID=42".
                    alterIntent.putExtra("web_url", Configuration.getWebUrl(mContext, R.string.modify) + "?personID=" + mUserID);
                    startActivity(alterIntent);
                } else {
                    DJToastUtil.showHintToast(mContext, getResources().getString(R.string.prompt_nologin));
                }
                break;
            case R.id.bind_account_rl:
                if (Configuration.ExpState.ExpStateNo == Configuration.getMISEXP(mContext)) {
                    Intent bindIntent = new Intent(mContext, BindAccountActivity.class);
                    startActivity(bindIntent);
                } else {
                    DJToastUtil.showHintToast(mContext, getResources().getString(R.string.prompt_nologin));
                }
                break;
            // 地址
            case R.id.my_address_rl:
                // The address page has no experience-state check; it is opened in WebActivity with
                // the cached access token appended as the access_token query parameter.
                Intent addressIntent = new Intent(mContext, WebActivity.class);
                addressIntent.putExtra("category", 21);
                addressIntent.putExtra("title", getResources().getString(R.string.title_my_address));
                addressIntent.putExtra("web_url",
                        BaseConfiguration.getWebHost(mContext) + getResources().getString(R.string.my_address_path) + "?access_token="
                                + DJCacheUtil.readToken());
                startActivity(addressIntent);
                break;
            // 黑名单
            case R.id.my_black_list_rl:
                Intent blackIntent = new Intent(mContext, BlackPersonsListActivity.class);
                startActivity(blackIntent);
                break;
            case R.id.new_version_rl:
                if (Configuration.ExpState.ExpStateNo == Configuration.getMISEXP(mContext)) {
                    // The update check is allowed only in the ExpStateNo state; if the user
                    // installs an update, the listener exits the whole app through mApplication.
                    UpdateManager updateManager = UpdateManager.getUpdateManager(new UpdateManager.OnOperateListener() {
                        public void onInstall() {
                            // 安装时杀死程序
                            mApplication.exitApp(null);
                        }

                        public void onFinish() {
                        }
                    }, false);
                    updateManager.checkAppUpdate(mContext, true);
                } else {
                    DJToastUtil.showHintToast(mContext, getResources().getString(R.string.prompt_nologin));
                }
                break;
            // 消息通知设置start
            // 声音设置
            case R.id.sound_switch_iv:
                // Each toggle reads the stored int with a default of 1, so a user with no saved
                // value counts as on. A 1 becomes 0 and any other value becomes 1; the new value
                // is written back and mirrored in the icon's selected state. First tap with
                // nothing stored: reads 1, stores 0, icon unselected.
                int soundswitch = CacheAppData.readInt(mContext, StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), "SoundMode"), 1);
                if (soundswitch == 1) {
                    soundswitch = 0;
                } else {
                    soundswitch = 1;
                }
                // Same per-user key as the read above and as processLogic, so the icon state on
                // the next visit matches what is written here.
                CacheAppData.keepInt(mContext, StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), "SoundMode"), soundswitch);
                sound_iv.setSelected(soundswitch == 1 ? true : false);
                break;
            // 震动设置
            case R.id.vibrate_switch_iv:
                // Vibration follows the sound toggle's pattern: per-user key, default 1, flipped
                // and saved.
                int vibrateswitch = CacheAppData.readInt(mContext, StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), "VibrateMode"), 1);
                if (vibrateswitch == 1) {
                    vibrateswitch = 0;
                } else {
                    vibrateswitch = 1;
                }
                CacheAppData.keepInt(mContext, StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), "VibrateMode"), vibrateswitch);
                vibrate_iv.setSelected(vibrateswitch == 1 ? true : false);
                break;
            // 省流量模式
            case R.id.flow_switch_iv:
                // Traffic-saving mode uses the same per-user pattern with a default of 1.
                int flowswitch = CacheAppData.readInt(mContext, StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), "SaveTrafficMode"), 1);
                if (flowswitch == 1) {
                    flowswitch = 0;
                } else {
                    flowswitch = 1;
                }
                CacheAppData.keepInt(mContext, StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), "SaveTrafficMode"), flowswitch);
                flow_iv.setSelected(flowswitch == 1 ? true : false);
                break;
            // 输入安全
            case R.id.input_switch_iv:
                // Secure input differs from the other toggles: its key has no person-ID prefix, so
                // it is shared by all users on the device, and it defaults to 0. A first tap
                // therefore stores 1 and selects the icon.
                int inputswitch = CacheAppData.readInt(mContext, "securityInputMode", 0);
                if (inputswitch == 1) {
                    inputswitch = 0;
                } else {
                    inputswitch = 1;
                }
                CacheAppData.keepInt(mContext, "securityInputMode", inputswitch);
                input_iv.setSelected(inputswitch == 1 ? true : false);
                break;
            case R.id.rl_language_switch://语言切换
                Intent languageIntent = new Intent(mContext, LanguageSwitchActivity.class);
                startActivity(languageIntent);
                break;
            
            case R.id.feedback_rl:
                // The feedback URL joins the web host, the form_show path and the form_feedback
                // path with no separator added, so the string resources must carry their own
                // slashes.
                Intent feedBackIntent = new Intent(mContext, WebActivity.class);
                feedBackIntent.putExtra("category", 6);
                feedBackIntent.putExtra("title", getResources().getString(R.string.setting_advice_feedback));
                feedBackIntent.putExtra("web_url",
                        BaseConfiguration.getWebHost(mContext) + getString(R.string.form_show) + getString(R.string.form_feedback));
                startActivity(feedBackIntent);
                break;
            case R.id.cache_rl:
                // Cache clearing first asks for confirmation; cancel only dismisses the dialog.
                showConfirmPrompt(getResources().getString(R.string.alert_title_propmpt),
                        getResources().getString(R.string.prompt_cache_clear),
                        getResources().getString(R.string.btn_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, getResources().getString(R.string.btn_submit), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Clearing runs only when the SD card state check passes;
                                // otherwise a message asks the user to check the card.
                                if (SDCardUtil.checkSDCardState()) {
                                    // The progress indicator is shown before the task starts and
                                    // hidden in onPostExecute, so it stays up for the whole
                                    // background deletion.
                                    progressShow(getResources().getString(R.string.processing_waiting), false);

                                    new AsyncTask<Void, Void, Boolean>() {
                                        @Override
                                        protected void onPostExecute(Boolean result) {
                                            // Runs on the UI thread after doInBackground returns:
                                            // hides progress, shows the success crouton and resets
                                            // the label to the plain text without a size suffix.
                                            progressHide();
                                            DJToastUtil.showCrouton(mContext, getResources().getString(R.string.setting_clear_success));
                                            cache_tv.setText(getResources().getString(R.string.setting_clear_cache));
                                        };

                                        @Override
                                        protected Boolean doInBackground(Void... params) {
                                            // Runs off the UI thread. The image loader cache is
                                            // cleared first; because of the short-circuit &&, the
                                            // download folder is deleted only if deleting the
                                            // update folder returned true.
                                            ImageLoader.clearCache();
                                            return FileUtil.deleteFile(FileUtil.getUpdateFolder())
                                                    && FileUtil.deleteFile(FileUtil.getDownloadFolder());
                                        }
                                    }.execute();
                                } else {
                                    DJToastUtil.showMessage(mContext, getResources().getString(R.string.setting_check_sdcard));
                                }
                            }
                        });
                break;
            case R.id.about_rl:
                Intent aboutIntent = new Intent(mContext, AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.intro_rl:
                // The video intro is chosen only when a raw resource named "media" exists (a
                // non-zero id) and the configured intro order is "VideoThanGuide". Otherwise the
                // image intro opens, with the background and logo string arrays passed as extras.
                if(ResourceUtils.getResourceID(mContext, "media", "raw", 0)!=0 && Configuration.getIntroSort(mContext).equals("VideoThanGuide")){
                 // 显示宣传视频
                    startActivity(new Intent(mContext, IntroVideoActivity.class));
                }else {
                    // 显示宣传图片
                    Intent intent = new Intent(mContext, IntroActivity.class);
                    String[] backGrounds = mContext.getResources().getStringArray(R.array.intro_background);
                    String[] imageLogos = mContext.getResources().getStringArray(R.array.intro_logo);
                    intent.putExtra("background", backGrounds);
                    intent.putExtra("image", imageLogos);
                    startActivity(intent);
                }

                // Applies to whichever intro screen was started above and turns off the transition
                // animation.
                overridePendingTransition(0, 0);
                break;
            case R.id.logout_bt:
                // Logout confirmation uses the showConfirmPrompt form without a separate title;
                // cancel only dismisses the dialog.
                showConfirmPrompt(getResources().getString(R.string.prompt_exit_sure), getResources().getString(R.string.btn_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, getResources().getString(R.string.btn_submit), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                
                                dialog.dismiss();
                                // Logout is delegated to NormalUtils with the application object,
                                // after the dialog has been dismissed.
                                NormalUtils.doLogout(mContext, mApplication, false);

                            }
                        });
                
                break;
            default:
                // Shown for any click whose view id has no case above.
                DJToastUtil.showMessage(mContext, getResources().getString(R.string.setting_unfulfilled));
                break;
        }
    }

    @Override
    public String getPageID() {
        // Fixed identifier for this page, returned to the base activity.
        return "Setting";
    }
    
    @Override
    protected void processLogic() {
        // Each icon uses the same key and default as its toggle branch in onClickEvent (1 for the
        // three per-user modes, 0 for secure input), so the state shown on first display matches
        // what the first tap will flip.
        sound_iv.setSelected(CacheAppData.readInt(mContext, StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), "SoundMode"), 1) == 1 ? true : false);
        vibrate_iv.setSelected(CacheAppData.readInt(mContext, StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), "VibrateMode"), 1) == 1 ? true : false);
        flow_iv.setSelected(CacheAppData.readInt(mContext, StringUtil.makeupStringWithUnderline(DJCacheUtil.readPersonID(), "SaveTrafficMode"), 1) == 1 ? true : false);
        input_iv.setSelected(CacheAppData.readInt(mContext, "securityInputMode", 0) == 1 ? true : false);
    }
    
    @Override
    protected void onResume() {
        try {
            // Sizes are recomputed on every resume, so the label also reflects files added while
            // the user was away. The shown figure counts only the download folder and the image
            // cache directory, even though clearing also deletes the update folder.
            long appSize = FileUtil.getFileSize(FileUtil.getDownloadFolder());
            long cacheSize = FileUtil.getFileSize(ImageLoader.getCacheDirectory());
            long size = appSize + cacheSize;
            // A total of 0 leaves the label unchanged. For example, 1,048,576 bytes of downloads
            // plus 524,288 bytes of image cache give 1,572,864 bytes, which FormetFileSize formats
            // and the label shows in parentheses.
            if (size > 0) {
                String formatSize = FileUtil.FormetFileSize(size);
                cache_tv.setText(getResources().getString(R.string.setting_clear_cache) + "(" + formatSize + ")");
            }
        } catch (Exception e) {
            // Any failure while measuring is only printed, so the label keeps its earlier text and
            // the screen still resumes.
            e.printStackTrace();
        }
        // Android requires super.onResume() to be called from this override; here it runs after
        // the size label has been updated.
        super.onResume();
    }

}
