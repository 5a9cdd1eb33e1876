/*
 * Builds a community's plaza from widgets, ranked persons, ranked groups and per-widget feed
 * lists, then flattens it into one row list for a list adapter. The config task can first rebuild
 * the plaza from local tables, where relations point to feed JSON. If that gives any rows, it
 * posts them to the callback's onSuccess on the main thread. When useNet is set, it then fetches
 * the remote plaza, replaces the local widget, person, group, feed and relation data, and returns
 * rows built from the remote copy. The three paging methods each run one provider call on a
 * background task and return its page unchanged.
 */
package com.cydetia.view.feed.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.community.MCommunityPlaza;
import com.cydetia.mobile.esn.model.community.MCommunityPlazaWidget;
import com.cydetia.mobile.esn.model.community.MRankingPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.groupInfo.MGroupMini;
import com.cydetia.view.feed.dto.FeedRelation;
import com.cydetia.view.feed.model.EmptyFeed;
import com.cydetia.view.feed.model.MFeedDB;
import com.cydetia.view.feed.model.MHotPicFeedRow;
import com.cydetia.view.feed.model.MRankGroupView;
import com.cydetia.view.feed.model.MRankPersonView;
import com.cydetia.view.feed.model.MViewFeed;
import com.cydetia.view.feed.model.PlazaHead;
import com.cydetia.view.feed.model.PlazaTail;
import com.cydetia.view.feed.provider.FeedDBProvider;
import com.cydetia.view.feed.provider.FeedRelationProvider;
import com.cydetia.view.feed.provider.PlazaProvider;
import com.cydetia.view.feed.provider.RankGroupProvider;
import com.cydetia.view.feed.provider.RankPersonProvider;
import com.cydetia.view.feed.provider.WidgetsReceiveProvider;
import com.cydetia.view.feed.service.PlazaService;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.util.ObjUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlazaServiceImpl extends BaseService implements PlazaService {

	public PlazaServiceImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public void getCommunityPiazaConfig(final String communityID, final boolean useLocal, final boolean useNet,
			DataCallbackHandler<Void, Void, List<Object>> mcallbackHandler) {
		// The work runs in doBackground; the list returned at the end is the remote rows when
		// useNet is set, otherwise the local rows.
		new MAsyncTask<Void, Void, List<Object>>(mcallbackHandler) {

			@Override
			protected List<Object> doBackground(Void... params) {

				List<Object> result = new ArrayList<Object>();
				// userId stays null and is the user key for every widget, person and group read,
				// delete and insert below. Local reads therefore match the rows the network branch
				// writes.
				String userId = null;
				WidgetsReceiveProvider widgetsReceiveProvider = ProviderFactory.getWidgetsReceiveProvider(mContext);
				RankPersonProvider rankPersonProvider = ProviderFactory.getRankPersonProvider(mContext);// 排名(人员)
				RankGroupProvider rankGroupProvider = ProviderFactory.getRankGroupProvider(mContext); // 排名(圈子)
				FeedRelationProvider feedRelationProvider = ProviderFactory.getFeedRelationDBProvider(mContext);
				FeedDBProvider feedDBProvider = ProviderFactory.getFeedDBProvider(mContext);
				if (useLocal) {
					List<MCommunityPlazaWidget> localWidgets = widgetsReceiveProvider.getWidgets(userId, communityID);
					List<MRankingPerson> localPersons = rankPersonProvider.getPersons(userId, communityID);
					List<MGroupMini> localGroups = rankGroupProvider.getGroups(userId, communityID);
					Map<String, List<MFeed>> feeds = new HashMap<String, List<MFeed>>();
					// 1.初始化Feed的Relation内容
					for (MCommunityPlazaWidget widget : localWidgets) {
						// A widget with no relation list gets no entry in feeds, so
						// getPlazaListForAdapter later shows an EmptyFeed row for it if its type
						// is a feed type.
						List<FeedRelation> feedRelationList = feedRelationProvider.findFeedByType(communityID, widget.getwID());
						if (feedRelationList != null) {
							List<MFeed> feedList = new ArrayList<MFeed>();
							for (FeedRelation feedRelation : feedRelationList) {
								MFeedDB feedDB = feedDBProvider.find(feedRelation.getFeedID(), communityID);
								if (feedDB != null && StringUtil.isNotEmpty(feedDB.getFeedJson())) {
									feedList.add(JSONUtil.parseJSON(feedDB.getFeedJson(), MFeed.class));
								} else {
									// A relation whose feed row is gone or has empty JSON is
									// dropped from the relation table and left out of feedList, so
									// the next local load does not look it up again.
									feedRelationProvider.clearRelationByFeedID(communityID, feedRelation.getFeedID());
								}
							}
							feeds.put(widget.getwID(), feedList);
						}
					}

					MCommunityPlaza localPiaza = new MCommunityPlaza();
					localPiaza.setFeeds(feeds);
					localPiaza.setPersons(localPersons);
					localPiaza.setWidgets(localWidgets);
					localPiaza.setGroups(localGroups);

					result = getPlazaListForAdapter(localPiaza);
					// localResult is a final alias that the Runnable can capture, because result
					// may be reassigned by the network branch. An empty local result posts
					// nothing, so the UI waits for the network rows.
					if (result.size() > 0) {
						final List<Object> localResult = result;
						// doBackground runs off the UI thread, so the early local result is posted
						// to the main Looper before the network request starts.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								handler.onSuccess(localResult);
							}
						});
					}

				}
				if (useNet) {
					PlazaProvider plazaProvider = ProviderFactory.getPlazaProvider(mContext);
					MCommunityPlaza remotePlaza = plazaProvider.getCommunityPiazaConfig(communityID);
					// 2.更新本地Widget-Persons-Groups数据
					widgetsReceiveProvider.deleteWidgets(userId, communityID);
					// Delete then insert makes the stored widgets, persons and groups for this
					// community equal to the remote copy.
					widgetsReceiveProvider.insertWidgets(userId, communityID, remotePlaza.getWidgets());
					rankPersonProvider.deletePersons(userId, communityID);
					rankPersonProvider.insertPersons(userId, communityID, remotePlaza.getPersons());
					rankGroupProvider.deleteGroups(userId, communityID);
					rankGroupProvider.insertGroups(userId, communityID, remotePlaza.getGroups());
					// 3.更新FEED数据
					Map<String, List<MFeed>> feeds = remotePlaza.getFeeds();
					if (feeds != null) {
						for (Map.Entry<String, List<MFeed>> entry : feeds.entrySet()) {
							List<MFeed> list = entry.getValue();
							List<FeedRelation> relationList = new ArrayList<FeedRelation>();
							// The index j becomes the relation's seq, so a widget's third feed
							// gets seq 2 and the server's order is kept in the relation rows.
							for (int j = 0; j < list.size(); j++) {
								MFeed mFeed = list.get(j);
								// 3.1内容入基本库
								MFeedDB feedDB = new MFeedDB();
								// The feed row and the relation are keyed by the person ID read
								// from DJCacheUtil, not by the null userId used for widgets.
								feedDB.setUid(DJCacheUtil.readPersonID());
								feedDB.setCommunityID(mFeed.getCommunityID());
								feedDB.setFeedID(mFeed.getFeedID());
								// The old row for this feed is removed before the fresh JSON is
								// set and inserted.
								feedDBProvider.deleteFeed(feedDB);
								feedDB.setFeedJson(JSONUtil.toJSON(mFeed));
								feedDBProvider.insertFeed(feedDB);
								// 3.2内容入关联表list
								FeedRelation relation = new FeedRelation();
								relation.setcID(communityID);
								relation.setuID(DJCacheUtil.readPersonID());
								relation.setFeedID(mFeed.getFeedID());
								relation.setSeq(j);
								relation.setType(entry.getKey());
								relationList.add(relation);
							}
							// 3.3更新关联表数据
							feedRelationProvider.deleteAndSave(communityID, entry.getKey(), relationList);
						}
						// 4.清除本地Feed string数据
						feedDBProvider.clearRelation(communityID);
					}
					// The rows are built from remotePlaza itself, not re-read from the tables just
					// written.
					result = getPlazaListForAdapter(remotePlaza);
				}
				return result;
			}
		}.execute();
	}

	/**
	 * Returns an empty list for a null plaza or null widgets. Widgets keep their order, and rows
	 * are chosen by type code: "1" gives a head and a person view, even when persons is empty. "6"
	 * gives a head and a group view or an EmptyFeed. "4"/"5" give feed views. "2"/"3" give picture
	 * rows. Any other type adds nothing. All person and group widgets share the plaza's single
	 * persons and groups lists.
	 */
	public List<Object> getPlazaListForAdapter(MCommunityPlaza remotePlaza) {
		List<Object> result = new ArrayList<Object>();
		if (remotePlaza != null) {
			List<MRankingPerson> persons = remotePlaza.getPersons();
			// A null feeds map is swapped for an empty one so the get calls below return null
			// instead of throwing.
			Map<String, List<MFeed>> feeds = remotePlaza.getFeeds() == null ? new HashMap<String, List<MFeed>>() : remotePlaza.getFeeds();
			List<MGroupMini> groups = remotePlaza.getGroups();
			List<MCommunityPlazaWidget> remoteWidgets = remotePlaza.getWidgets();
			if (remoteWidgets != null) {
				for (MCommunityPlazaWidget widget : remoteWidgets) {
					if ("1".equals(widget.getType())) {
						result.add(getHead(widget, persons));
						MRankPersonView mpv = new MRankPersonView();
						mpv.setPersons(persons == null ? new ArrayList<MRankingPerson>() : persons);
						mpv.setWidgetId(widget.getwID());
						mpv.setWidgetName(widget.getwName());
						mpv.setWidgetType(widget.getType());
						mpv.setPageCount(widget.getSize());
						result.add(mpv);
					} else if ("6".equals(widget.getType())) {
						result.add(getHead(widget, groups));
						if (groups == null || groups.size() == 0) {
							EmptyFeed empty = new EmptyFeed();
							result.add(empty);
						} else {
							MRankGroupView mgv = new MRankGroupView();
							mgv.setGroups(groups);
							mgv.setWidgetId(widget.getwID());
							mgv.setWidgetName(widget.getwName());
							mgv.setWidgetType(widget.getType());
							mgv.setPageCount(widget.getSize());
							result.add(mgv);
						}
					} else if ("4".equals(widget.getType()) || "5".equals(widget.getType())) {
						// Example: a type "4" widget with three feeds adds five rows, a head,
						// three MViewFeed and a PlazaTail. With no feeds it adds two rows, a head
						// and an EmptyFeed.
						List<MFeed> normalFeed = feeds.get(widget.getwID());
						result.add(getHead(widget, normalFeed));
						if (normalFeed == null || normalFeed.size() == 0) {
							EmptyFeed empty = new EmptyFeed();
							result.add(empty);
						} else {
							List<MViewFeed> normalFeedsView = ObjUtil.convertFeedToViewFeed(normalFeed);
							for (MViewFeed mviewFeed : normalFeedsView) {
								// Each converted view feed carries the widget type, so the adapter
								// can tell "4" rows from "5" rows.
								mviewFeed.setWidgetType(widget.getType());
							}
							result.addAll(normalFeedsView);
							PlazaTail tail = new PlazaTail();
							tail.setWidgetId(widget.getwID());
							tail.setWidgetType(widget.getType());
							tail.setWidgetName(widget.getwName());
							tail.setPageCount(widget.getSize());
							result.add(tail);
						}
					} else if ("2".equals(widget.getType()) || "3".equals(widget.getType())) {
						List<MFeed> picFeed = feeds.get(widget.getwID());
						result.add(getHead(widget, picFeed));
						if (picFeed == null || picFeed.size() == 0) {
							EmptyFeed empty = new EmptyFeed();
							result.add(empty);
						} else {
							// Each feed becomes its own MHotPicFeedRow tagged with the widget type
							// "2" or "3". A widget with n feeds adds n + 2 rows, counting the head
							// and tail.
							for (MFeed f : picFeed) {
								MHotPicFeedRow picRow = new MHotPicFeedRow();
								picRow.setType(widget.getType());
								picRow.setmFeed(f);
								result.add(picRow);
							}
							PlazaTail tail = new PlazaTail();
							tail.setWidgetId(widget.getwID());
							tail.setWidgetType(widget.getType());
							tail.setWidgetName(widget.getwName());
							tail.setPageCount(widget.getSize());
							result.add(tail);
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * 根据Widget类型，构建head
	 */
	private PlazaHead getHead(MCommunityPlazaWidget widget, List<?> data) {
		// The head copies the widget's name, ID, type and size, so it carries the same paging data
		// as the tail.
		PlazaHead head = new PlazaHead();
		head.setWidgetName(widget.getwName());
		head.setWidgetId(widget.getwID());
		head.setWidgetType(widget.getType());
		head.setPageCount(widget.getSize());
		// showMore is the negation of StringUtil.isEmpty on the widget's data list, and a missing
		// feed list is passed as null.
		head.setShowMore(!StringUtil.isEmpty(data));
		return head;
	}

	@Override
	public void getCommunityPiazaFeedString(final Integer page, final Integer count, final String communityID,
			final String widgetID, final String widgetType, DataCallbackHandler<Void, Void, MPageObject<MFeed>> mcallbackHandler) {

		new MAsyncTask<Void, Void, MPageObject<MFeed>>(mcallbackHandler) {

			@Override
			protected MPageObject<MFeed> doBackground(Void... params) {

				PlazaProvider plazaProvider = ProviderFactory.getPlazaProvider(mContext);
				// Paging values, widget ID and type go to the provider as given, and the page is
				// returned without being written to any local table.
				MPageObject<MFeed> pages = plazaProvider.getCommunityPiazaFeed(page, count, communityID, widgetID, widgetType);
				return pages;
			}
		}.execute();
	}

	@Override
	public void getCommunityPiazaPerson(final Integer page, final Integer count, final String communityID, final String widgetID,
			final String widgetType, DataCallbackHandler<Void, Void, MPageObject<MRankingPerson>> mcallbackHandler) {

		new MAsyncTask<Void, Void, MPageObject<MRankingPerson>>(mcallbackHandler) {

			@Override
			protected MPageObject<MRankingPerson> doBackground(Void... params) {
				PlazaProvider plazaProvider = ProviderFactory.getPlazaProvider(mContext);
				// Same pattern as the feed paging task: one network call, no caching, and the page
				// goes straight back to the callback.
				MPageObject<MRankingPerson> pages = plazaProvider.getCommunityPiazaPerson(page, count, communityID, widgetID, widgetType);
				return pages;
			}
		}.execute();
	}

	@Override
	public void getCommunityPlazaGroup(final Integer page, final Integer count, final String communityID, final String widgetID,
			final String widgetType, DataCallbackHandler<Void, Void, MPageObject<MGroupMini>> mcallbackHandler) {
		new MAsyncTask<Void, Void, MPageObject<MGroupMini>>(mcallbackHandler) {

			@Override
			protected MPageObject<MGroupMini> doBackground(Void... params) {
				PlazaProvider plazaProvider = ProviderFactory.getPlazaProvider(mContext);
				// Group pages are fetched per widget and returned unchanged, and the local group
				// table is left as it is.
				MPageObject<MGroupMini> pages = plazaProvider.getCommunityPlazaGroup(page, count, communityID, widgetID, widgetType);
				return pages;
			}
		}.execute();
	}
}
