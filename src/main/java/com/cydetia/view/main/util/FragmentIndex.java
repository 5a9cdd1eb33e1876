/*
 * Maps a menu or feature code string to the fragment class that shows it, and creates an instance
 * of that class. getFragmentClass compares the code case-insensitively against fixed strings in
 * one if/else chain, where the first match wins. getFragment calls it and builds the fragment by
 * reflection through its no-argument constructor. Unlisted codes map to NotSupportFragment and a
 * null code maps to ThemeFragment. "phone" and "sm.menu.signon" map to no class, so getFragment
 * returns null for them.
 */
package com.cydetia.view.main.util;

import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.view.app.ui.AppPrevFragment;
import com.cydetia.view.app.ui.AppSubFragment;
import com.cydetia.view.app.ui.GroupSignInListFragment;
import com.cydetia.view.app.ui.ThemeFragment;
import com.cydetia.view.contact.ui.AllContactFragment;
import com.cydetia.view.contact.ui.AllGroupFragment;
import com.cydetia.view.contact.ui.ContactFragment;
import com.cydetia.view.contact.ui.MyGroupFragment;
import com.cydetia.view.feed.ui.DynamicFragment;
import com.cydetia.view.feed.ui.FeedDetailFrament;
import com.cydetia.view.feed.ui.FeedFragment;
import com.cydetia.view.feed.ui.PlazaFragment;
import com.cydetia.view.feed.ui.PushDetailFragment;
import com.cydetia.view.im.ui.MessageFragment;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.ui.LoadingFragment;
import com.cydetia.view.main.ui.NotSupportFragment;
import com.cydetia.view.main.ui.NotificationFragment;
import com.cydetia.view.me.ui.MyPushFeedFragment;
import com.cydetia.view.me.ui.PersonFragment;
import com.cydetia.view.other.component.webview.ui.WebParentFragment;

public class FragmentIndex {

    /**
     * Begins with a NotSupportFragment so that, when reflection throws, the exception is logged
     * and that fallback is returned; a null class from getFragmentClass yields null instead, as
     * for "phone" or "sm.menu.signon".
     */
    public static BaseFragment getFragment(String fragmentCode) {


        BaseFragment fragment = new NotSupportFragment();
        try {
            Class<? extends BaseFragment> clazz = getFragmentClass(fragmentCode);
            // Class.newInstance calls the public no-argument constructor, so every mapped fragment
            // needs one; otherwise the exception is caught below and the NotSupportFragment is
            // kept.
            fragment = (clazz == null) ? null : clazz.newInstance();
        } catch (Exception e) {
            Logger.E(FragmentIndex.class.getSimpleName(), e);
        }
        return fragment;
    }


    /**
     * Each test puts the literal first, so a null code never throws and falls through to the
     * ThemeFragment branch. Matching ignores case, e.g. "HEADER.BOTTOMMENU.ATME" gives
     * PersonFragment. Branches are checked top to bottom and the first match wins.
     */
    public static Class<? extends BaseFragment> getFragmentClass(String fragmentCode) {
        Class<? extends BaseFragment> fragmentClass = null;

        //顶部固定菜单
        if ("header.bottomMenu.topicPreset".equalsIgnoreCase(fragmentCode)) {
           // The four bottom-menu codes map to the main tab screens, e.g.
           // "header.bottomMenu.workQ" gives MessageFragment.
           fragmentClass =  AppPrevFragment.class;
        } else if ("header.bottomMenu.presonCenter".equalsIgnoreCase(fragmentCode)) {
            fragmentClass =  DynamicFragment.class;
        } else if ("header.bottomMenu.workQ".equalsIgnoreCase(fragmentCode)) {
            fragmentClass =  MessageFragment.class;
        } else if ("header.bottomMenu.atMe".equalsIgnoreCase(fragmentCode)) {
            fragmentClass = PersonFragment.class;
        }

        //通知中心
        else if ("notification".equalsIgnoreCase(fragmentCode)) {
            fragmentClass = NotificationFragment.class;
        }

        //通讯录
        else if ("contact".equalsIgnoreCase(fragmentCode)
                || "sm.menu.addressbook".equalsIgnoreCase(fragmentCode)) {
            // Two codes, "contact" and "sm.menu.addressbook", open the same ContactFragment.
            fragmentClass = ContactFragment.class;
        }

        //动态模块
        else if ("feedDetail".equalsIgnoreCase(fragmentCode)) {
            fragmentClass =  FeedDetailFrament.class;
        } else if ("pushDetail".equalsIgnoreCase(fragmentCode)) {
            fragmentClass =  PushDetailFragment.class;
        } else if ("header.bottomMenu.allFeed".equalsIgnoreCase(fragmentCode)) {
            fragmentClass = FeedFragment.class;
        } else if ("header.bottomMenu.hotFeed".equalsIgnoreCase(fragmentCode)) {
            fragmentClass = PlazaFragment.class;
        }

        //群组
        else if ("sm.menu.group".equalsIgnoreCase(fragmentCode)) {
            fragmentClass = MyGroupFragment.class;
        }

        //处理签到
        else if ("phone".equalsIgnoreCase(fragmentCode)
                || "sm.menu.signon".equalsIgnoreCase(fragmentCode)) {
            // A null class makes getFragment return null rather than the NotSupportFragment
            // fallback, so callers of either method have to handle null for these two codes.
            fragmentClass = null;
        } else if ("sm.menu.signon.checkout".equalsIgnoreCase(fragmentCode)) {
            fragmentClass = GroupSignInListFragment.class;
        }
        // 分享、发布类菜单及空代码都使用主题页面
        else if ("shareInfo".equalsIgnoreCase(fragmentCode)) {
            fragmentClass = ThemeFragment.class;
        } else if (fragmentCode == null || "sm.menu.blog".equalsIgnoreCase(fragmentCode)
                || "sm.menu.richtext".equalsIgnoreCase(fragmentCode)
                || "sm.menu.mobile.record".equalsIgnoreCase(fragmentCode)
                || "sm.menu.mobile.photograph".equalsIgnoreCase(fragmentCode)
                || "sm.menu.mobile.location".equalsIgnoreCase(fragmentCode)
                || "common_iconLeft26_form".equalsIgnoreCase(fragmentCode)
                || "common_iconleft26_form.formApp".equalsIgnoreCase(fragmentCode)) {
            // A null code also lands here, because every earlier equalsIgnoreCase(null) test is
            // false.
            fragmentClass = ThemeFragment.class;
        }
        //处理WEB
        else if ("web".equalsIgnoreCase(fragmentCode)
                || "serviceForm".equalsIgnoreCase(fragmentCode)
                || "sm.menu.inquiryApp".equalsIgnoreCase(fragmentCode)
                || "store.menu.shopping".equalsIgnoreCase(fragmentCode)
                || "store.menu.crossshopcommoditylist".equalsIgnoreCase(fragmentCode)
                || "store.menu.jishispaceedit".equalsIgnoreCase(fragmentCode)
                || "store.menu.myScore".equalsIgnoreCase(fragmentCode)
                || "store.menu.orderdeal".equalsIgnoreCase(fragmentCode)
                || "store.menu.shoppingcart".equalsIgnoreCase(fragmentCode)
                || "common_iconLeft26_serviceForm".equalsIgnoreCase(fragmentCode)
                || "sm.menu.my.inquiry".equalsIgnoreCase(fragmentCode)
                || "store.menu.shoplist".equalsIgnoreCase(fragmentCode)
                || "store.menu.cource".equalsIgnoreCase(fragmentCode)
                || "store.menu.courcelist".equalsIgnoreCase(fragmentCode)
                || "store.menu.crossshopcourcelist".equalsIgnoreCase(fragmentCode)
                || "store.menu.myCource".equalsIgnoreCase(fragmentCode)
                || "store.menu.becomeMember".equalsIgnoreCase(fragmentCode)
                || "store.menu.scoreOrderdeal".equalsIgnoreCase(fragmentCode)
                || "store.menu.score".equalsIgnoreCase(fragmentCode)
                || "sm.menu.my.orderdeal".equalsIgnoreCase(fragmentCode)) {
            // All these web, service form and store codes get the same WebParentFragment class, so
            // nothing in this method tells them apart.
            fragmentClass = WebParentFragment.class;
        }

        //全部联系人
        else if ("sm.menu.contacts".equalsIgnoreCase(fragmentCode)) {
            fragmentClass =  AllContactFragment.class;
        }

        //通讯录分组
        else if ("sm.menu.allGroup".equalsIgnoreCase(fragmentCode)) {
            fragmentClass =  AllGroupFragment.class;
        }

        else if ("sm.menu.richtext".equalsIgnoreCase(fragmentCode)) {
            fragmentClass =  MyPushFeedFragment.class;
        }

        else if ("header.bottomMenu.loading".equalsIgnoreCase(fragmentCode)) {
            fragmentClass =  LoadingFragment.class;
        }
        //自定义主页
        else if ("sm.menu.customMainPage".equalsIgnoreCase(fragmentCode)) {
            fragmentClass =  AppSubFragment.class;
        }
        //异常页面
        else {
            // Any other non-null code lands here, so getFragment builds a NotSupportFragment for
            // it instead of returning null.
            fragmentClass =  NotSupportFragment.class;
        }


        return fragmentClass;
    }
}
