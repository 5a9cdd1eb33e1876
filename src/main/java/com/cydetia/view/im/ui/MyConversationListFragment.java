/*
 * Shows the instant-messaging conversation tab. processLogic first shows a one-time statement
 * dialog when the stored flag is unset and the feature is supported. In the normal state it calls
 * refreshView, which embeds the Rong kit's ConversationListFragment into fl_conversation_list. In
 * the experience state it fills lv_no_login with person records fetched for the fixed haveIds.
 * isEnvironmentInit records whether the kit fragment exists. refreshView runs again whenever the
 * tab is unhidden, and the start-chat button uses isEnvironmentInit to decide what to do.
 */
package com.cydetia.view.im.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.component.dialog.DialogUtil;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.mobile.esn.model.personInfo.MPersonBasic;
import com.cydetia.view.ejia.R;
import com.cydetia.view.im.adapter.ConversationListExampleAdapter;
import com.cydetia.view.im.service.MIMInfoService;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.widget.RecCircleView;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class MyConversationListFragment extends BaseFragment {

	private FrameLayout fl_conversation_list;

	private ListView lv_no_login;
	private TextView tv_init_failure;

	private RecCircleView rec_initiate_chat;

	private ConversationListFragment conversationFragment;
	/**
	 * Set true only after refreshView finds a Rong client and embeds the fragment. Set false when
	 * the client is missing, so a later refreshView builds a new fragment.
	 */
	private boolean isEnvironmentInit = false;

	private ListView listView;

	private ArrayList<MPersonBasic> mPersonBasics;
	private ConversationListExampleAdapter adapter;

	// 体验模式下示例会话列表中展示的人员
	private String[] haveIds = { "6088050277324441761", "7729432911133494057", "610001771189257385", "2120513961566880736",
			"6942200925465888594" };

	@Override
	protected int getContentView() {
		return R.layout.fragment_im_conversation_list;
	}

	@Override
	public void onForceRefresh() {
		super.onForceRefresh();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	protected void findView() {
		rec_initiate_chat = (RecCircleView) findViewById(R.id.rec_initiate_chat);
		fl_conversation_list = (FrameLayout) findViewById(R.id.fl_conversation_list);

		lv_no_login = (ListView) findViewById(R.id.lv_no_login);
		tv_init_failure = (TextView) findViewById(R.id.tv_init_failure);

	}

	@Override
	protected void setListener() {
		rec_initiate_chat.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.rec_initiate_chat:
			// The init check comes first, so a failed init shows the init-failure toast even in
			// the experience state.
			if (isEnvironmentInit) {
				if (Configuration.ExpState.ExpStateNo == Configuration.getMISEXP(mContext)) {
					Intent intent = new Intent(mContext, InitiateChatListActivity.class);
					mContext.startActivity(intent);
				} else {
					ToastUtil.showImageToast(mContext, mContext.getResources().getString(R.string.prompt_nologin), R.drawable.voice_to_short, 0);
				}
			} else {
				ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.prompt_im_init_failure_toast));
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void refreshTheme() {
		super.refreshTheme();

		rec_initiate_chat.setCirclePaintColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
	}

	@Override
	protected void processLogic() {

		// The flag is stored only inside the button handler, so the dialog keeps appearing on each
		// processLogic until the user presses that button.
		if (!CacheAppData.readBoolean(mContext, "statement_show", false)
				&& Configuration.isSupport(mContext, R.string.CanShowIMServiceProtocol)) {
			DialogUtil.showAlert(mContext, mContext.getResources().getString(R.string.text_statement_content),
					mContext.getResources().getString(R.string.btn_submit), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
							CacheAppData.keepBoolean(mContext, "statement_show", true);
						}
					}, null, null, false);
		}

		if (Configuration.ExpState.ExpStateNo == Configuration.getMISEXP(mContext)) {
			refreshView();
		} else {
			mPersonBasics = new ArrayList<MPersonBasic>();
			fl_conversation_list.setVisibility(View.GONE);
			lv_no_login.setVisibility(View.VISIBLE);
			adapter = new ConversationListExampleAdapter(mContext, mPersonBasics);

			lv_no_login.setAdapter(adapter);

			// Each id starts its own asynchronous request. Records are appended in the order
			// responses arrive, not in id order, and only successful responses add a row.
			for (int i = 0; i < haveIds.length; i++) {
				MIMInfoService mimInfoService = ServiceFactory.getMIMInfoService(mContext);
				mimInfoService.getPersonInfos(haveIds[i], new DefaultDataCallbackHandler<Void, Void, MPersonBasic>() {
					@Override
					public void onSuccess(MPersonBasic mPersonBasic) {
						super.onSuccess(mPersonBasic);
						mPersonBasics.add(mPersonBasic);
						adapter.notifyDataSetChanged();
					}
				});
			}
		}
	}

	public void refreshView() {
		 // The kit fragment is built only when both the RongIM instance and its client are
		 // non-null.
		 if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {//融云组件在连接成功的情况下，才拉起消息列表。
		 if (!isEnvironmentInit) {
		 isEnvironmentInit = true;
		 tv_init_failure.setVisibility(View.GONE);
		 fl_conversation_list.setVisibility(View.VISIBLE);
		 FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		 conversationFragment = new ConversationListFragment();
		 Uri uri =
		 Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon().appendPath("conversationlist")
		 .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false").appendQueryParameter(Conversation.ConversationType.GROUP.getName(),
		 "false").build();
		 conversationFragment.setUri(uri);
		 ft.replace(R.id.fl_conversation_list, conversationFragment);
		 // Allowing state loss lets the transaction commit even when refreshView runs after the
		 // activity saved its state, for example from onHiddenChanged. The cost is that the change
		 // may be lost if state is restored.
		 ft.commitAllowingStateLoss();
		 } else {
			 // After the first build, the kit's rc_list is fetched and given back its own adapter,
			 // which makes the list redraw with current data.
			 listView = (ListView) conversationFragment.getView().findViewById(R.id.rc_list);

			 listView.setAdapter(listView.getAdapter());
		}
		 } else {
		 // Shows the failure text and hides the container. Resetting the flag means the next
		 // successful call recreates the fragment.
		 isEnvironmentInit = false;
		 tv_init_failure.setVisibility(View.VISIBLE);
		 fl_conversation_list.setVisibility(View.GONE);
		 }
	}

	@Override
	public String getPageID() {
		return "Im";
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// The list is refreshed each time the tab becomes visible, not when it is hidden.
		if (!hidden) {
			refreshView();
		}
		super.onHiddenChanged(hidden);
	}
}
