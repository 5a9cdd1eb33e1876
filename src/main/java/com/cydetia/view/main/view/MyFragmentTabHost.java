/*
 * Bottom tab bar whose tabs are built from preset menu entries, with each tab tagged by its menu
 * ID. setupTabItem applies the themed background colour and opacity and adds one tab per model,
 * and addTabItem builds the indicator view, tags it with the ID and passes the menu as fragment
 * arguments. A tap first goes through onTouch, which can block it through access control. It then
 * reaches onTabChanged, which either switches fragments and restyles every indicator, or, for a
 * menu code with no fragment class, runs a phone or sign-in action and restores the previous tab.
 * mCurrentTag is the shared state that styling, re-tap detection and that fallback all read.
 */
package com.cydetia.view.main.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.android.base.util.UUIDUtil;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.esn.model.topic.MBottomButtonStyle;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.app.ui.SigninActivity;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.callback.IRefreshView;
import com.cydetia.view.main.model.TabModel;
import com.cydetia.view.main.util.ConfigManager;
import com.cydetia.view.main.util.FragmentIndex;
import com.cydetia.view.main.util.PresetMenuCacheUtil;
import com.cydetia.view.main.util.VisitorCommunityUtil;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.util.IntentUtil;
import com.cydetia.view.other.util.NumberParser;
import com.cydetia.view.other.util.ResourceUtils;
import com.cydetia.view.other.view.FragmentTabHost;
import com.cydetia.view.other.widget.IconView;

import java.util.List;

import org.xwalk.core.R;

/**
 * 显示的tab的集合
 *
 */
public class MyFragmentTabHost extends FragmentTabHost implements IRefreshView, View.OnTouchListener {

    /**
     * Tag, which is the menu ID, of the tab currently shown; null until the first successful
     * switch.
     */
    private String mCurrentTag;
    private OnTabListener tabListener;
    private Context mContext;
    /**
     * Background alpha from 0 to 255, derived from the theme in setupTabItem and reused when the
     * topic preset tab is current.
     */
    private int alpha;

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    public void onTabChanged(String tabId) {
        // findTabInfoByTag returns null for an unknown tag, so tabId must belong to a tab added
        // through addTabItem.
        TabInfo mTab = findTabInfoByTag(tabId);
        MPresetMenuMini mPresetMenuMini = mTab.getPresetMenu();
        if (mPresetMenuMini != null && tabId != null && FragmentIndex.getFragmentClass(mPresetMenuMini.getCode()) != null) {
            //用缓存中的菜单刷新参数，保留原有的按钮样式
            PresetMenu preItem = (PresetMenu) mTab.getArgs().getSerializable("presetMenu");
            if (preItem != null) {
                PresetMenu temp = PresetMenuCacheUtil.loadPresetMenuByID(
                        DJCacheUtil.readCommunityID(), preItem.getmID());
                if (temp != null) {
                    temp.setButtonStyle(preItem.getButtonStyle());
                    mTab.getArgs().putSerializable("presetMenu", temp);
                }
            }

            // The listener runs before mCurrentTag changes, so it receives the previous tag as
            // oldTag.
            if (this.tabListener != null) {
                this.tabListener.onTabChanged(this.mCurrentTag, tabId);
            }

            // refreshView looks up the fragment and title by mCurrentTag, so the tag must be
            // updated first.
            this.mCurrentTag = tabId;
            this.refreshView();
            super.onTabChanged(tabId);
        } else {//没有这个code的改为默认
            if (mPresetMenuMini != null) {//特殊处理，电话、签到
                PresetMenu temp = PresetMenuCacheUtil.loadPresetMenuByID(
                        DJCacheUtil.readCommunityID(), mPresetMenuMini.getmID());
                if (temp != null) {
                    mPresetMenuMini = temp;
                }

                // These two codes do not map to a fragment class, so they trigger an action
                // instead of a page switch.
                if ("phone".equals(mPresetMenuMini.getCode())) {
                    IntentUtil.telToSomeOne(mContext, mPresetMenuMini.getContent());
                } else if ("sm.menu.signon".equals(mPresetMenuMini.getCode())) {
                    Intent themeIntent = new Intent(mContext, SigninActivity.class);
                    themeIntent.putExtra("presetMenu", mPresetMenuMini);
                    mContext.startActivity(themeIntent);
                }
            }
            // Selection goes back to the tab that was current before, so action tabs never stay
            // selected.
            this.setCurrentTabByTag(this.mCurrentTag);
        }
    }

    /**
     * Updates the current fragment's title from configuration, when one exists, and recolours all
     * indicators.
     */
    public void refreshView() {
        BaseFragment mFragment = (BaseFragment) this.mFragmentManager.findFragmentByTag(this.mCurrentTag);

        if (mFragment != null) {
            String title = ConfigManager.getTitle(this.mContext, this.mCurrentTag);
            if (title != null) {
                mFragment.setTitle(title);
            }
        }

        //设置tabicon颜色
        setupTabIconColor();
    }

    public void setupTabIconColor() {
        // The alpha is reset to opaque first; only a current topic preset tab brings back the
        // themed alpha.
        getBackground().setAlpha(255);
        TabWidget tabWidget = this.getTabWidget();
        for (int i = 0; i < tabWidget.getTabCount(); i++) {
            // The check on mTabs.size() skips widget children that have no matching TabInfo.
            if(mTabs.size()>i){
	            if (mTabs.get(i).getPresetMenu() != null && "header.bottomMenu.topicPreset".equalsIgnoreCase(mTabs.get(i).getPresetMenu().getCode())
	                    && mCurrentTag.equalsIgnoreCase(mTabs.get(i).getPresetMenu().getmID())) {
	                getBackground().setAlpha(alpha);
	            }
	            // Restyling every tab means the previously selected indicator also returns to its
	            // normal colours.
	            setButtonStyle(mTabs.get(i).getPresetMenu(), getTabWidget().getChildAt(i));
            }
        }
    }

    /**
     * With a button style, the icon comes from the style or, failing that, a resource lookup, and
     * the colours come from the selected or normal pair, each falling back to topbar_blue. Without
     * a style, the background is the fixed tab colour and the selected tab uses the theme title
     * colour.
     */
    private void setButtonStyle(MPresetMenuMini mPresetMenuMini, final View indicator) {
        if (mPresetMenuMini != null && indicator != null) {
            MBottomButtonStyle b = mPresetMenuMini.getButtonStyle();
            TextView title = ((TextView) indicator.findViewById(R.id.title));
            RelativeLayout rl_tab_bg = ((RelativeLayout) indicator.findViewById(com.cydetia.view.ejia.R.id.rl_tab_bg));
            IconView icon = ((IconView) indicator.findViewById(com.qiniu.android.R.id.icon));
            title.setText(mPresetMenuMini.getmName());
            if (b != null) {
                if (b.getIconImage() != null) {
                    icon.setText(b.getIconImage());
                } else {
                    icon.setText(getTopicIcon(mPresetMenuMini.getIcon()));
                }

                if (mCurrentTag != null && mCurrentTag.equals(mPresetMenuMini.getmID())) {
                    rl_tab_bg.setBackgroundColor(ResourceUtils.toAndroidColor(b.getBgColor(), com.cydetia.view.ejia.R.color.topbar_blue));
                    icon.setTextColor(ResourceUtils.toAndroidColor(b.getIconColor(), com.cydetia.view.ejia.R.color.topbar_blue));
                    title.setTextColor(ResourceUtils.toAndroidColor(b.getIconColor(), com.cydetia.view.ejia.R.color.topbar_blue));
                } else {
                    rl_tab_bg.setBackgroundColor(ResourceUtils.toAndroidColor(b.getNormalBgColor(), com.cydetia.view.ejia.R.color.topbar_blue));
                    icon.setTextColor(ResourceUtils.toAndroidColor(b.getNormalIconColor(), com.cydetia.view.ejia.R.color.topbar_blue));
                    title.setTextColor(ResourceUtils.toAndroidColor(b.getNormalIconColor(), com.cydetia.view.ejia.R.color.topbar_blue));
                }
            } else {
                icon.setText(getTopicIcon(mPresetMenuMini.getIcon()));
                rl_tab_bg.setBackgroundResource(com.cydetia.view.ejia.R.color.tab_bg);
                if (mCurrentTag != null && mCurrentTag.equals(mPresetMenuMini.getmID())) {
                    icon.setTextColor(ThemeEngine.getInstance().getColor("titleColor", com.cydetia.view.ejia.R.color.topbar_blue));
                    title.setTextColor(ThemeEngine.getInstance().getColor("titleColor", com.cydetia.view.ejia.R.color.topbar_blue));
                } else {
                    icon.setTextColor(getResources().getColor(com.cydetia.view.ejia.R.color.tab_icon_normal));
                    title.setTextColor(getResources().getColor(com.cydetia.view.ejia.R.color.tab_icon_normal));
                }
            }
        }
    }

    /**
     * 添加的tab的fragment集合
     *
     */
    public void setupTabItem(List<TabModel> tabModelList) {
        clearAllTabs();
        String p = ThemeEngine.getInstance().getProperties("bottomTitleBackGroundOpacity");
        double opacity = NumberParser.parseDoubleString(p, 1d);
        // Opacity is a fraction with a default of 1.0, giving 255; "0.5" gives 127.5, truncated to
        // 127.
        alpha = (int) (opacity * 255L);
        this.setBackgroundColor(ThemeEngine.getInstance().getColor("bottomBackgroundColor",com.cydetia.view.ejia.R.color.color_00000000));
        getBackground().setAlpha(alpha);
        // An empty list hides the whole bar instead of showing an empty strip.
        if (tabModelList.size() > 0) {
            this.setVisibility(View.VISIBLE);
            for (TabModel tabModel : tabModelList) {
                addTabItem(tabModel);
            }
        } else {
            this.setVisibility(View.GONE);
        }
    }

    /**
     * 添加一个tab（门户加载后补上其余的tab时也用）
     */
    public void addTabItem(TabModel tabModel) {
        MPresetMenuMini mPresetMenuMini = tabModel.getMenu();

        // The ID serves as the tab tag, the indicator tag and the current-tab key, so a missing ID
        // is replaced by a generated UUID.
        if (StringUtil.isEmpty(mPresetMenuMini.getmID())) {//没有ID的时候，先生成一个
            mPresetMenuMini.setmID(UUIDUtil.getUUID());
        }
        TabHost.TabSpec tab = this.newTabSpec(mPresetMenuMini.getmID());

        View indicator = LayoutInflater.from(mContext).inflate(com.cydetia.view.ejia.R.layout.view_tabhost, null);
        setButtonStyle(mPresetMenuMini, indicator);

        indicator.setTag(mPresetMenuMini.getmID());

        tab.setIndicator(indicator);
        // The content factory only supplies an empty placeholder view; the fragment class and
        // arguments given to addTab provide the page.
        tab.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return new View(mContext);
            }
        });
        // Taps on the indicator go to onTouch before the tab host handles them.
        indicator.setOnTouchListener(this);

        Bundle args = new Bundle();
        args.putSerializable("presetMenu", mPresetMenuMini);
        this.addTab(tab, tabModel.getTabClazz(), args);
    }

    public void setTabListener(OnTabListener tabListener) {
        this.tabListener = tabListener;
    }

    public interface OnTabListener {
        public void onTabChanged(String oldTag, String tabTag);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN on a tagged indicator is filtered; all other events pass through
        // unconsumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN && v.getTag() != null) {
            PresetMenu item = findTabInfoByTag(v.getTag().toString()).getPresetMenu();
            // A tap on the current tab reports oldTag equal to tabTag, which marks a re-tap, and
            // consumes the event so no switch happens.
            if (v.getTag().equals(this.mCurrentTag)) {
                if (this.tabListener != null) {
                    this.tabListener.onTabChanged(this.mCurrentTag, this.mCurrentTag);
                }
                return true;
            } else {
                if (item != null) {
                    // Returning false lets the tab host switch tabs; when the access check fails
                    // the tap is consumed and the tab does not change.
                    if (VisitorCommunityUtil.checkPresetMenuAccessControl(this.mContext, item)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 在工作圈更新通知数/消息数
     */
    public void setNotificationCount(String num) {
        // The badge goes on the tab whose menu code is header.bottomMenu.workQ; nothing happens
        // when no such tab exists.
        PresetMenu item = findTabByCode("header.bottomMenu.workQ");
        if (item != null) {
            for (int i = 0; i < this.getTabWidget().getTabCount(); i++) {
                View view = this.getTabWidget().getChildTabViewAt(i);
                if (view.getTag() != null) {
                    if (view.getTag().equals(item.getmID())) {
                        TextView unread_notification = (TextView) view.findViewById(com.cydetia.view.ejia.R.id.unread_notification);
                        if (StringUtil.isNotBlank(num)) {
                            unread_notification.setText(num);
                            unread_notification.setVisibility(View.VISIBLE);
                        } else {

                            // INVISIBLE hides the badge but keeps its layout space, so the
                            // indicator does not shift.
                            unread_notification.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a menu code to a menu ID and then finds the indicator whose tag equals that ID; returns
     * null for an empty code or when no tab matches.
     */
    public View getTabByCode(String code) {
        if (!StringUtil.isEmpty(code)) {
            MPresetMenuMini temResult = null;
            for (TabInfo info : mTabs) {
                if (info != null && info.getPresetMenu() != null
                        && code.equals(info.getPresetMenu().getCode())) {
                    temResult = info.getPresetMenu();
                    break;
                }
            }
            if (temResult == null)
                return null;

            for (int i = 0; i < this.getTabWidget().getTabCount(); i++) {
                View view = this.getTabWidget().getChildTabViewAt(i);
                if (view.getTag() != null) {
                    if (view.getTag().equals(temResult.getmID())) {
                        return view;
                    }
                }
            }
        }
        return null;
    }

    private PresetMenu findTabByCode(String code) {
        PresetMenu temResult = null;
        TabInfo info = findTabInfoByCode(code);
        if (info != null)
            temResult = info.getPresetMenu();

        return temResult;
    }

    /**
     * Returns the first tab whose menu code matches, or null; code must not be null.
     */
    private TabInfo findTabInfoByCode(String code) {
        TabInfo temResult = null;
        for (TabInfo info : mTabs) {
            if (info != null && info.getPresetMenu() != null
                    && code.equals(info.getPresetMenu().getCode())) {
                temResult = info;
                break;
            }
        }
        return temResult;
    }

    private TabInfo findTabInfoByTag(String tag) {
        TabInfo temResult = null;
        for (TabInfo info : mTabs) {
            if (info != null && info.getTag().equals(tag)) {
                temResult = info;
                break;
            }
        }
        return temResult;
    }

    public void setCurrentTabByCode(String code) {

        PresetMenu pm = this.findTabByCode(code);
        if (pm != null && pm.getmID() != null)
            setCurrentTabByTag(pm.getmID());

    }

    /**
     * Looks up a string resource named by code in the app package and returns its ID; a blank
     * code, a missing name (lookup gives 0) or an exception all fall back to icon_topic_default.
     */
    public Integer getTopicIcon(String code) {
        Integer icon = 0;
        try {
            if (StringUtil.isNotBlank(code)) {
                icon = mContext.getResources().getIdentifier(code, "string", mContext.getPackageName());
            }
        } catch (Exception e) {
            Logger.E(getClass().getSimpleName(), "获取应用ICON出错", e);
        }
        if (icon == 0) {
            icon = com.cydetia.view.ejia.R.string.icon_topic_default;
        }
        return icon;
    }
}
