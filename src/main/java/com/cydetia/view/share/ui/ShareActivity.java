/*
 * Shows a share sheet that reports the user's choice back to the launching screen as an activity
 * result. loadLayout reads the menu parameter and the feature flags from the starting intent, and
 * findView then uses them to show or hide the operation items and shrink the panel, so the intent
 * must be read first. When an H5 menu list is present, it overrides the flags for the browser,
 * forward, refresh and tip-off items. processLogic adds one tappable item per share platform.
 * Every path that closes the sheet calls finish with no exit animation, and most of them set a
 * result code first.
 */
package com.cydetia.view.share.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.other.component.webview.model.js.JSShowOptMenuParam;
import com.cydetia.view.other.util.PhoneUtil;
import com.cydetia.view.other.widget.RecCircleView;
import com.cydetia.view.share.BaseShare;
import com.cydetia.view.share.PlatForm;
import com.cydetia.view.share.ShareFactory;
import com.cydetia.view.share.ShareManager;

import java.util.Arrays;
import java.util.List;

public class ShareActivity extends CydetiaBaseActivity {

    private LinearLayout      platform_ll;
    private HorizontalScrollView platform_hsv;
    private RelativeLayout    outside;
    private Button            share_cancel;
    private RelativeLayout    inside;
    private RelativeLayout    operate_more;
    /**
     * Null when the intent carries no menuParam; when it is set, it decides the four H5-controlled
     * items and is also passed to ShareManager to pick the platforms.
     */
    private String[]   optMenus;
    private boolean            canForward;
    private boolean            canShare;
    private boolean            isMe;
    private boolean            canTipoff;
    private LinearLayout       ll_forward;
    private LinearLayout       ll_delete;
    private LinearLayout       ll_tipoff;
    private LinearLayout       ll_refresh;
    private LinearLayout       ll_browser;
    private boolean            canRefresh;
    private boolean            canBrowser;
    /**
     * Returned unchanged in the result intent of a successful share.
     */
    private JSShowOptMenuParam menuParam;

    @Override
    public String getPageID() {
        return null;
    }
    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_share);
        setSwipeBackEnable(false);
        
        Intent startIntent = getIntent();
        // When the extra is absent this is null and optMenus stays null, so only the boolean flags
        // below apply.
        menuParam = (JSShowOptMenuParam) startIntent.getSerializableExtra("menuParam");
        if(menuParam != null) {
        	optMenus = menuParam.getOptList();
        }
        // Each flag defaults to false, so an intent with no extras hides every operation item.
        canForward = startIntent.getBooleanExtra("canForward", false);
        canShare = startIntent.getBooleanExtra("canShare", false);
        isMe = startIntent.getBooleanExtra("isMe", false);
        canTipoff = startIntent.getBooleanExtra("canTipoff", false);
        canRefresh = startIntent.getBooleanExtra("canRefresh", false); //默认刷新功能不支持
        canBrowser = startIntent.getBooleanExtra("canBrowser", false); //默认浏览器打开不支持
        
        setCanLog(false);
    }

    @Override
    protected void findView() {
        platform_ll = (LinearLayout) findViewById(R.id.platform_ll);
        platform_hsv = (HorizontalScrollView) findViewById(R.id.platform_hsv);
        outside = (RelativeLayout) findViewById(R.id.outside);
        share_cancel = (Button) findViewById(R.id.share_cancel);
        inside = (RelativeLayout) findViewById(R.id.inside);
        inside.setBackgroundColor(mContext.getResources().getColor(R.color.color_edeef2));

        operate_more = (RelativeLayout) findViewById(R.id.operate_more);

        ll_browser = (LinearLayout) findViewById(R.id.ll_browser);
        ll_forward = (LinearLayout) findViewById(R.id.ll_forward);
        ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
        ll_tipoff = (LinearLayout) findViewById(R.id.ll_tipoff);
        ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);

        // The operation row is hidden only when all four of these flags are false; canBrowser
        // alone does not keep it. For example, with only canBrowser true the row goes and the
        // panel shrinks by 55 dp.
        if (!(canTipoff || isMe || canForward || canRefresh)) {
            operate_more.setVisibility(View.GONE);
            // Changes the existing layout params in place; dip2px turns 55 dp into pixels for the
            // current screen density.
            inside.getLayoutParams().height -= PhoneUtil.dip2px(mContext, 55  );
        }
        else {
            // 转发
            ll_forward.setVisibility(canForward ? View.VISIBLE : View.GONE);

            // 删除
            ll_delete.setVisibility(isMe ? View.VISIBLE : View.GONE);

            //页面刷新
            ll_refresh.setVisibility(canRefresh ? View.VISIBLE: View.GONE);
            
            //浏览器打开
            ll_browser.setVisibility( canBrowser ? View.VISIBLE : View.GONE);
            
            // 举报
            if (canTipoff) {
                ll_tipoff.setVisibility(View.GONE);
            }
            else {
                ll_tipoff.setVisibility(View.GONE);
            }
        }
        
        //如果H5定义了操作菜单,则服从H5的定义
        if(optMenus != null) {

        	//设置 openWithBrowser操作
        	if(Arrays.asList(optMenus).contains("menuItem:openWithBrowser")) {
        		ll_browser.setVisibility(View.VISIBLE);
        	}
        	else {
        		ll_browser.setVisibility(View.GONE);
        	}
        	
        	//设置转发
        	if(Arrays.asList(optMenus).contains("menuItem:forward")) {
        		ll_forward.setVisibility(View.VISIBLE);
        	}
        	else {
        		ll_forward.setVisibility(View.GONE);
        	}

        	//设置刷新
        	if(Arrays.asList(optMenus).contains("menuItem:refresh")) {
        		ll_refresh.setVisibility(View.VISIBLE);
        	}
        	else {
        		ll_refresh.setVisibility(View.GONE);
        	}

        	//设置举报
        	if(Arrays.asList(optMenus).contains("menuItem:tipoff")) {
        		ll_tipoff.setVisibility(View.VISIBLE);
        	}
        	else {
        		ll_tipoff.setVisibility(View.GONE);
        	}

        	// If the row is still showing but none of the four H5-controlled items is visible, the
        	// row is collapsed and the panel shrinks by 100 dp. ll_delete is not part of this
        	// check, so it is hidden together with the row.
        	if((operate_more.getVisibility() != View.GONE)
        			&& (ll_browser.getVisibility() == View.GONE) 
        			&& (ll_forward.getVisibility() == View.GONE) 
        			&& (ll_refresh.getVisibility() == View.GONE) 
        			&& (ll_tipoff.getVisibility() == View.GONE)) {
        		operate_more.setVisibility(View.GONE);
        		inside.getLayoutParams().height -= PhoneUtil.dip2px(mContext, 100);
        	}
        }
    }

    @Override
    protected void setListener() {
        // Any touch on the area outside the sheet, including the first down event, closes it.
        // Returning true consumes the event.
        outside.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                // Passing 0 and 0 right after finish turns off the exit animation; every closing
                // path here does the same.
                overridePendingTransition(0, 0);
                return true;
            }
        });
        
        ll_browser.setOnClickListener(this);
        ll_forward.setOnClickListener(this);
        ll_delete.setOnClickListener(this);
        ll_tipoff.setOnClickListener(this);
        ll_refresh.setOnClickListener(this);
        share_cancel.setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        // Each operation item sets its ShareUtils result code and then closes. Cancel calls no
        // setResult, so the caller receives Activity's default cancelled result.
        switch (v.getId()) {
          case R.id.share_cancel:
        	  finish();
              overridePendingTransition(0, 0);
  			  break;
          case R.id.ll_forward:
        	  setResult(ShareUtils.RESULT_TRANFORM);
              finish();
              overridePendingTransition(0, 0);
  			  break;
          case R.id.ll_browser:
        	  setResult(ShareUtils.RESULT_BROWSER);
        	  finish();
        	  overridePendingTransition(0, 0);
        	  break;
          case R.id.ll_refresh:
        	  setResult(ShareUtils.RESULT_REFRESH);
        	  finish();
        	  overridePendingTransition(0, 0);
        	  break;
          case R.id.ll_tipoff:
              setResult(ShareUtils.RESULT_TIPOFF);
              finish();
              overridePendingTransition(0, 0);
  			  break;
          case R.id.ll_delete:
        	  setResult(ShareUtils.RESULT_DELETE);
              finish();
              overridePendingTransition(0, 0);
  			  break;
  		default:
  			break;
        }
    }

    @Override
    protected void processLogic() {
        initPlatForm();
    }

    /**
     * 初始化平台
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("InflateParams")
    private void initPlatForm() {
        // Needed to look up each platform's icon by name among the app's string resources.
        String packname = mContext.getPackageName();
        
        LayoutInflater mInflater = getLayoutInflater();
        final List<PlatForm> platForms =ShareManager.getPlatforms(mContext, optMenus);

        int count = platForms.size();
        // size() is never negative, so this branch only handles an empty list: the loop adds no
        // items and the panel shrinks by 100 dp.
        if(count <= 0) {
        	 inside.getLayoutParams().height -= PhoneUtil.dip2px(mContext, 100);
        }
        for (int i = 0; i < count; i++) {
            final PlatForm platform = platForms.get(i);
            // Inflated with no parent; the layout params are supplied when the view is added at
            // the end of the loop.
            View view = mInflater.inflate(R.layout.view_share_page_item, null);
            RecCircleView rcv = (RecCircleView) view.findViewById(R.id.adapter_shareitem_iv);
            TextView tv = (TextView) view.findViewById(R.id.adapter_shareitem_tv);

            // getIdentifier looks up the string resource whose name is the platform's icon value,
            // and returns 0 if no resource has that name.
            rcv.setText(getResources().getIdentifier(platform.getIcon(), "string", packname));
            rcv.setCirclePaintColor(mContext.getResources().getColor(platform.getNormalColor()));
            tv.setText(platform.getTitle());
            
            final BaseShare share = ShareFactory.getSharePlatform(mContext, platform.getType());
            // A platform that is not installed is still listed and clickable, but its circle is
            // painted gray.
            if(!share.isInstalled()) {
            	rcv.setCirclePaintColor(mContext.getResources().getColor(R.color.color_999999));
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The install check runs again when the item is tapped, so the result reflects
                    // the platform's state at that moment. If it is not installed, a toast is
                    // shown and the sheet stays open.
                    if(!share.isInstalled()) {
                    	ToastUtil.showMessage(mContext, getResources().getString(R.string.share_uninstalled) + platform.getTitle() + getResources().getString(R.string.share_low_version));
                    	return;
                    }
                    
                	// When sharing is not allowed, RESULT_FORBIDDEN is returned with no data, but
                	// the sheet still closes.
                	if(canShare) {
                		Intent intent = new Intent();
                        intent.putExtra("platform", platform.getType());
                        intent.putExtra("menuParam", menuParam);
                        // Result code 1 tells the caller to share, with the platform type and the
                        // original menuParam as extras.
                        setResult(1, intent);
                    }
                	else {
                		setResult(ShareUtils.RESULT_FORBIDDEN);
                	}
                    
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
            // Each item gets 5 dp horizontal margins and is centred vertically inside the
            // horizontally scrolling platform row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(PhoneUtil.dip2px(mContext, 5), 0, PhoneUtil.dip2px(mContext, 5), 0);
            params.gravity = Gravity.CENTER_VERTICAL;
            platform_ll.addView(view, params);
            
        }
    }
}
