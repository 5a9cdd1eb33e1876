// Stand-in for the ESN server, which can't be had here: the answers of one area, computed from what EsnData holds.
package esnserver;

import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.portal.MHomeResource;
import com.cydetia.mobile.esn.model.portal.MHomeUnReadObject;
import com.cydetia.mobile.esn.model.portal.MHomeUnReadParam;
import com.cydetia.mobile.esn.model.portal.MPortalTheme;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import esnserver.EsnServer.Call;

/**
 * 门户：模板、资源包、页面、栏目、未读数
 */
class PortalAnswers {

	/** 门户资源包、门户页面（在web.host之下） */
	static final String PORTAL_SOURCE = "/portal/source";
	static final String PORTAL_HTML = "/portal/html";

	private final EsnData mData;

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
		resource.setPcStatus(0);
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

	/** 门户页面：社区名称及底部菜单以外的栏目 */
	Object portalHtml(Call call) {
		return portalHtml(mData.community(call)).getBytes(StandardCharsets.UTF_8);
	}

	private String portalHtml(String communityID) {
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><link rel=\"stylesheet\" href=\"portal.css\"><title>")
				.append(EsnData.escape(mData.mSeed.community.getcName())).append("</title></head><body><div class=\"title\">")
				.append(EsnData.escape(mData.mSeed.community.getcName())).append("</div><div class=\"menus\">");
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

	/** 栏目和小组的未读数：各自时间之后别人发的、我可见的动态 */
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
					if (unreadBy(call, feed, param.getTime()) && feed.getTag() != null && tags.contains(feed.getTag().gettID())) {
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
					if (unreadBy(call, feed, param.getTime()) && mData.mFeedGroups.get(feed.getFeedID()).contains(param.getTagID())) {
						count++;
					}
				}
				unread.getGroup().add(unreadParam(param, count));
			}
		}
		return unread;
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
