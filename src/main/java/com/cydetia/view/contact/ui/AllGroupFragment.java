/*
 * Lists the user's groups in the current community, paged 20 at a time from GroupService, in a
 * pull-to-refresh list with a search header. initData caches the service and community ID that
 * every loadAllGroups call uses. processLogic creates the shared list and adapter and starts the
 * first load, and the pull listeners either refresh from page 1 or append the next page. curPage
 * is shared between the listeners and the response callbacks. Tapping a group opens its group chat
 * or a group detail screen, and a 4098 result from search or detail reloads the list from page 1.
 */
package com.cydetia.view.contact.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.component.onActivityForResult.OnActivityForResultUtils;
import com.cydetia.mobile.android.framework.component.onActivityForResult.SimpleOnActivityForResultCallback;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.tools.log.MLogger;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.groupInfo.MGroupMini;
import com.cydetia.view.app.ui.GroupOnlineSearchActivity;
import com.cydetia.view.contact.adapter.AllGroupAdapter;
import com.cydetia.view.contact.service.GroupService;
import com.cydetia.view.ejia.R;
import com.cydetia.view.im.util.ConnectRongUtils;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.widget.MListView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class AllGroupFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private MListView group_lv;
    private RelativeLayout searchRL;
    private List<MGroupMini> mGroupList;
    private GroupService groupService;
    /**
     * Read once in initData and reused for every page request.
     */
    private String mCommunityID;
    private AllGroupAdapter groupAdapter;
    /**
     * 1-based number of the last page requested; it is raised before a load-more and lowered again
     * if that request fails.
     */
    private int curPage = 1;
    private int totlePage;
    /**
     * Scroll position saved on the search click and restored when search or group detail returns
     * 4098.
     */
    private int curSelection;

    @Override
    protected int getContentView() {
        return R.layout.fragment_all_contact;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        groupService = ServiceFactory.getGroupService(mContext);
        mCommunityID = DJCacheUtil.readCommunityID();
    }

    @Override
    protected void findView() {
        setLeftImage(R.drawable.button_back);
        group_lv = (MListView) findViewById(R.id.contact_lv);
        group_lv.setPullLoadEnable(false);
        group_lv.setRefreshTimeVisiable(false);
        initHeader();
    }

    public void initHeader() {
        View headView = View.inflate(mContext, R.layout.header_all_group, null);
        searchRL = (RelativeLayout) headView.findViewById(R.id.searchRL);
        headView.setOnClickListener(this);
        group_lv.addHeaderView(headView);
    }

    @Override
    protected void setListener() {
        group_lv.setOnItemClickListener(this);
        group_lv.setXListViewListener(new MListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                MLogger.onEvent(mContext, "PullDown", "Contact");
                loadAllGroups(curPage, 20, 2);
            }

            @Override
            public void onLoadMore() {
                loadAllGroups(++curPage, 20, 3);
            }
        });
        searchRL.setOnClickListener(this);
    }

    private void onLoad() {
        group_lv.stopRefresh();
        group_lv.stopLoadMore();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.searchRL:
                curSelection = group_lv.getFirstVisiblePosition();
                group_lv.setSelection(2);
                Intent searchIntent = new Intent(mContext, GroupOnlineSearchActivity.class);
                startActivityForResult(searchIntent, 4097);
                break;
            default:
                break;
        }
    }

    @Override
    protected void processLogic() {
        mGroupList = new ArrayList<MGroupMini>();
        groupAdapter = new AllGroupAdapter(mContext, mGroupList);
        group_lv.setAdapter(groupAdapter);
        group_lv.startListViewRefresh();
        loadAllGroups(curPage,20,2);
    }

    private void loadAllGroups(final int page, int count, final int action) {
        // Uses the same paging scheme as the contact list: action 3 appends and any other value
        // clears first, and load-more is enabled only while curPage is below the total.
        groupService.getUserGroups(page, count, mCommunityID, new DataCallbackHandler<Void, Void, MPageObject<MGroup>>(errorHandler) {

            @Override
            public void onSuccess(MPageObject<MGroup> obj) {
                super.onSuccess(obj);
                if (obj != null) {
                    totlePage = obj.getTotalPage();
                    // A refresh past the last page empties the list here. A community with no
                    // groups reports 0 pages, so curPage 1 > 0 clears any old rows.
                    if(curPage > totlePage){
                        if (action != 3) {
                            mGroupList.clear();
                            groupAdapter.notifyDataSetChanged();
                        }
						onLoad();
						group_lv.setPullLoadEnable(false);
					    return;
					}else if(curPage == totlePage){
						group_lv.setPullLoadEnable(false);
					}else {
						group_lv.setPullLoadEnable(true);
					}
					
                    if (action != 3) {
                    	mGroupList.clear();
                    }
                    mGroupList.addAll(obj.getContent());
                    groupAdapter.notifyDataSetChanged();
                }
                onLoad();
            }
            
            @Override
			public void onError(AppException exception) {
				super.onError(exception);
				// Rolls back the pre-increment of a failed load-more, unless curPage has changed
				// since, for example after a pull-down reset it.
				if (action == 3 && page == curPage) {
					curPage--;
				}
				onLoad();
			}
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //from GroupOnlineSearch : refresh curPage
            case 4097:
                // Only result code 4098 triggers a reload; any other result leaves the list and
                // curPage unchanged.
                if (resultCode == 4098) {
                    group_lv.setSelection(curSelection);
                    curPage = 1;
                    group_lv.startListViewRefresh();
                    loadAllGroups(curPage,20,2);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MGroupMini group = (MGroupMini) parent.getItemAtPosition(position);
        //value:1009 是群聊状态，如果是就加入到群聊
        if (ConnectRongUtils.isGroupChatEnable(mContext) && group.getUserStatus() != null && group.getUserStatus() == 1009) {
            RongIM.getInstance().startGroupChat(mActivity,group.getgID(),group.getgName());
        }else {
            Intent intent = new Intent(mContext, GroupActivity.class);
            intent.putExtra("groupID", group.getgID());
            intent.putExtra("from", 2);
            // Results for request code 16664 are handled in the callback passed here.
            OnActivityForResultUtils.startActivityForResult(mActivity, 16664, intent, new SimpleOnActivityForResultCallback() {
                @Override
                public void success(Integer resultCode, Intent data) {
                    //refresh in the same way as after search
                    if (resultCode == 4098) {
                        // curSelection holds whatever the last search click stored, not a position
                        // taken on this tap.
                        group_lv.setSelection(curSelection);
                        curPage = 1;
                        group_lv.startListViewRefresh();
                        loadAllGroups(curPage,20,2);
                    }
                }
            });
        }
    }

    @Override
    public String getPageID() {
        return null;
    }
}
