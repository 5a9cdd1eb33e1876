// Stand-in for the ESN server, which can't be had here: the answers of one area, computed from what EsnData holds.
package esnserver;

import com.cydetia.mobile.esn.model.command.MAction;
import com.cydetia.mobile.esn.model.command.MCommand;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;
import com.google.gson.reflect.TypeToken;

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
 * 二维码指令、通过前端ID加入社区、支付单、步数、性能数据、服务流程分配；web.host下的关于、表单、服务回执、订单和退款页面
 */
class OtherAnswers {

	private final EsnData mData;
	/** 支付单：单号 → 单的参数（paid为已付） */
	final Map<String, Map<String, String>> mOrders = new LinkedHashMap<String, Map<String, String>>();
	/** 提交的步数、性能数据、流程分配，各为提交的参数 */
	final List<Map<String, String>> mSteps = new ArrayList<Map<String, String>>();
	final List<Map<String, String>> mPerformances = new ArrayList<Map<String, String>>();
	final List<Map<String, String>> mDistributions = new ArrayList<Map<String, String>>();
	/** 提交的表单（意见反馈等），各为提交的参数；退款申请：订单表单ID → 理由 */
	final List<Map<String, String>> mForms = new ArrayList<Map<String, String>>();
	final Map<String, String> mRefunds = new HashMap<String, String>();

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
		server.routeHost("web.host", server.url("services_agreement_path"), call -> about("服务协议", "servicesAgreement"));
		server.routeHost("web.host", server.url("disclaimer_path"), call -> about("免责声明", "disclaimer"));
		server.routeHost("web.host", "/form/show", this::formShow);
		server.routeHost("web.host", server.url("url_service_receipts_show"),
				call -> receiptPage("服务回执", receipt(call, "userServiceFlowProcessID", call.param("feedID")), ""));
		server.routeHost("web.host", server.url("url_order_form_show"), call -> orderPage(call, "orderFormID", ""));
		server.routeHost("web.host", server.url("url_master_order_form_show"), call -> orderPage(call, "orderFormID", ""));
		server.routeHost("web.host", server.url("url_orderdetail"), call -> orderPage(call, "formID", ""));
		server.routeHost("web.host", server.url("url_order_refund"), this::refund);
		server.routeHost("web.host", server.url("url_order_refund_finish"), this::refundFinish);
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
		} else if (GroupAnswers.communityIDs(mData).contains(query.get("cID"))) {
			command.setCommandType(MCommand.COMMAND_TYPE_ACTION);
			boolean group = false;
			for (EsnData.SeedGroup seed : mData.mSeed.groups) {
				group |= seed.group.getgID().equals(query.get("gID")) && seed.group.getcID().equals(query.get("cID"));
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

	// ---------- web.host下的页面 ----------

	/** 关于页面：种子中的服务协议或免责声明 */
	private byte[] about(String title, String key) {
		return EsnData.html(title, "<h1>" + EsnData.escape(mData.mSeed.community.getcName() + title) + "</h1><p>"
				+ EsnData.escape(mData.mSeed.about.get(key)) + "</p>");
	}

	/** 表单页（formID，如意见反馈）：种子中表单的各项；提交（POST到?done=1）记下所填，完成页列出所填 */
	Object formShow(Call call) {
		EsnData.SeedForm form = mData.form(call.param("formID"));
		if (form == null) {
			return EsnData.html("表单", "<p>表单不存在</p>");
		}
		boolean done = call.param("done") != null;
		if (done) {
			mForms.add(kept(call));
		}
		StringBuilder fields = new StringBuilder();
		for (String field : form.fields) {
			fields.append("<p>").append(EsnData.escape(field)).append(done ? "：" + EsnData.escape(call.param(field)) : " <input name=\"" + EsnData.escape(field) + "\">").append("</p>");
		}
		return EsnData.html(form.title, "<h1>" + EsnData.escape(form.title) + "</h1>" + (done ? fields + "<p>已提交，感谢你的反馈</p>" : EsnData.form(call, fields.toString(), "formID")));
	}

	/** 调用者的通知所带的回执（通知内容中key为value的第一条），没有时为null */
	private Map<String, String> receipt(Call call, String key, String value) {
		String personID = mData.caller(call.param("access_token"));
		for (EsnData.Note note : mData.mNotes) {
			String content = note.mNotification.getNotificationContent();
			if (note.mTo.equals(personID) && content != null && content.startsWith("{")) {
				Map<String, String> receipt = mData.mGson.fromJson(content, new TypeToken<Map<String, String>>() {
				}.getType());
				if (value != null && value.equals(receipt.get(key))) {
					return receipt;
				}
			}
		}
		return null;
	}

	/** 回执或订单页：表单标题、操作、内容和提交的人，及more；没有时说不存在 */
	private static byte[] receiptPage(String title, Map<String, String> receipt, String more) {
		if (receipt == null) {
			return EsnData.html(title, "<p>" + title + "不存在</p>");
		}
		StringBuilder body = new StringBuilder("<h1>").append(title).append("</h1>");
		for (String key : new String[] { "formTitle", "operation", "content", "personName" }) {
			if (receipt.get(key) != null) {
				body.append("<p>").append(EsnData.escape(receipt.get(key))).append("</p>");
			}
		}
		return EsnData.html(title, body.append(more).toString());
	}

	/** 订单页：通知所带的订单（按请求中的参数key） */
	private byte[] orderPage(Call call, String key, String more) {
		return receiptPage("订单", receipt(call, key, call.param(key)), more);
	}

	/** 退款申请页：订单及理由表单；提交（POST到?done=1）记下理由，供退款完成页 */
	Object refund(Call call) {
		if (call.param("done") != null && receipt(call, "orderFormID", call.param("orderFormID")) != null) {
			mRefunds.put(call.param("orderFormID"), call.param("reason") == null ? "" : call.param("reason"));
			return EsnData.html("退款", "<p>退款申请已提交</p>");
		}
		return orderPage(call, "orderFormID", EsnData.form(call, "<p>退款理由 <textarea name=\"reason\"></textarea></p>", "access_token", "communityID", "orderFormID"));
	}

	/** 退款完成页：订单及所记下的退款理由 */
	Object refundFinish(Call call) {
		String reason = mRefunds.get(call.param("orderFormID"));
		return orderPage(call, "orderFormID", "<p>" + (reason == null ? "没有退款申请" : "退款理由：" + EsnData.escape(reason)) + "</p>");
	}
}
