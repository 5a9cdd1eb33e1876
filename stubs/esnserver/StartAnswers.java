// Stand-in for the ESN server, which can't be had here: the answers of one area, computed from what EsnData holds.
package esnserver;

import com.cydetia.mobile.android.framework.model.oauth.AccessToken;
import com.cydetia.mobile.android.framework.model.update.UpdateBean;
import com.cydetia.mobile.esn.model.advertisement.MAdModel;
import com.cydetia.mobile.esn.model.common.MBasicTransInfo;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.community.MCommunityComplate;
import com.cydetia.mobile.esn.model.community.MCommunityParam;
import com.cydetia.mobile.esn.model.personInfo.MPersonCard;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import esnserver.EsnServer.Call;
import esnserver.EsnServer.EsnError;

/**
 * 启动：同步主机、版本检查、认证、当前人员和社区
 */
class StartAnswers {

	private static final long TOKEN_LIFETIME = 30L * 24 * 3600 * 1000;

	private final EsnData mData;

	StartAnswers(EsnData data) {
		mData = data;
	}

	/** 本区的路径 */
	void route(EsnServer server) {
		server.routeKey("mobile.synch.basic", true, this::synchBasic);
		server.routeKey("mobile.upgrade.host", true, this::upgrade);
		server.routeHost("mobile.host", mData.mSeed.upgrade.downloadUrl, this::upgradePackage);
		server.routeHost("oauth.host", "/oauth/token", this::token);
		server.routeUrl("url_person_current", this::personCurrent);
		server.routeGuestUrl("url_community_show", this::communityShow);
		server.routeGuestUrl("url_community_complate", this::communityComplate);
		server.routeGuestUrl("url_current_ad", this::currentAd);
		server.routeGuestUrl("url_record_visit_ad", this::recordVisitAd);
	}

	/** 同步基础信息：各主机指向本服务器 */
	Object synchBasic(Call call) {
		MBasicTransInfo info = mData.copy(mData.mSeed.basic, MBasicTransInfo.class);
		info.setTokenHost(mData.mServer.host("oauth.host"));
		info.setTokenHostExp(mData.mServer.host("oauth.host.exp"));
		info.setAuthHost(info.getTokenHost());
		info.setAuthHostExp(info.getTokenHostExp());
		info.setWebHost(mData.mServer.host("web.host"));
		info.setWebHostExp(mData.mServer.host("web.host.exp"));
		info.setWebShort(mData.mServer.host("web.shortchain"));
		info.setMobileHost(mData.mServer.host("mobile.host"));
		info.setMobileHostExp(mData.mServer.host("mobile.host.exp"));
		info.setUpgradeHost(mData.mServer.host("mobile.upgrade.host"));
		info.setVersionHost(info.getUpgradeHost());
		info.setLogHost(mData.mServer.host("mobile.log.host"));
		info.setStepHost(mData.mServer.host("mobile.step.host"));
		info.setPerformanceStatisticsUrl(mData.mServer.host("mobile.performance.host"));
		info.setCommunityID(mData.mSeed.community.getcID());
		info.setTime(System.currentTimeMillis());
		return info;
	}

	/** 版本检查：服务器所存的最新版本及其安装包的下载地址（客户端比较后决定是否升级） */
	Object upgrade(Call call) {
		UpdateBean update = mData.copy(mData.mSeed.upgrade, UpdateBean.class);
		update.errorCode = 0;
		update.downloadUrl = mData.mServer.host("mobile.host") + update.downloadUrl;
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("errorCode", 0);
		answer.put("content", update);
		return answer;
	}

	/** 最新版本的安装包：服务器所做的几个字节（不是真的APK），标明应用和版本 */
	Object upgradePackage(Call call) {
		return ("ejia " + mData.mSeed.upgrade.latestVersion).getBytes(StandardCharsets.UTF_8);
	}

	/** /oauth/token：客户端用HTTP Basic认证，用户名密码或刷新令牌换取令牌 */
	Object token(Call call) {
		String client = call.mAuthorization == null || !call.mAuthorization.startsWith("Basic ") ? ""
				: new String(Base64.getDecoder().decode(call.mAuthorization.substring(6).trim()), StandardCharsets.UTF_8);
		int colon = client.indexOf(':');
		if (colon < 0 || !client.substring(colon + 1).equals(mData.mSeed.clients.get(client.substring(0, colon)))) {
			throw oauthError(401, "invalid_client", "Bad client credentials");
		}
		String grantType = String.valueOf(call.param("grant_type"));
		String personID = null;
		if ("password".equals(grantType) || "multiple".equals(grantType)) {
			for (EsnData.SeedPerson person : mData.mSeed.persons) {
				if (person.username.equals(call.param("username")) && person.password.equals(call.param("password"))) {
					personID = person.card.getpID();
				}
			}
		} else if ("refresh_token".equals(grantType)) {
			for (EsnData.Token token : mData.mTokens.values()) {
				if (token.mRefresh.equals(call.param("refresh_token"))) {
					personID = token.mPersonID;
				}
			}
		} else {
			throw oauthError(400, "unsupported_grant_type", "Unsupported grant type: " + grantType);
		}
		if (personID == null) {
			throw oauthError(400, "invalid_grant", "Bad credentials");
		}
		EsnData.Token token = new EsnData.Token();
		token.mPersonID = personID;
		token.mAccess = EsnData.newID();
		token.mRefresh = EsnData.newID();
		token.mExpires = System.currentTimeMillis() + TOKEN_LIFETIME;
		mData.mTokens.put(token.mAccess, token);
		return new AccessToken(token.mAccess, token.mRefresh, token.mExpires);
	}

	private static EsnError oauthError(int status, String error, String description) {
		Map<String, String> body = new LinkedHashMap<String, String>();
		body.put("error", error);
		body.put("error_description", description);
		return new EsnError(status, body);
	}

	// ---------- 人员、社区 ----------

	Object personCurrent(Call call) {
		MPersonCard card = mData.copy(mData.person(call.mPersonID).card, MPersonCard.class);
		card.setcID(mData.mSeed.community.getcID());
		card.setcName(mData.mSeed.community.getcName());
		return card;
	}

	Object communityShow(Call call) {
		return mData.communityOf(mData.community(call), call.mPersonID);
	}

	/** 社区配置：社区、主题、底部菜单、参数（人数按成员计）、签到积分 */
	Object communityComplate(Call call) {
		MCommunityComplate complate = new MCommunityComplate();
		String communityID = mData.community(call);
		complate.setCommunity(mData.communityOf(communityID, call.mPersonID));
		complate.setPortalTheme(mData.mSeed.theme);
		complate.setButtom(mData.bottoms());
		MCommunityParam config = mData.copy(mData.mSeed.config, MCommunityParam.class);
		config.setTotalPerson(mData.members(communityID).size());
		complate.setConfig(config);
		complate.setSign(mData.mSeed.sign);
		return complate;
	}

	// ---------- 启动页广告 ----------

	/** 当前广告：种子中的第一个，没有时内容为空 */
	Object currentAd(Call call) {
		MReturnData<MAdModel> answer = new MReturnData<MAdModel>();
		answer.setSuccess(true);
		answer.setContent(mData.mSeed.ads == null || mData.mSeed.ads.isEmpty() ? null : mData.mSeed.ads.get(0));
		return answer;
	}

	/** 记录广告的展示、跳过或点击，答以这种记录的次数 */
	Object recordVisitAd(Call call) {
		String adID = call.param("adID");
		boolean known = false;
		for (MAdModel ad : mData.mSeed.ads == null ? new ArrayList<MAdModel>() : mData.mSeed.ads) {
			known |= ad.getAdID().equals(adID);
		}
		if (!known || call.param("recordType") == null) {
			throw EsnError.of(400, 3000, "广告不存在");
		}
		mData.mAdVisits.add(adID + "/" + call.param("recordType"));
		MReturnData<String> answer = new MReturnData<String>();
		answer.setSuccess(true);
		answer.setContent(String.valueOf(Collections.frequency(mData.mAdVisits, adID + "/" + call.param("recordType"))));
		return answer;
	}
}
