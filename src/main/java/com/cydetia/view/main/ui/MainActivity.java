package com.cydetia.view.main.ui;

import java.util.ArrayList;
import java.util.List;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.contact.ui.MCommunityActivity;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.ui.DetailActivity;
import com.cydetia.view.im.util.ConnectRongUtils;
import com.cydetia.view.im.util.NormalUtils;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.main.model.TabModel;
import com.cydetia.view.main.service.NotificationService;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.ConfigManager;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.main.util.PresetMenuCacheUtil;
import com.cydetia.view.main.view.MyFragmentTabHost;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.push.MPushConstant;
import com.cydetia.view.other.component.push.MPushMessageUtil;
import com.cydetia.view.other.db.NotificationDao;
import com.cydetia.view.other.ui.CommonActivity;
import com.cydetia.view.setting.ui.SettingActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 主页面：底部tab（门户加载前只有门户一个tab），通知轮询、升级提示、推送和融云连接
 */
public class MainActivity extends CydetiaBaseActivity {

	private View main_root;
	private View main_loading;
	private MyFragmentTabHost main_tabhost;
	/** 只有门户一个tab（底部菜单还没缓存） */
	private boolean mPortalOnly;
	/** 打开“我的社区”时所在的社区 */
	private String mCommunityID;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("notification".equals(intent.getAction())) {
				Integer count = new NotificationDao(mContext).findUnReadCount(DJCacheUtil.readCommunityID());
				main_tabhost.setNotificationCount(count != null && count > 0 ? String.valueOf(count) : null);
			} else if ("person".equals(intent.getAction())) {
				Intent upgrade = new Intent(mContext, PersonUpgradeActivity.class);
				upgrade.putExtra("notification", intent.getStringExtra("notification"));
				startActivity(upgrade);
			}
		}
	};

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_main);
		setSwipeBackEnable(false);
	}

	@Override
	protected void findView() {
		main_root = findViewById(R.id.main_root);
		main_loading = findViewById(R.id.main_loading);
		main_tabhost = (MyFragmentTabHost) findViewById(R.id.main_tabhost);
		main_tabhost.setup(mContext, getSupportFragmentManager(), R.id.main_content);
	}

	@Override
	protected void setListener() {
		IntentFilter filter = new IntentFilter("notification");
		filter.addAction("person");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		main_tabhost.setTabListener(new MyFragmentTabHost.OnTabListener() {

			@Override
			public void onTabChanged(String oldTag, String tabTag) {
				// 再次点击当前tab：强制刷新
				Fragment current = getSupportFragmentManager().findFragmentByTag(tabTag);
				if (tabTag != null && tabTag.equals(oldTag) && current instanceof BaseFragment) {
					((BaseFragment) current).onForceRefresh();
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		if (Configuration.isSupport(mContext, R.string.PortalTransitionAnimation)) {
			main_loading.setVisibility(View.VISIBLE);
		}
		main_tabhost.setupTabItem(loadTabs());
		DJCacheUtil.keepBoolean(mContext, "isMessagePause", false);
		startService(new Intent(mContext, NotificationService.class));
		MPushMessageUtil.initPush(mContext);
		MPushMessageUtil.registPushService(mContext, pushHandler);
		MPushMessageUtil.pushSetAlias(mContext, pushHandler);
		if (Configuration.isSupport(mContext, R.string.im_switch)) {
			ConnectRongUtils.getTheIMToken(mContext);
		}
		ServiceFactory.getIntegralService(mContext).getMemberIntegral(DJCacheUtil.readCommunityID(), null);
		openPush(getIntent());
	}

	/**
	 * 推送消息（启动页转交的参数）：打开消息中心，有动态时再打开动态
	 */
	private void openPush(Intent push) {
		if (push.getIntExtra("appfrom", 0) != 1) {
			return;
		}
		Intent notification = new Intent(mContext, CommonActivity.class);
		notification.putExtra("code", "notification");
		notification.putExtra("notifytype", push.getStringExtra("notifytype"));
		startActivity(notification);
		if (StringUtil.isNotBlank(push.getStringExtra("notifyfeedid"))) {
			Intent detail = new Intent(mContext, DetailActivity.class);
			detail.putExtra("feedID", push.getStringExtra("notifyfeedid"));
			startActivity(detail);
		}
	}

	/**
	 * 推送：取不到设备令牌（或登记失败）时稍后再试，设置别名（人员ID）
	 */
	private Handler pushHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MPushConstant.MSG_PUSH_TOKEN) {
				MPushMessageUtil.registPushService(mContext, this);
			} else if (msg.what == MPushConstant.MSG_PUSH_ALIAS) {
				JPushInterface.setAliasAndTags(mContext, (String) msg.obj, null);
				DJCacheUtil.keepBoolean(mContext, MPushConstant.KEEP_USER_ALIAS, true);
			}
		}
	};

	/**
	 * 底部tab：门户加载后缓存的底部菜单，没有时只有门户一个tab
	 */
	private List<TabModel> loadTabs() {
		List<TabModel> tabs = new ArrayList<TabModel>();
		List<MPresetMenuMini> bottoms = ConfigManager.readBottoms(mContext);
		mPortalOnly = bottoms == null || bottoms.isEmpty();
		if (mPortalOnly) {
			PresetMenu portal = new PresetMenu();
			portal.setCode("header.bottomMenu.topicPreset");
			portal.setmName(getString(R.string.app_name));
			tabs.add(new TabModel(portal));
			return tabs;
		}
		for (MPresetMenuMini bottom : bottoms) {
			PresetMenu menu = PresetMenuCacheUtil.loadPresetMenuByID(DJCacheUtil.readCommunityID(), bottom.getmID());
			if (menu == null) {
				menu = JSONUtil.parseJSON(JSONUtil.toJSON(bottom), PresetMenu.class);
			}
			menu.setButtonStyle(bottom.getButtonStyle());
			tabs.add(new TabModel(menu));
		}
		return tabs;
	}

	/**
	 * 门户背景；门户第一次加载带来了底部菜单时，在门户tab后补上其余的tab（门户不再加载）
	 */
	public void setupBg() {
		NormalUtils.setPortalBg(main_root);
		if (mPortalOnly) {
			for (TabModel tab : loadTabs()) {
				if (!mPortalOnly && !"header.bottomMenu.topicPreset".equals(tab.getMenu().getCode())) {
					main_tabhost.addTabItem(tab);
				}
			}
		}
	}

	/**
	 * 门户加载完成后隐藏过渡动画
	 */
	public void hideLoadingAnimation() {
		main_loading.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			startActivityForResult(new Intent(mContext, MenuActivity.class), 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			if (resultCode == MenuActivity.OPTION_1) {
				mCommunityID = DJCacheUtil.readCommunityID();
				startActivityForResult(new Intent(mContext, MCommunityActivity.class), 1);
			} else if (resultCode == MenuActivity.OPTION_2) {
				startActivity(new Intent(mContext, SettingActivity.class));
			} else if (resultCode == MenuActivity.OPTION_3) {
				mApplication.exitApp(null);
			}
		} else if (requestCode == 1 && resultCode == 528 && !DJCacheUtil.readCommunityID().equals(mCommunityID)) {
			mApplication.exitToMainActivity(mContext);// 已切换社区
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onClickEvent(View v) {
	}

	@Override
	public String getPageID() {
		return "main";
	}
}
