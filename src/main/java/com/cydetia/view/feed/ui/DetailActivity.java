/*
 * Shows one feed item's detail by placing a detail fragment into frame_content. The feed comes
 * from the "mFeed" extra or, if that is missing, is fetched by the "feedID" extra. loadFeed
 * settles which path applies, and replaceFragment sets the ShareUtils flags (own post, forward,
 * share, refresh), then picks the "pushDetail" fragment for info type "13" and "feedDetail"
 * otherwise. The top-right "more" button opens the share panel and appears only once a feed is
 * available. Activity results go to ShareUtils first.
 */
package com.cydetia.view.feed.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.service.FeedService;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.main.util.FragmentIndex;
import com.cydetia.view.main.util.VisitorCommunityUtil;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.listener.ReloadListener;
import com.cydetia.view.other.listener.StartActivityForResultDelegate;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.view.HintView;
import com.cydetia.view.share.ui.ShareUtils;

/**
 * 动态详细信息界面
 * 
 */
public class DetailActivity extends BaseTopActivity implements
		StartActivityForResultDelegate {

	private MFeed mFeed;

	private HintView hintView;
	private View deletePromptInfo;

	private FeedService feedService;

	/**
	 * 分享框架
	 * */
	private ShareUtils shareUtils;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_detail);// 加载视图
		feedService = ServiceFactory.getFeedService(mContext);
		mFeed = (MFeed) getIntent().getSerializableExtra("mFeed");
		shareUtils = new ShareUtils(this);
	}

	@Override
	protected void findView() {
		int detail_from = getIntent().getIntExtra("from", 0);
		// "from" equal to 1 shows a close icon instead of back.
		if (1 == detail_from) {
			topbarView.setLeftImage(R.drawable.button_close);
		} else {
			topbarView.setLeftImage(R.drawable.button_back);
		}

		topbarView.setTitle(R.string.title_detail);

		topbarView.setRightIC(R.string.icon_operation_more);
		
		
		// 数据加载前隐藏更多操作
		topbarView.setRightICVisibility(View.GONE);

		hintView = (HintView) findViewById(R.id.hintView);

		deletePromptInfo = findViewById(R.id.deletePromptInfo);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		hintView.setReloadListener(new ReloadListener() {
			@Override
			public void reloadData() {
				// Retrying after a failed fetch simply runs loadFeed again.
				loadFeed();
				super.reloadData();
			}
		});
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.topbar_left:

			finish();
			break;
		case R.id.topbar_right:

			// 游客模式下，
			if (Configuration.ExpState.ExpStateNo != Configuration
					.getMISEXP(mContext)) {
				DJToastUtil.showHintToast(mContext, getResources()
						.getString(R.string.prompt_nologin));
				return;
			}
			
			if(VisitorCommunityUtil.isVisitorNeedAccess(mContext)) {
				return;
			}
			if (mFeed==null) {
				DJToastUtil.showHintToast(mContext, getResources().getString(
						R.string.no_support_this));
				return;
			}
			shareUtils.showShare(this, null);

			break;

		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		loadFeed();
	}

	/**
	 * 加载feed数据
	 */
	private void loadFeed() {
		// 未传入feed时，根据feedID加载
		if (mFeed == null) {
			// The more button stays hidden and without a listener while the feed is being fetched.
			topbarView.setRightICVisibility(View.GONE);
			topbarView.setRightClickListener(null);
			hintView.showProgress();
			String feedID = getIntent().getStringExtra("feedID");
			feedService.getFeed(feedID, DJCacheUtil.readCommunityID(),
					new DefaultDataCallbackHandler<Void, Void, MFeed>() {

						@Override
						public void onSuccess(MFeed result) {
							hintView.hide();
							if (result != null) {
								mFeed = result;
								topbarView.setRightICVisibility(View.VISIBLE);
								topbarView.setRightClickListener(DetailActivity.this);
								// The fetched feed is also stored in the intent, because
								// replaceFragment reads "mFeed" from there.
								getIntent().putExtra("mFeed", mFeed);
								replaceFragment();
							} else {
								// A successful fetch with no feed shows the deleted-content notice
								// instead of a fragment.
								deletePromptInfo.setVisibility(View.VISIBLE);
							}
							super.onSuccess(result);
						}

						@Override
						public void onError(AppException e) {
							hintView.setState(2);
							super.onError(e);
						}
					});
		} else {
			topbarView.setRightICVisibility(View.VISIBLE);
			topbarView.setRightClickListener(this);
			replaceFragment();
		}
	}

	@Override
	public String getPageID() {
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		shareUtils.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 将frame_content容器中的fragment替换为详情页面
	 */
	public void replaceFragment() {
		// The fetch callback can arrive after the activity has started finishing, and then no
		// transaction is begun.
		if (!isFinishing()) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();

			// The post counts as the user's own when its author ID matches the cached person ID.
			shareUtils.isMe = (mFeed.getAuthor() != null && DJCacheUtil
					.readPersonID().equals(mFeed.getAuthor().getAuthID()));

			// These flags are only switched on for forward and refresh, and off for share;
			// otherwise ShareUtils keeps its own values.
			if (mFeed.isCanForword()) {
				shareUtils.isSupportForward = true;
			}
			if (!mFeed.isCanShare()) {
				shareUtils.isSupportShare = false;
			}

			Fragment fragment = null;
			if ("13".equals(mFeed.getInfoType())) {
				fragment = FragmentIndex.getFragment("pushDetail");
				shareUtils.isSuppertRefresh = true;
			} else {

				fragment = FragmentIndex.getFragment("feedDetail");
			}

			if (fragment instanceof ShareUtils.IShare) {
				ShareUtils.IShare share = (ShareUtils.IShare) fragment;
				shareUtils.setShareListenr(share);
			}

			PresetMenu presetMenu = (PresetMenu) getIntent()
					.getSerializableExtra("presetMenu");
			// This local copy hides the field and is read back from the intent.
			MFeed mFeed = (MFeed) getIntent().getSerializableExtra("mFeed");

			String subMainPageCompanyID = null;
			// The feed's community is passed when it differs from the cached one, e.g. feed "B"
			// while cached "A" gives "B". A preset menu with a non-empty company ID overrides it.
			if (mFeed != null
					&& !mFeed.getCommunityID().equals(
							DJCacheUtil.readCommunityID())) {
				subMainPageCompanyID = mFeed.getCommunityID();
			}
			if (presetMenu != null
					&& !StringUtil
							.isEmpty(presetMenu.getSubMainPageCompanyID())) {
				subMainPageCompanyID = presetMenu.getSubMainPageCompanyID();
			}

			Bundle bundle = new Bundle();
			bundle.putString("subMainPageCompanyID", subMainPageCompanyID);
			fragment.setArguments(bundle);

			fragmentTransaction.replace(R.id.frame_content, fragment);
			// Allowing state loss means a commit after the activity state has been saved does not
			// throw.
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	public ShareUtils getShareUtils() {
		return shareUtils;
	}
}
