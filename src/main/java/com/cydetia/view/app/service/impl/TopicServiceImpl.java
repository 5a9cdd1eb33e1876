/*
 * Runs topic and preset-menu operations on background MAsyncTask workers and hands each result to
 * the caller's DataCallbackHandler. Server calls go through TopicProvider, while the preset menus
 * kept on the device for a community go through the provider from getTopicReceiveProviderDB. The
 * two sync paths, receive by community and loadTopicConfig, read the stored menus first, fetch
 * fresh ones, carry per-menu read state over by mID, then push the merged list into
 * GlobalApplication and hand it to deleteAndSave. loadPresetMenuByID looks in the local store
 * first and only asks the server when nothing is found there.
 */
package com.cydetia.view.app.service.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.DateUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.topic.MPresetMenuConfig;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;
import com.cydetia.mobile.esn.model.topic.MTopic;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.app.provider.TopicProvider;
import com.cydetia.view.app.provider.TopicReceiveProvider;
import com.cydetia.view.app.service.TopicService;
import com.cydetia.view.feed.model.TopicPreset;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.context.GlobalApplication;
import com.cydetia.view.other.util.AvatarUtil;
import com.cydetia.view.other.util.ObjUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state of its own; every provider lookup uses the Context held by BaseService.
 */
public class TopicServiceImpl extends BaseService implements TopicService {
	public TopicServiceImpl(Context mContext) {
		super(mContext);
	}
	
	@Override
	public void publish(DataCallbackHandler<Void, Void, List<TopicPreset>> handler) {
		// Each call builds and executes a fresh task, so the provider is fetched on the worker
		// thread and its return value goes to the handler.
		new MAsyncTask<Void, Void, List<TopicPreset>>(handler) {
			@Override
			protected List<TopicPreset> doBackground(Void... params) {
				TopicProvider provider = ProviderFactory.getTopicProvider(TopicServiceImpl.this.mContext);
				
				return provider.publish();
			}
			
		}.execute();
	}
	
	@Override
	public void publish(final String topicPresetID, DataCallbackHandler<Void, Void, TopicPreset> handler) {
		new MAsyncTask<Void, Void, TopicPreset>(handler) {
			@Override
			protected TopicPreset doBackground(Void... params) {
				TopicProvider provider = ProviderFactory.getTopicProvider(TopicServiceImpl.this.mContext);
				
				return provider.publish(topicPresetID);
			}
			
		}.execute();
	}

	@Override
	public void receive(final String communityID, DataCallbackHandler<Void, Void, List<PresetMenu>> handler) {
		new MAsyncTask<Void, Void, List<PresetMenu>>(handler) {
			@Override
			protected List<PresetMenu> doBackground(Void... params) {
				TopicReceiveProvider topicReceiverProvider = ProviderFactory.getTopicReceiveProviderDB(TopicServiceImpl.this.mContext);
				// Stored menus are read before the fetch and before deleteAndSave, because they
				// are the only source of the read state that the merge below carries over.
				List<PresetMenu> oldPresetMenuList = topicReceiverProvider.list(communityID);
				
				TopicProvider provider = ProviderFactory.getTopicProvider(TopicServiceImpl.this.mContext);
				List<MPresetMenuMini> receive = provider.receive();
				
				List<PresetMenu> insertPresetMenu = new ArrayList<PresetMenu>();
				if (!StringUtil.isEmpty(receive)) {
					// Computed once per sync so every menu in the batch gets the same default
					// unread time: the current time shifted by the cached "diffTime" value in
					// milliseconds, with 0 meaning no shift. With diffTime 5000, t is five seconds
					// later than the device clock.
					String t = DateUtil.timeStampToString(new Timestamp(DateUtil.currentTimestamp().getTime()
							+CacheAppData.readLong(TopicServiceImpl.this.mContext, "diffTime", 0l)));
					
					for (MPresetMenuMini presetMenuMini : receive) {
						PresetMenu newPresetMenu = ObjUtil.convertPresetMenuMiniToLocal(presetMenuMini);
						newPresetMenu.setUserID(DJCacheUtil.readPersonID());
						newPresetMenu.setCommunityID(communityID);
						// Defaults for a menu with no stored match: zero unread, flagged new,
						// unread time t.
						newPresetMenu.setUnReadNum(0);
						newPresetMenu.setIsNew(1);
						newPresetMenu.setUnreadUpdateTime(t);
						newPresetMenu.setStatus(presetMenuMini.getStatus());
						
						// With nothing stored for the community, the new flag is cleared, so a
						// first sync shows no menu as new.
						if (StringUtil.isEmpty(oldPresetMenuList)) {
							newPresetMenu.setIsNew(0);
						} else {
							// 获取旧值用来设置 状态
							for (PresetMenu presetMenu : oldPresetMenuList) {
								// Matching is by mID, and stored entries with a null mID are
								// skipped. The loop does not stop on a hit, so if two stored
								// entries share an mID, the later one's values win.
								if (presetMenu.getmID() != null && presetMenu.getmID().equals(presetMenuMini.getmID())) {
									newPresetMenu.setIsNew(presetMenu.getIsNew());
									newPresetMenu.setUnReadNum(presetMenu.getUnReadNum());
									// Without a stored time, the batch time t set above stays in
									// place.
									if(StringUtil.isNotEmpty(presetMenu.getUnreadUpdateTime())) { //if时间为空时，则不设置
										newPresetMenu.setUnreadUpdateTime(presetMenu.getUnreadUpdateTime());
									}
								}
							}
						}
						
						insertPresetMenu.add(newPresetMenu);
					}
				}
				
				((GlobalApplication) GlobalApplication.getContext()).addPresetMenuList(insertPresetMenu);
				
				// A null or empty fetch leaves insertPresetMenu empty, and that empty list is
				// still published and passed to deleteAndSave for this community.
				topicReceiverProvider.deleteAndSave(communityID, insertPresetMenu);
				
				return insertPresetMenu;
			}
			
		}.execute();
	}

	/**
	 * Fetches one menu straight from the server by community and menu ID, with no merge, caching
	 * or saving.
	 */
	public void receive(final String communityID, final String menuID,
			DataCallbackHandler<Void, Void, PresetMenu> handler) {
		new MAsyncTask<Void, Void, PresetMenu>(handler) {
			@Override
			protected PresetMenu doBackground(Void... params) {
				TopicProvider provider = ProviderFactory.getTopicProvider(TopicServiceImpl.this.mContext);
				
				return provider.receive(communityID, menuID);
			}
			
		}.execute();
	}
	
	@Override
	public void hot(final String communityID, final String groupID, final Integer count, DataCallbackHandler<Void, Void, List<MTopic>> handler) {
		new MAsyncTask<Void, Void, List<MTopic>>(handler) {
			@Override
			protected List<MTopic> doBackground(Void... params) {
				TopicProvider provider = ProviderFactory.getTopicProvider(TopicServiceImpl.this.mContext);
				// Only groupID and count reach the provider; communityID is accepted but not
				// passed on.
				return provider.hot(groupID, count);
			}
			
		}.execute();
	}
	
	@Override
	public void search(final String communityID, final String groupID, final String term, DataCallbackHandler<Void, Void, List<MTopic>> handler) {
		new MAsyncTask<Void, Void, List<MTopic>>(handler) {
			@Override
			protected List<MTopic> doBackground(Void... params) {
				TopicProvider provider = ProviderFactory.getTopicProvider(TopicServiceImpl.this.mContext);
				
				// As with hot, communityID is not forwarded; the search is scoped by groupID and
				// term.
				return provider.search(groupID, term);
			}
			
		}.execute();
	}
	
	@Override
	public void updatePresetMenu(String communityID, PresetMenu presetMenu) throws AppException {
		// Runs synchronously on the caller's thread, and any AppException from the provider
		// reaches the caller.
		TopicReceiveProvider receiverProvider = ProviderFactory.getTopicReceiveProviderDB(mContext);
		receiverProvider.update(communityID, presetMenu);
	}

	@Override
	public void loadPresetMenuByID(final String communityID, final String mID, final DataCallbackHandler<Void, Void, PresetMenu> handler) {
		new MAsyncTask<Void, Void, PresetMenu>(handler) {
			@Override
			protected PresetMenu doBackground(Void... params) {
				PresetMenu presetMenu = ProviderFactory.getTopicReceiveProviderDB(TopicServiceImpl.this.mContext).loadPresetMenuByID(communityID, mID);
				// Server fallback when the local store has no row; the fetched menu is returned
				// but not written to the store here.
				if (presetMenu == null) {
					presetMenu = ProviderFactory.getTopicProvider(TopicServiceImpl.this.mContext).loadPresetMenuByID(communityID, mID);
				}
				
				return presetMenu ;
			}
			
		}.execute();
	}
	
	@Override
	public PresetMenu loadPresetMenuInDBByID(final String communityID, final String mID) {
		// Synchronous local-only lookup, suitable where a null result may simply mean the menu was
		// never stored.
		return ProviderFactory.getTopicReceiveProviderDB(mContext).loadPresetMenuByID(communityID, mID);
	}
	
	@Override
	public void loadPresetMenuInServerByID(final String communityID, final String mID, final DataCallbackHandler<Void, Void, PresetMenu> handler) {
		new MAsyncTask<Void, Void, PresetMenu>(handler) {
			@Override
			protected PresetMenu doBackground(Void... params) {
				// Always asks the server, bypassing the local store.
				return ProviderFactory.getTopicProvider(TopicServiceImpl.this.mContext).loadPresetMenuByID(communityID, mID);
			}
			
		}.execute();
		
	}
	
	/**
	 * 加载主题配置数据 (信息流主题menu)
	 * @param communityID
	 * @param handler
	 */
	@Override
	public void loadTopicConfig(final String communityID, DataCallbackHandler<Void, Void, MPresetMenuConfig> handler) {
		new MAsyncTask<Void, Void, MPresetMenuConfig>(handler) {
			@Override
			protected MPresetMenuConfig doBackground(Void... params) {
				TopicReceiveProvider topicReceiverProvider = ProviderFactory.getTopicReceiveProviderDB(TopicServiceImpl.this.mContext);
				List<PresetMenu> oldPresetMenuList = topicReceiverProvider.list(communityID);
				
				TopicProvider provider = ProviderFactory.getTopicProvider(TopicServiceImpl.this.mContext);
				MPresetMenuConfig topicPresetConfig = provider.getReceiveTopicPresetConfig(communityID);
				
				// A null config skips the merge, publication and store update entirely, leaving
				// stored menus untouched.
				if (topicPresetConfig != null) {

					/**
					 * 判断 社区logo 发生变化时，删除 图片
					 */
					//如果以前的Logo不为null，且跟现在的Logo不同时，则删除以前的Logo及二维码图片
					if (topicPresetConfig.getConfig() != null) {
						String logo = null;
						if (StringUtil.isNotBlank(logo)) {
							if(!logo.equals(topicPresetConfig.getConfig().getcLogo())) {
								AvatarUtil.deleteCommunityAvatar(TopicServiceImpl.this.mContext, communityID);
								AvatarUtil.deleteCommunityQrCode(TopicServiceImpl.this.mContext,communityID);
							}
						}
					}
					
					List<PresetMenu> insertPresetMenu = new ArrayList<PresetMenu>();
					// Same merge as receive by community, except the incoming item's status is not
					// copied onto the local menu.
					if (!StringUtil.isEmpty(topicPresetConfig.getContent())) {
						String t = DateUtil.timeStampToString(new Timestamp(DateUtil.currentTimestamp().getTime()
								+CacheAppData.readLong(TopicServiceImpl.this.mContext, "diffTime", 0l)));
						
						for (MPresetMenuMini topicReceiver : topicPresetConfig.getContent()) {
							PresetMenu newPresetMenu = ObjUtil.convertPresetMenuMiniToLocal(topicReceiver);
							newPresetMenu.setUserID(DJCacheUtil.readPersonID());
							newPresetMenu.setCommunityID(communityID);
							newPresetMenu.setUnReadNum(0);
							newPresetMenu.setIsNew(1);
							newPresetMenu.setUnreadUpdateTime(t);
							// No stored menus means a first load, so nothing is marked new.
							if (StringUtil.isEmpty(oldPresetMenuList)) {
								newPresetMenu.setIsNew(0);
							} else {
								// 获取旧值用来设置 状态
								for (PresetMenu presetMenu : oldPresetMenuList) {
									// Stored read state is copied by matching mID; the last
									// matching stored entry wins.
									if (presetMenu.getmID() != null && presetMenu.getmID().equals(topicReceiver.getmID())) {
										newPresetMenu.setIsNew(presetMenu.getIsNew());
										newPresetMenu.setUnReadNum(presetMenu.getUnReadNum());
										if(StringUtil.isNotEmpty(presetMenu.getUnreadUpdateTime())) { //if时间为空时，则不设置,使用为当前的时间
											newPresetMenu.setUnreadUpdateTime(presetMenu.getUnreadUpdateTime());
										}
									}
								}
							}
							
							insertPresetMenu.add(newPresetMenu);
						}
					}
					
					((GlobalApplication) GlobalApplication.getContext()).addPresetMenuList(insertPresetMenu);
					
					// Unlike receive by community, this replacement happens only when the server
					// returned a config.
					topicReceiverProvider.deleteAndSave(communityID, insertPresetMenu);
				}
				
				// The handler always gets null; callers observe the outcome through the
				// GlobalApplication list and the local store.
				return null;
			}
			
		}.execute();
	}

	@Override
	public void getTopicPresetAll(final String communityID,
			DataCallbackHandler<Void, Void, List<TopicPreset>> handler) {
		new MAsyncTask<Void, Void, List<TopicPreset>>(handler) {
			@Override
			protected List<TopicPreset> doBackground(Void... params) {
				TopicProvider provider = ProviderFactory.getTopicProvider(TopicServiceImpl.this.mContext);
				
				// Returns every preset the server lists for the community, with no local storage
				// involved.
				return provider.getTopicPresetAll(communityID);
			}
			
		}.execute();
	}

}
