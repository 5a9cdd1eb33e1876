package com.cydetia.view.other.context;

import android.content.Context;
import android.content.Intent;
import android.net.Proxy;
import android.os.Build;

import com.alibaba.sdk.android.httpdns.DegradationFilter;
import com.alibaba.sdk.android.httpdns.HttpDns;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.cache.BaseApplication;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.TopicPreset;
import com.cydetia.view.im.util.DjIMContext;
import com.cydetia.view.im.util.RongCloudEvent;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.qrcode.listener.IProcessScanListener;
import com.cydetia.view.other.libs.wxlogin.listener.IWXBindListener;
import com.tencent.bugly.crashreport.CrashReport;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.chromium.base.ApplicationStatus;
import org.xwalk.core.XWalkPreferences;

/**
 * 应用全局环境变量
 */
public class GlobalApplication extends BaseApplication {

	// 微信登陆
	private List<IWXBindListener> wxListeners = new ArrayList<IWXBindListener>();

	private static Context mContext;

	private List<TopicPreset> topicPresetList;

	private List<PresetMenu> presetMenuList;

	private Map<String, String> tagNamesToIcons;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		CrashHandler.getInstance().init(mContext);
		CrashReport.initCrashReport(getApplicationContext());
		DJCacheUtil.init();
		topicPresetList = new ArrayList<TopicPreset>();
		presetMenuList = new ArrayList<PresetMenu>();
		tagNamesToIcons = new HashMap<>();

		if (Configuration.isSupport(mContext, R.string.im_switch)) {
			RongIM.init(this);// 初始化融云SDK
			/**
			 * 融云SDK事件监听处理
			 */
			RongCloudEvent.init(this);
			DjIMContext.init(this);
		}
		// 初始化xwalkview
		initXwalkView();
		ApplicationStatus.initialize(this);
		// 初始化HttpDNS
		initHttpDNS();
	}

	// 获取ApplicationContext
	public static Context getContext() {
		return mContext;
	}

	public List<TopicPreset> getTopicPresetList() {
		return topicPresetList;
	}

	public void addTopicPresetList(List<TopicPreset> topicPresetList) {
		this.topicPresetList.clear();
		if (topicPresetList != null) {
			this.topicPresetList.addAll(topicPresetList);
		}
	}

	public List<PresetMenu> getPresetMenuList() {
		return presetMenuList;
	}

	public void addPresetMenuList(List<PresetMenu> presetMenuList) {
		this.presetMenuList.clear();
		this.presetMenuList.addAll(presetMenuList);
		if (tagNamesToIcons == null) {
			tagNamesToIcons = new HashMap<>();
		}
		tagNamesToIcons.clear();
		for (PresetMenu presetMenu : presetMenuList) {
			if (presetMenu != null && presetMenu.getmName() != null) {
				tagNamesToIcons.put(presetMenu.getmName(), presetMenu.getIcon());
			}
		}
	}

	/**
	 * 退到返回MainActivity
	 */
	public void exitToMainActivity(Context baseContext) {
		exitToMainActivity(baseContext, null);
	}

	public void exitApp(DJCacheUtil.ClearType type) {
		super.exitApp();
		if (type != null) {
			DJCacheUtil.clear(type);
		}
	}

	/**
	 * 退到返回MainActivity
	 */
	public void exitToMainActivity(Context baseContext, Intent data) {
		exitApp(null);
		if (data == null) {
			data = new Intent();
		}
		data.setClass(baseContext, MainActivity.class);
		baseContext.startActivity(data);
	}

	public String getIconByTagNames(String name) {
		if (tagNamesToIcons != null && name != null) {
			return tagNamesToIcons.get(name);
		}
		return null;
	}

	public List<IWXBindListener> getWxListeners() {
		return wxListeners;
	}

	public PresetMenu menuWithTagName(String name) {
		PresetMenu pm = null;
		if (StringUtil.isNotEmpty(name) && presetMenuList != null) {
			for (PresetMenu m : presetMenuList) {
				if (m != null && name.equals(m.getmName())) {
					pm = m;
					break;
				}
			}
		}

		return pm;
	}

	public PresetMenu menuWithTagID(String id) {
		PresetMenu pm = null;
		if (StringUtil.isNotEmpty(id) && presetMenuList != null) {
			for (PresetMenu m : presetMenuList) {
				if (m != null && id.equals(m.getmID())) {
					pm = m;
					break;
				}
			}
		}

		return pm;
	}

	// 扫一扫监听器相关
	private IProcessScanListener scanListener = null;

	public IProcessScanListener getScanListener() {
		return scanListener;
	}

	public void setScanListener(IProcessScanListener scanListener) {
		this.scanListener = scanListener;
	}

    private Intent data;

    public Intent getData() {
        return data;
    }

    public void setData(Intent data) {
        this.data = data;
    }

	/**
	 * 配置crosswalk参数
	 */
	private void initXwalkView() {
		XWalkPreferences.setValue("support-multiple-windows", false);
		XWalkPreferences.setValue("allow-universal-access-from-file", false);
		XWalkPreferences.setValue("remote-debugging", false);
		XWalkPreferences.setValue("javascript-can-open-window", true);
		XWalkPreferences.setValue("animatable-xwalk-view", false);
	}

	/**
	 * 初始化阿里云HttpDNS
	 */
	private void initHttpDNS() {
		httpdns = HttpDns.getService(this, getString(R.string.http_dns_account_id));
		DegradationFilter filter = new DegradationFilter() {
			@Override
			public boolean shouldDegradeHttpDNS(String hostname) {
				if (detectIfProxyExist(mContext)) {
					return true;
				} else {
					return false;
				}
			}
		};
		httpdns.setDegradationFilter(filter);
		httpdns.setPreResolveHosts(new ArrayList<>(Arrays.asList(getResources()
				.getStringArray(R.array.http_dns_preresolve_host))));
		httpdns.setExpiredIPEnabled(true);
	}

	private boolean detectIfProxyExist(Context ctx) {
		boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
		String proxyHost;
		int port;
		if (IS_ICS_OR_LATER) {
			proxyHost = System.getProperty("http.proxyHost");
			String portStr = System.getProperty("http.proxyPort");
			port = Integer.parseInt(portStr != null ? portStr : "-1");
		} else {
			proxyHost = Proxy.getHost(ctx);
			port = Proxy.getPort(ctx);
		}
		return (proxyHost == null || port == -1) ? false : true;
	}
}
