// Stand-in for the ESN server, which can't be had here: the answers of one area, computed from what EsnData holds.
package esnserver;

import com.cydetia.mobile.esn.model.command.MAction;
import com.cydetia.mobile.esn.model.command.MCommand;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import esnserver.EsnServer.Call;
import esnserver.EsnServer.EsnError;

/**
 * 二维码指令、通过前端ID加入社区、支付单、步数、性能数据、服务流程分配
 */
class OtherAnswers {

	private final EsnData mData;
	/** 支付单：单号 → 单的参数（paid为已付） */
	final Map<String, Map<String, String>> mOrders = new LinkedHashMap<String, Map<String, String>>();
	/** 提交的步数、性能数据、流程分配，各为提交的参数 */
	final List<Map<String, String>> mSteps = new ArrayList<Map<String, String>>();
	final List<Map<String, String>> mPerformances = new ArrayList<Map<String, String>>();
	final List<Map<String, String>> mDistributions = new ArrayList<Map<String, String>>();

	OtherAnswers(EsnData data) {
		mData = data;
	}

	/** 本区的路径 */
	void route(EsnServer server) {
		server.routeUrl("url_process_qrcode", this::processQrcode);
		server.routeUrl("url_join_community_by_sub_id", this::joinBySubID);
		server.routeUrl("url_payment_check", this::paymentCheck);
		server.routeUrl("url_payment_confirm", this::paymentConfirm);
		server.routeUrl("url_service_flow_distribution", this::distribution);
		server.routeKey("mobile.performance.host", false, this::performance);
		server.routeUrl("mobile.step.host", "step_url_commit", this::step);
	}

	/**
	 * 二维码：内容为Base64的文本，文本是带参数的地址：cID（加入社区）、cID和gID（加入小组）、mID（打开栏目）、
	 * username和password（登录）；其它内容为不支持的二维码
	 */
	Object processQrcode(Call call) throws Exception {
		MReturnData<MCommand> result = new MReturnData<MCommand>();
		Map<String, String> query = new HashMap<String, String>();
		try {
			String text = new String(Base64.getMimeDecoder().decode(String.valueOf(call.param("content"))), StandardCharsets.UTF_8);
			String raw = URI.create(text.trim()).getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		} catch (IllegalArgumentException e) {
			query.clear();
		}
		MCommand command = new MCommand();
		if (query.containsKey("mID")) {
			for (MPresetMenuMini menu : mData.mSeed.menus) {
				if (menu.getmID().equals(query.get("mID"))) {
					command.setCommandType(MCommand.COMMAND_TYPE_PRESETMENU);
					command.setPresetMenuMini(menu);
				}
			}
		} else if (query.containsKey("username") && query.containsKey("password")) {
			command.setCommandType(MCommand.COMMAND_TYPE_ACTION);
			command.setAction(action("action.uc.login.by.password", query));
		} else if (mData.mSeed.community.getcID().equals(query.get("cID"))) {
			command.setCommandType(MCommand.COMMAND_TYPE_ACTION);
			boolean group = false;
			for (EsnData.SeedGroup seed : mData.mSeed.groups) {
				group |= seed.group.getgID().equals(query.get("gID"));
			}
			if (group || !query.containsKey("gID")) {
				command.setAction(action(group ? "action.uc.join.group" : "action.uc.join.community", query));
			}
		}
		if (command.getCommandType() == null || (MCommand.COMMAND_TYPE_ACTION.equals(command.getCommandType()) && command.getAction() == null)) {
			result.setSuccess(false);
			result.setFailType(query.isEmpty() ? MReturnData.COMMAND_QR_ERROR_NOT_SUPPORT : MReturnData.COMMAND_QR_ERROR_PARAMTER_NOT_MATCH);
			return result;
		}
		result.setSuccess(true);
		result.setContent(command);
		return result;
	}

	private MAction action(String code, Map<String, String> query) {
		MAction action = new MAction();
		action.setCode(code);
		action.setContent(mData.mGson.toJson(query));
		return action;
	}

	/** 通过前端ID（本社区）加入：调用者成为成员，pcStatus "0"为已是成员 */
	Object joinBySubID(Call call) {
		mData.community(call);
		EsnData.SeedPerson person = mData.person(call.mPersonID);
		person.status = 0;
		Map<String, String> result = new HashMap<String, String>();
		result.put("pcStatus", "0");
		result.put("communityID", mData.mSeed.community.getcID());
		return result;
	}

	/** 支付单：记下单号和参数，未付 */
	Object paymentCheck(Call call) {
		mData.community(call);
		String orderID = call.param("orderID");
		if (orderID == null) {
			throw EsnError.of(400, 3000, "缺少订单号");
		}
		Map<String, String> order = new HashMap<String, String>(call.mParams);
		order.remove("access_token");
		order.put("personID", call.mPersonID);
		order.put("paid", "false");
		mOrders.put(orderID, order);
		MReturnData<String> result = new MReturnData<String>();
		result.setSuccess(true);
		result.setContent(orderID);
		return result;
	}

	/** 支付确认：这里没有付款，只有测试自己标记过的单为已付 */
	Object paymentConfirm(Call call) {
		mData.community(call);
		Map<String, String> order = mOrders.get(call.param("orderID"));
		MReturnData<String> result = new MReturnData<String>();
		result.setSuccess(order != null && "true".equals(order.get("paid")));
		result.setContent(order == null ? "unknown" : result.isSuccess() ? "paid" : "unpaid");
		return result;
	}

	/** 仅供测试：标记一张单已付 */
	void markPaid(String orderID) {
		mOrders.get(orderID).put("paid", "true");
	}

	/** 步数：记下提交的各字段，答以已记下的条数 */
	Object step(Call call) {
		mSteps.add(kept(call));
		return EsnData.ok(String.valueOf(mSteps.size()));
	}

	/** 性能数据：记下 */
	Object performance(Call call) {
		mPerformances.add(kept(call));
		return null;
	}

	/** 服务流程分配：记下订单表单与流程，答以分配的ID */
	Object distribution(Call call) {
		mData.community(call);
		if (call.param("flowID") == null || call.param("orderFormID") == null) {
			throw EsnError.of(400, 3000, "流程或表单不存在");
		}
		Map<String, String> distribution = kept(call);
		distribution.put("distributionID", EsnData.newID());
		mDistributions.add(distribution);
		return EsnData.ok(distribution.get("distributionID"));
	}

	private static Map<String, String> kept(Call call) {
		Map<String, String> kept = new HashMap<String, String>(call.mParams);
		kept.remove("access_token");
		kept.put("personID", call.mPersonID);
		return kept;
	}
}
