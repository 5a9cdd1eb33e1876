// Stand-in for the ESN server, which can't be had here: the answers of one area, computed from what EsnData holds.
package esnserver;

import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.portal.MHomeResource;
import com.cydetia.mobile.esn.model.portal.MHomeUnReadObject;
import com.cydetia.mobile.esn.model.portal.MHomeUnReadParam;
import com.cydetia.mobile.esn.model.portal.MPortalTheme;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;
import com.cydetia.mobile.esn.model.topic.MTopic;
import com.cydetia.view.app.model.MPortalGroup;
import com.cydetia.view.app.model.MPortalProduct;
import com.cydetia.view.app.model.PresetMenu;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import esnserver.EsnServer.Call;

/**
 * 门户：模板、资源包、页面、栏目、未读数、门户列表、小组、产品、话题检索、转发、全局搜索页
 */
class PortalAnswers {

	/** 门户资源包、门户页面（在web.host之下） */
	static final String PORTAL_SOURCE = "/portal/source";
	static final String PORTAL_HTML = "/portal/html";

	private final EsnData mData;
	/** 门户页面的转发：转发人、页面、分享方式 */
	final List<Map<String, String>> mForwards = new ArrayList<Map<String, String>>();

	PortalAnswers(EsnData data) {
		mData = data;
	}

	/** 本区的路径 */
	void route(EsnServer server) {
		server.routeHost("web.host", PORTAL_SOURCE, this::portalSource);
		server.routeHost("web.host", PORTAL_HTML, this::portalHtml);
		server.routeGuestUrl("url_portal_home_template", this::homeTemplate);
		server.routeGuestUrl("url_topic_receive", this::topicReceive);
		server.routeGuestUrl("url_portal_home_unread", this::homeUnread);
		server.routeUrl("url_portal_list", this::portalList);
		server.routeUrl("url_portal_home_group", this::homeGroup);
		server.routeUrl("url_portal_all_group", this::allGroup);
		server.routeUrl("url_portal_home_product", this::homeProduct);
		server.routeUrl("url_topic_preset_receive", this::presetMenu);
		server.routeUrl("url_topic_receive_show", this::presetMenu);
		server.routeUrl("url_topic_search", this::topicSearch);
		server.routeUrl("url_portal_forward", this::forward);
		server.routeHost("web.host", "/search/global", this::globalSearch);
		server.routeHost("web.host", server.url("product_path"), call -> productPage(null, call.param("productId")));
		server.routeHost("web.host", server.url("url_show"), this::portalShow);
	}

	/** 门户模板：客户端的资源版本或页面版本与服务器不同时给出下载地址 */
	Object homeTemplate(Call call) throws Exception {
		String communityID = mData.community(call);
		String css = portalCss();
		int sourceVersion = css.hashCode() & 0x7fffffff;
		String htmlID = EsnData.md5(portalHtml(communityID)).substring(0, 16);
		String query = "?communityID=" + URLEncoder.encode(communityID, "UTF-8");
		MHomeResource resource = new MHomeResource();
		resource.setcID(communityID);
		resource.setPortalID(call.param("portalID"));
		resource.setRefreshType(0);
		resource.setVersion(sourceVersion);
		resource.setSourceVersion(sourceVersion);
		resource.setHtmlID(htmlID);
		resource.setTheme(mData.mSeed.theme);
		resource.setBottom(mData.bottoms());
		resource.setPcStatus(mData.communityOf(communityID, call.mPersonID).getStatus());// 调用者在所请求社区中的身份
		if (call.intParam("sourceVersion", -1) != sourceVersion) {
			resource.setSourceURL(mData.mServer.host("web.host") + PORTAL_SOURCE + query);
		}
		if (!htmlID.equals(call.param("htmlID"))) {
			resource.setHtmlURL(mData.mServer.host("web.host") + PORTAL_HTML + query);
		}
		return resource;
	}

	/** 门户资源包：主题样式表，及列出各文件MD5的note */
	Object portalSource(Call call) throws Exception {
		byte[] css = portalCss().getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("portal.css"));
		zip.write(css);
		zip.putNextEntry(new ZipEntry("note"));
		zip.write(("{\"portal.css\":\"" + EsnData.md5(css) + "\"}").getBytes(StandardCharsets.UTF_8));
		zip.close();
		return bytes.toByteArray();
	}

	/** 门户页面：社区名称及底部菜单以外的栏目（各社区共用种子的主题、栏目和底部菜单） */
	Object portalHtml(Call call) {
		return portalHtml(mData.community(call)).getBytes(StandardCharsets.UTF_8);
	}

	private String portalHtml(String communityID) {
		String name = mData.communityOf(communityID, null).getcName();
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><link rel=\"stylesheet\" href=\"portal.css\"><title>")
				.append(EsnData.escape(name)).append("</title></head><body><div class=\"title\">")
				.append(EsnData.escape(name)).append("</div><div class=\"menus\">");
		for (MPresetMenuMini menu : mData.mSeed.menus) {
			if (!mData.mSeed.bottom.contains(menu.getmID())) {
				html.append("<div class=\"menu\" id=\"").append(EsnData.escape(menu.getmID())).append("\">")
						.append(EsnData.escape(menu.getmName())).append("</div>");
			}
		}
		return html.append("</div></body></html>").toString();
	}

	private String portalCss() {
		MPortalTheme theme = mData.mSeed.theme;
		return "body{margin:0;background:" + theme.getBackgroundColor() + ";font-family:sans-serif}\n"
				+ ".title{padding:12px;font-size:18px;background:" + theme.getTitleBackGroundColor() + ";color:"
				+ theme.getTitleColor() + "}\n" + ".menu{display:inline-block;width:25%;padding:12px 0;text-align:center}\n";
	}

	/** 当前社区的全部栏目 */
	Object topicReceive(Call call) {
		mData.community(call);
		return mData.mSeed.menus;
	}

	/** 栏目和小组的未读数：各自时间之后别人在该社区发的、我可见的动态 */
	Object homeUnread(Call call) {
		String communityID = mData.community(call);
		MHomeUnReadObject source = call.body("source", MHomeUnReadObject.class);
		MHomeUnReadObject unread = new MHomeUnReadObject();
		unread.setCommunityID(communityID);
		unread.setTopicPreset(new ArrayList<MHomeUnReadParam>());
		unread.setGroup(new ArrayList<MHomeUnReadParam>());
		if (source != null && source.getTopicPreset() != null) {
			for (MHomeUnReadParam param : source.getTopicPreset()) {
				Set<String> tags = mData.tags(param.getTagID());
				int count = 0;
				for (MFeed feed : mData.mFeeds) {
					if (communityID.equals(feed.getCommunityID()) && unreadBy(call, feed, param.getTime()) && feed.getTag() != null
							&& tags.contains(feed.getTag().gettID())) {
						count++;
					}
				}
				unread.getTopicPreset().add(unreadParam(param, count));
			}
		}
		if (source != null && source.getGroup() != null) {
			for (MHomeUnReadParam param : source.getGroup()) {
				int count = 0;
				for (MFeed feed : mData.mFeeds) {
					if (communityID.equals(feed.getCommunityID()) && unreadBy(call, feed, param.getTime())
							&& mData.mFeedGroups.get(feed.getFeedID()).contains(param.getTagID())) {
						count++;
					}
				}
				unread.getGroup().add(unreadParam(param, count));
			}
		}
		return unread;
	}

	/** 栏目的门户列表：栏目话题下我可见的动态，最新的在前 */
	Object portalList(Call call) {
		String communityID = mData.community(call);
		Set<String> tags = mData.tags(call.param("tagID"));
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (MFeed feed : mData.mFeeds) {
			if (communityID.equals(feed.getCommunityID()) && mData.visible(call, feed) && feed.getTag() != null && tags.contains(feed.getTag().gettID())) {
				items.add(mData.mGson.fromJson(mData.mGson.toJsonTree(feed), new TypeToken<Map<String, Object>>() {
				}.getType()));
			}
		}
		return mData.page(items, call.intParam("page", 1), call.intParam("count", 10));
	}

	/** 首页小组：我所在的小组，各带最新一条动态（无动态时为小组简介）及别人发的动态数 */
	Object homeGroup(Call call) {
		String communityID = mData.community(call);
		List<MPortalGroup> groups = new ArrayList<MPortalGroup>();
		for (EsnData.SeedGroup seed : mData.mSeed.groups) {
			if (!communityID.equals(seed.group.getcID()) || !seed.members.contains(call.mPersonID)) {
				continue;
			}
			MPortalGroup group = new MPortalGroup();
			group.setcID(communityID);
			group.setuID(call.mPersonID);
			group.setGroupID(seed.group.getgID());
			group.setGroupName(seed.group.getgName());
			group.setGroupLogo(seed.group.getLogo());
			group.setContent(seed.group.getDesc());
			int unread = 0;
			for (MFeed feed : mData.mFeeds) {
				if (mData.visible(call, feed) && mData.mFeedGroups.get(feed.getFeedID()).contains(seed.group.getgID())) {
					if (group.getUnreadUpdateTime() == null) {
						group.setContent(feed.getContent());
						group.setUnreadUpdateTime(feed.getPublishTime());
					}
					unread += call.mPersonID.equals(feed.getAuthor().getAuthID()) ? 0 : 1;
				}
			}
			group.setUnreadCount(unread);
			groups.add(group);
		}
		return mData.page(groups, call.intParam("page", 1), call.intParam("pageSize", 10)).getContent();
	}

	/** 社区的全部小组 */
	Object allGroup(Call call) {
		String communityID = mData.community(call);
		List<MGroup> groups = new ArrayList<MGroup>();
		for (EsnData.SeedGroup seed : mData.mSeed.groups) {
			if (communityID.equals(seed.group.getcID())) {
				groups.add(seed.group);
			}
		}
		return mData.page(groups, call.intParam("page", 1), call.intParam("count", 10));
	}

	/** 栏目（companyMenuID）的产品 */
	Object homeProduct(Call call) {
		String communityID = mData.community(call);
		List<MPortalProduct> seeds = mData.mSeed.products.get(call.param("companyMenuID"));
		List<MPortalProduct> products = new ArrayList<MPortalProduct>();
		for (MPortalProduct seed : seeds == null ? new ArrayList<MPortalProduct>() : seeds) {
			MPortalProduct product = mData.copy(seed, MPortalProduct.class);
			product.setcID(communityID);
			product.setuID(call.mPersonID);
			products.add(product);
		}
		return mData.page(products, call.intParam("page", 1), call.intParam("count", 10));
	}

	/** 一个栏目的详情；没有这个栏目时为空 */
	Object presetMenu(Call call) {
		String communityID = mData.community(call);
		for (MPresetMenuMini menu : mData.mSeed.menus) {
			if (menu.getmID().equals(call.param("menuID"))) {
				PresetMenu presetMenu = mData.mGson.fromJson(mData.mGson.toJsonTree(menu), PresetMenu.class);
				presetMenu.setCommunityID(communityID);
				presetMenu.setUserID(call.mPersonID);
				return presetMenu;
			}
		}
		return null;
	}

	/** 名称含检索词的话题：预设话题及动态所带的话题，各带动态数 */
	Object topicSearch(Call call) {
		String communityID = mData.community(call);
		String term = String.valueOf(call.param("term"));
		Map<String, MTopic> topics = new LinkedHashMap<String, MTopic>();
		for (MPresetMenuMini menu : mData.mSeed.menus) {
			if (menu.getTopicPreset() != null && menu.getTopicPreset().gettName().contains(term)) {
				topics.put(menu.getTopicPreset().gettID(), topic(communityID, menu.getTopicPreset().gettID(), menu.getTopicPreset().gettName()));
			}
		}
		for (MFeed feed : mData.mFeeds) {
			if (mData.visible(call, feed) && feed.getTag() != null && feed.getTag().getName() != null && feed.getTag().getName().contains(term)) {
				if (!topics.containsKey(feed.getTag().gettID())) {
					topics.put(feed.getTag().gettID(), topic(communityID, feed.getTag().gettID(), feed.getTag().getName()));
				}
				MTopic topic = topics.get(feed.getTag().gettID());
				topic.setTopicNumber(topic.getTopicNumber() + 1);
			}
		}
		return new ArrayList<MTopic>(topics.values());
	}

	private static MTopic topic(String communityID, String topicID, String name) {
		MTopic topic = new MTopic();
		topic.setTopicID(topicID);
		topic.setTopicName(name);
		topic.setCommunityID(communityID);
		topic.setTopicNumber(0);
		return topic;
	}

	/** 门户页面的转发记录 */
	Object forward(Call call) {
		mData.community(call);
		Map<String, String> forward = new HashMap<String, String>();
		forward.put("personID", call.mPersonID);
		forward.put("pageID", call.param("pageID"));
		forward.put("pageType", call.param("pageType"));
		forward.put("targetType", call.param("targetType"));
		forward.put("isPreview", call.param("isPreview"));
		mForwards.add(forward);
		return null;
	}

	/** 全局搜索页：页面给出constructSearchEnter(key)，按关键词列出动态，点击时调用dj.showFeedDetail */
	Object globalSearch(Call call) {
		String personID = call.param("personID");
		StringBuilder feeds = new StringBuilder("{");
		for (MFeed feed : mData.mFeeds) {
			Set<String> readers = mData.mFeedReaders.get(feed.getFeedID());
			if (readers == null || readers.contains(personID)) {
				feeds.append(mData.mGson.toJson(feed.getFeedID())).append(':').append(mData.mGson.toJson(String.valueOf(feed.getContent()))).append(',');
			}
		}
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>搜索</title></head><body><div id=\"result\"></div>"
				+ "<script>var feeds=" + feeds.append("}") + ";function constructSearchEnter(key){var html='';"
				+ "for(var id in feeds){if(feeds[id].indexOf(key)>=0){html+='<div onclick=\"dj.showFeedDetail(JSON.stringify({feedID:\\''+id+'\\'}))\">'"
				+ "+feeds[id].replace(/</g,'&lt;')+'</div>';}}document.getElementById('result').innerHTML=html||'无结果';}</script></body></html>";
		return html.getBytes(StandardCharsets.UTF_8);
	}

	/** 门户详情页（dj.showPortalDetail）：栏目（code）中页面所指的产品（productID） */
	Object portalShow(Call call) {
		for (MPresetMenuMini menu : mData.mSeed.menus) {
			if (menu.getCode().equals(call.param("code"))) {
				return productPage(menu, call.param("productID"));
			}
		}
		return EsnData.html("详情", "<p>栏目不存在</p>");
	}

	/** 产品页：某栏目（为null时任一栏目）中的产品 */
	private byte[] productPage(MPresetMenuMini menu, String productID) {
		for (Map.Entry<String, List<MPortalProduct>> products : mData.mSeed.products.entrySet()) {
			for (MPortalProduct product : products.getValue()) {
				Map<String, String> fields = mData.mGson.fromJson(mData.mGson.toJsonTree(product), new TypeToken<Map<String, String>>() {
				}.getType());// 产品模型没有读取方法
				if (fields.get("productID").equals(productID) && (menu == null || menu.getmID().equals(products.getKey()))) {
					return EsnData.html(fields.get("productName"), (menu == null ? "" : "<p>" + EsnData.escape(menu.getmName()) + "</p>")
							+ "<h1>" + EsnData.escape(fields.get("productName")) + "</h1>");
				}
			}
		}
		return EsnData.html("产品", "<p>产品不存在</p>");
	}

	private boolean unreadBy(Call call, MFeed feed, String time) {
		return mData.visible(call, feed) && !call.mPersonID.equals(feed.getAuthor().getAuthID())
				&& (time == null || feed.getPublishTime().compareTo(time) > 0);
	}

	private static MHomeUnReadParam unreadParam(MHomeUnReadParam param, int count) {
		MHomeUnReadParam result = new MHomeUnReadParam();
		result.setTagID(param.getTagID());
		result.setTagName(param.getTagName());
		result.setTime(param.getTime());
		result.setCount(count);
		return result;
	}
}
