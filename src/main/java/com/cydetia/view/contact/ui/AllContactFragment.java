/*
 * Shows the current community's contacts in a pull-to-refresh list that is fetched 20 at a time by
 * page from CommunityService, with a search header that opens an online contact search.
 * processLogic builds the shared list and adapter and fires the first load. The refresh and
 * load-more listeners call loadAllContacts, whose callback replaces or appends to mCardList and
 * turns load-more on or off from the page total. curPage is the paging state shared by the
 * listeners and the callbacks, while onForceRefresh replaces the list with one unpaged getAllUsers
 * result. Tapping a row opens that person's profile unless the visitor check blocks it.
 */
package com.cydetia.view.contact.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.tools.log.MLogger;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.app.ui.ContactOnlineSearchActivity;
import com.cydetia.view.contact.service.CommunityService;
import com.cydetia.view.contact.util.ContactCacheUtil;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.main.util.VisitorCommunityUtil;
import com.cydetia.view.me.ui.PersonActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.util.LetterUtil;
import com.cydetia.view.other.util.Utils;
import com.cydetia.view.other.widget.MListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AllContactFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * This is the same list instance the adapter reads, so every clear or addAll here needs
     * notifyDataSetChanged before the change shows.
     */
    private List<MContactPerson> mCardList;
    private MListView contact_lv;
    private RelativeLayout searchRL;
    private MListAdapter contactAdapter;
    /**
     * 1-based number of the last page requested; onLoadMore raises it before the request and
     * onError lowers it again if that request fails.
     */
    private int curPage = 1;
    /**
     * Total page count from the last paged response, compared with curPage to decide whether more
     * pages can be loaded.
     */
    private int contactPage;
    /**
     * First visible row saved when the search header is tapped, and restored when the search
     * activity returns.
     */
    private int curSelection;

    @Override
    protected int getContentView() {
        return R.layout.fragment_all_contact;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void findView() {
        setLeftImage(R.drawable.button_back);
        contact_lv = (MListView) findViewById(R.id.contact_lv);
        // Load-more stays off until a paged response shows curPage below the total page count.
        contact_lv.setPullLoadEnable(false);
        contact_lv.setRefreshTimeVisiable(false);
        initHeader();
    }

    public void initHeader() {
        View headView = View.inflate(mContext, R.layout.header_contact, null);
        searchRL = (RelativeLayout) headView.findViewById(R.id.searchRL);
        headView.setOnClickListener(this);
        // The header becomes a list row ahead of the adapter's items, so list positions do not
        // match indexes into mCardList.
        contact_lv.addHeaderView(headView);
    }

    @Override
    protected void setListener() {
        contact_lv.setOnItemClickListener(this);
        contact_lv.setXListViewListener(new MListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Pull-down restarts at page 1, and action 2 makes the callback clear the list
                // before adding.
                curPage = 1;
                MLogger.onEvent(mContext, "PullDown", "Contact");
                loadAllContacts(curPage, 20, 2);
            }

            @Override
            public void onLoadMore() {
                // Pre-increments curPage so the request and the callback's comparisons use the new
                // page; action 3 appends instead of clearing.
                loadAllContacts(++curPage, 20, 3);
            }
        });

        // searchRL is assigned in initHeader, so findView must have run before this line.
        searchRL.setOnClickListener(this);
    }

    /**
     * Ends both the refresh and load-more indicators; each exit of the load callbacks calls it so
     * that neither indicator is left running.
     */
    private void onLoad() {
        contact_lv.stopRefresh();
        contact_lv.stopLoadMore();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.searchRL:
                // Saves the scroll position before jumping, so onActivityResult can put it back
                // for request code 4097.
                curSelection = contact_lv.getFirstVisiblePosition();
                contact_lv.setSelection(2);
                Intent searchIntent = new Intent(mContext, ContactOnlineSearchActivity.class);
                startActivityForResult(searchIntent, 4097);
                break;
            // The right title text gets this listener only when initTitle finds set type 3; it
            // opens the same search without waiting for a result.
            case R.id.topbar_right:
                Intent groupSearchIntent = new Intent(mContext, ContactOnlineSearchActivity.class);
                startActivity(groupSearchIntent);
                break;
        }
    }

    @Override
    protected void processLogic() {
        initTitle();
        // The list and adapter are created before the first load because the load callbacks write
        // into mCardList.
        mCardList = new ArrayList<MContactPerson>();
        contactAdapter = new MListAdapter(mContext, mCardList);
        contact_lv.setAdapter(contactAdapter);
        contact_lv.startListViewRefresh();
        loadAllContacts(curPage, 20, 2);
    }

    /**
     * page is the page to fetch and count is the page size; action 3 appends the result and any
     * other value replaces the list. Every path through onSuccess and onError ends in onLoad.
     */
    private void loadAllContacts(final int page, int count, final int action) {
        CommunityService communityService = ServiceFactory.getCommunityService(mContext);
        communityService.listAllContacts(page, count, DJCacheUtil.readCommunityID(), new DataCallbackHandler<Void, Void, MPageObject<MContactPerson>>() {

            @Override
            public void onSuccess(MPageObject<MContactPerson> result) {
                super.onSuccess(result);
                if (result != null) {
                    contactPage = result.getTotalPage();
                    // With 3 total pages: curPage 2 enables load-more, curPage 3 disables it, and
                    // curPage 4 adds nothing, disables load-more and returns early.
                    if(curPage > contactPage) {
                        onLoad();
                        contact_lv.setPullLoadEnable(false);
                        return;
                    } else if (curPage==contactPage) {
                        contact_lv.setPullLoadEnable(false);
                    } else {
                        contact_lv.setPullLoadEnable(true);
                    }
                    // Refresh results replace the list; load-more results are added after the rows
                    // already shown.
                    if (action != 3) {
                        mCardList.clear();
                    }
                    mCardList.addAll(result.getContent());
                    contactAdapter.notifyDataSetChanged();
                }
                onLoad();
            }

            @Override
            public void onError(AppException e) {
                super.onError(e);
                // Undoes the pre-increment of a failed load-more: if page 5 fails, curPage goes
                // back to 4, so the next load-more asks for 5 again. The page check skips this
                // when curPage has changed in the meantime, for example after a pull-down reset it
                // to 1.
                if (action == 3 && page == curPage) {
                    curPage--;
                }
                onLoad();
            }
        });
    }

    // back from search: restore the previous list position
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4097:
                contact_lv.setSelection(curSelection);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When VisitorCommunityUtil reports that the visitor needs access, a row tap does nothing.
        if (!VisitorCommunityUtil.isVisitorNeedAccess(mContext)) {
            // Positions below 2 are ignored, which covers the search header added ahead of the
            // contacts; getItemAtPosition maps later positions to the adapter's items.
            if (position >= 2) {
                MContactPerson personCard = (MContactPerson) parent.getItemAtPosition(position);
                Intent intent = new Intent(mContext, PersonActivity.class);
                intent.putExtra("personID", personCard.getpID());
                intent.putExtra("pName", personCard.getpName());
                mActivity.startActivity(intent);
            }
        }
    }

    /**
     * Reads the fragment's mCardList by reference, and item IDs are simply positions.
     */
    private class MListAdapter extends MBaseAdapter {

        private List<MContactPerson> list;

        public MListAdapter(Context context, List<MContactPerson> list) {
            super(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MContactPerson mUser = list.get(position);
            ViewHolder holder;
            // A row view is inflated only when none is passed in for reuse; its ViewHolder is
            // stored as the tag so that reused views skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.adapter_all_contact_user, null);
                holder.adapter_user_name = (TextView) convertView.findViewById(io.rong.imkit.R.id.user_name);
                holder.adapter_user_icon = (ImageView) convertView.findViewById(R.id.user_icon);
                holder.adapter_user_level = (ImageView) convertView.findViewById(R.id.adapter_user_level);
                holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            //仅特定应用显示等级
            if(Configuration.getAppCode(mContext,R.string.app_code).equals("024")){
            	// This is the cached integral for the person. Null or 0 hides the level icon, and
            	// any other value picks a crown drawable through Utils.
            	Integer mMemberIntegral = ContactCacheUtil.loadIntegralByPersonID(mUser.getpID());
				if(mMemberIntegral!=null&&mMemberIntegral.intValue()!=0){
            		holder.adapter_user_level.setVisibility(View.VISIBLE);
            		holder.adapter_user_level.setBackgroundResource(Utils.getCrownDrawble(mMemberIntegral));
            	}else{
            		holder.adapter_user_level.setVisibility(View.GONE);
            	}
            }
            //按应用选择默认头像
            if(Configuration.getAppCode(mContext,R.string.app_code).equals("026")) {
            	holder.adapter_user_icon.setImageResource(R.drawable.user_head_def_xlt);
            }else{
            	if(getString(R.string.company_key).equals("6816471952741844684")){
            		holder.adapter_user_icon.setImageResource(R.drawable.user_head_def_jth);
            	}else{
            		holder.adapter_user_icon.setImageResource(R.drawable.user_head_def);
            	}
            }
            //设置人头像图标id
            if (!StringUtil.isEmpty(mUser.getpID())) {
                ImageLoader.displayImage(UrlUtil.getPersonAvatarUrl(mUser.getpID(), "1"), holder.adapter_user_icon);
            }
            //设置首字母
            String hypy = list.get(position).getPy();
            String currentStr = null;
            if (!StringUtil.isEmpty(hypy)) {
                currentStr = hypy.substring(0, 1).toUpperCase(Locale.getDefault());
            }
            if (currentStr == null || (currentStr != null && !LetterUtil.isLetter(currentStr))) {
                currentStr = "#";
            }
            String previewStr = null;
            if (position - 1 >= 0) {
                String preHypy = list.get(position - 1).getPy();
                if (!StringUtil.isEmpty(preHypy)) {
                    previewStr = preHypy.substring(0, 1).toUpperCase(Locale.getDefault());
                }
                if (previewStr == null || (previewStr != null && !LetterUtil.isLetter(previewStr))) {
                    previewStr = "#";
                }
            } else {
                // This placeholder has more than one character and so never equals currentStr,
                // which makes the first row always count as a change of letter.
                previewStr = "_______";
            }
            // When the letter differs from the previous row's letter, the new letter is written
            // into alpha; the view is set to GONE in both branches.
            if (!previewStr.equals(currentStr)) {
                holder.alpha.setVisibility(View.GONE);
                holder.alpha.setText(currentStr);
            } else {
                holder.alpha.setVisibility(View.GONE);
            }
            //姓名
            if (!StringUtil.isEmpty(mUser.getpName())) {
                holder.adapter_user_name.setText(mUser.getpName());
            } else {
                // The name is cleared explicitly so that a reused row does not keep the previous
                // person's name.
                holder.adapter_user_name.setText("");
            }
            //拼接部门和职位
            if(!StringUtil.isEmpty(mUser.getPos())||!StringUtil.isEmpty(mUser.getDep())){
                StringBuilder sb = new StringBuilder();
                if (!StringUtil.isEmpty(mUser.getDep())) {
                	sb.append(mUser.getDep());
                }
                if (!StringUtil.isEmpty(mUser.getPos())) {
                    sb.append("  "+mUser.getPos());
                }
            }

            return convertView;
        }

        /**
         * Holds the four row views, looked up once for each inflated row.
         */
        private class ViewHolder {
            TextView adapter_user_name;
            ImageView adapter_user_icon;
            ImageView adapter_user_level;
            TextView alpha;
        }
    }

    public void initTitle() {
        // The set type is stored per community and defaults to 3; only type 3 shows the right
        // title text and sends its clicks to onClickEvent.
        int setTyoe = DJCacheUtil.readInt(mContext, "ContactSetType_" + DJCacheUtil.readCommunityID(), 3);
        if (setTyoe == 3) {
            mActivity.setRightTV(mContext.getResources().getString(R.string.add_for_friend));
            mActivity.setRightClickListener(this);
        }

    }

    @Override
    public void onForceRefresh() {
        CommunityService communityService = ServiceFactory.getCommunityService(mContext);
        // Loads the full user list without paging and replaces mCardList in place; the adapter
        // shows it after notifyDataSetChanged.
        communityService.getAllUsers(DJCacheUtil.readCommunityID(), null, new DefaultDataCallbackHandler<Void, String, List<MContactPerson>>(errorHandler) {

            @Override
            public void onSuccess(List<MContactPerson> result) {
                if (result != null) {
                    mCardList.clear();
                    mCardList.addAll(result);
                    contactAdapter.notifyDataSetChanged();
                }
                super.onSuccess(result);
            }

            @Override
            public void onHandleFinal() {
                onLoad();
                super.onHandleFinal();
            }

            @Override
            public void onProgressUpdate(String... progress) {
                super.onProgressUpdate(progress);
            }

        });

        super.onForceRefresh();
    }

    @Override
    public String getPageID() {
        return null;
    }
}
