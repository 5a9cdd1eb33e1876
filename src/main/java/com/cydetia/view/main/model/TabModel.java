/*
 * Maps a preset menu to the fragment class shown for its bottom tab, deciding once in the
 * constructor from the menu's code and, failing that, its content. Icon and name are set
 * separately by callers. setMenu replaces the menu without recomputing tabClazz, so the class
 * stays bound to the menu given at construction unless setTabClazz is also called.
 */
package com.cydetia.view.main.model;

import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.app.ui.AppPrevFragment;
import com.cydetia.view.app.ui.AppSubFragment;
import com.cydetia.view.app.ui.CommonParentFragment;
import com.cydetia.view.feed.ui.DynamicFragment;
import com.cydetia.view.im.ui.MessageFragment;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.me.ui.PersonFragment;
import com.cydetia.view.other.component.webview.ui.WebParentFragment;

/***************************************************************************
 * *
 * TAB信息数据类.<br>
 * *
 ***************************************************************************/
public class TabModel {

    /**
     * Null means the menu has no fragment of its own (the phone and sign-on codes), so anything
     * that instantiates this class has to check for null first.
     */
    private Class<? extends BaseFragment> tabClazz;

    private Integer tabIcon;
    
    private String tabName;
    
    private PresetMenu menu;

    private TabClickDispatcher dispatcher;

    /**
     * 根据菜单编码确定Tab对应的Fragment
     */
    public TabModel(PresetMenu menu) {
        // menu must be non-null. A null code matches none of the code branches and falls through
        // to the content check.
        this.menu = menu;
        // The first matching branch wins. These first six codes compare ignoring case, so "PHONE"
        // also yields null. The long web list below uses exact equals, so "WEB" falls through to
        // the later checks and ends up as CommonParentFragment.
        if ("phone".equalsIgnoreCase(menu.getCode()) || "sm.menu.signon".equalsIgnoreCase(menu.getCode())) {
            tabClazz = null;
        } else if ("header.bottomMenu.topicPreset".equalsIgnoreCase(menu.getCode())) {
            tabClazz = AppPrevFragment.class;
        } else if ("sm.menu.customMainPage".equalsIgnoreCase(menu.getCode())) {
            tabClazz = AppSubFragment.class;
        } else if ("header.bottomMenu.presonCenter".equalsIgnoreCase(menu.getCode())) {
            tabClazz = DynamicFragment.class;
        } else if ("header.bottomMenu.workQ".equalsIgnoreCase(menu.getCode())) {
            tabClazz = MessageFragment.class;
        } else if ("header.bottomMenu.atMe".equalsIgnoreCase(menu.getCode())) {
            tabClazz = PersonFragment.class;
        } else if ("web".equals(menu.getCode()) || "serviceForm".equals(menu.getCode()) || "sm.menu.inquiryApp".equals(menu.getCode()) ||
                "store.menu.shopping".equals(menu.getCode()) || "store.menu.crossshopcommoditylist".equals(menu.getCode())
                || "store.menu.jishispaceedit".equals(menu.getCode()) || "store.menu.myScore".equals(menu.getCode())
                || "store.menu.cource".equals(menu.getCode()) || "store.menu.courcelist".equals(menu.getCode()) 
                || "store.menu.crossshopcourcelist".equals(menu.getCode()) || "store.menu.myCource".equals(menu.getCode())
                || "store.menu.becomeMember".equals(menu.getCode()) || "store.menu.orderdeal".equals(menu.getCode()) 
                || "store.menu.shoppingcart".equals(menu.getCode())  || "common_iconLeft26_serviceForm".equals(menu.getCode()) 
                || "sm.menu.my.inquiry".equals(menu.getCode()) || "store.menu.scoreOrderdeal".equals(menu.getCode())
                || "store.menu.score".equals(menu.getCode()) || "statistical_analysis".equals(menu.getCode()) 
                || "store.menu.shoplist".equals(menu.getCode()) || "worksshow.menu.worksShow".equals(menu.getCode())
                || "sm.menu.my.orderdeal".equals(menu.getCode()) || "sm.menu.charge".equals(menu.getCode())) {
            tabClazz = WebParentFragment.class;
        } else if ("staff.company.example/myPushMessage".equals(menu.getContent())) {
            tabClazz = WebParentFragment.class;
        } else {
            // Any other code, including null, lands here; for example, code "abc" with unrelated
            // content gets CommonParentFragment.
            tabClazz = CommonParentFragment.class;
        }
    }

    public Integer getTabIcon() {
        return tabIcon;
    }

    public void setTabIcon(Integer tabIcon) {
        this.tabIcon = tabIcon;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public Class<? extends BaseFragment> getTabClazz() {
        return tabClazz;
    }

    public void setTabClazz(Class<? extends BaseFragment> tabClazz) {
        this.tabClazz = tabClazz;
    }

    public PresetMenu getMenu() {
        return menu;
    }

    /**
     * Does not recompute tabClazz; the class chosen in the constructor remains in effect.
     */
    public void setMenu(PresetMenu menu) {
        this.menu = menu;
    }

    /**
     * Single-method callback that receives a PresetMenu, for handling tab clicks.
     */
    public interface TabClickDispatcher {
        void dispatcher(PresetMenu presetMenu);
    }

}
