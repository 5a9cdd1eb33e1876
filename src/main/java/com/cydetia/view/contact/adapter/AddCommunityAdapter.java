/*
 * Android list adapter that shows one row per community, with an avatar, name, optional
 * description, member count and a join-state control built from the item's status. Tapping the
 * control for a joinable community (status 1) starts a join request: without a cached token it
 * opens the login screen; otherwise it calls CommunityService.joinCommunity and reacts to the
 * result. A full community prompts and then opens MainActivity. A community that needs a form
 * opens a web form for request 1001, and the host must pass its result to joinAfterCollect. Any
 * other result updates the row and the item's status in place. Successful joins and plain row taps
 * both report through OnAddCommunityListener, and several paths write the chosen community to
 * DJCacheUtil.
 */
package com.cydetia.view.contact.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.activity.BaseActivity;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.mobile.esn.model.community.MCommunityInfo;
import com.cydetia.view.contact.service.CommunityService;
import com.cydetia.view.ejia.R;
import com.cydetia.view.login.ui.LoginActivity;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.main.base.CydetiaBaseActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.util.Utils;
import com.cydetia.view.other.widget.IconView;

import java.util.List;

/**
 * 加入圈子列表
 *
 */
public class AddCommunityAdapter extends MBaseAdapter {

    /**
     * Receives the id, name and short chain of a community. It is called on a join that ends in
     * status 0, on any row tap, and from joinAfterCollect.
     */
    public interface OnAddCommunityListener{
        public void onAddSuccess(String communityID, String comunityName, String shortChain);
    }

    /**
     * Holds the caller's list reference as passed in. getView changes an item's status after a
     * join, so the list's owner sees that change too.
     */
    private List<MCommunity> mCommunityList;

    private OnAddCommunityListener listener;
    private String callActivityName;

    /**
     * The listener may be null. The join path and the row tap both check for null before calling
     * it.
     */
    public AddCommunityAdapter(Context context, List<MCommunity> result,
                               String activityName, OnAddCommunityListener listener) {
        super(context);
        mCommunityList = result;
        this.listener = listener;
        callActivityName = activityName;
    }

    @Override
    public int getCount() {
        return mCommunityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCommunityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow the row order and change if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MCommunity community = mCommunityList.get(position);
        final ViewHolder holder;
        // Standard holder reuse: a new row is inflated and its views looked up once, and a
        // recycled row gets them back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.adapter_add_community, null);
            holder.community_icon = (ImageView) convertView.findViewById(R.id.community_icon);
            holder.community_name = (TextView) convertView.findViewById(R.id.community_name);
            holder.community_state_ll = (LinearLayout) convertView.findViewById(R.id.community_state_ll);
            holder.community_state = (IconView) convertView.findViewById(R.id.community_state);
            holder.community_state_tv = (TextView) convertView.findViewById(R.id.community_state_tv);
            holder.community_desc = (TextView) convertView.findViewById(R.id.community_desc);
            holder.community_membership = (TextView) convertView.findViewById(R.id.community_membership);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Hides the member count when the configured app code is "026". The count is still filled
        // in below but is not visible.
        if(Configuration.getAppCode(mContext,R.string.app_code).equals("026")){
            holder.community_membership.setVisibility(View.GONE);
        }

        holder.community_name.setText(StringUtil.filterNull(community.getcName()));
        // Resets to the default logo first, so a recycled row never keeps the previous community's
        // avatar while the new one loads or when the id is empty.
        holder.community_icon.setImageResource(R.drawable.community_logo_def);

        if(!StringUtil.isEmpty(community.getcID())) {
            ImageLoader.displayImage(UrlUtil.getCommunityAvatarUrl(community.getcID(), "1"), holder.community_icon);
        }

		/*圈子简介*/
        if(!StringUtil.isEmpty(community.getDesc())){
            // Both branches set visibility because a recycled row may carry the other state from
            // its previous community.
            holder.community_desc.setVisibility(View.VISIBLE);
            holder.community_desc.setText(community.getDesc());
        }else{
            holder.community_desc.setVisibility(View.GONE);
        }

        /*成员*/
        if(community.getMembership() != null ) {
            // The text is the member label followed by the count; a null membership shows the
            // label followed by "0".
            holder.community_membership.setText(mContext.getResources().getString(R.string.text_community_member)+ community.getMembership());
        } else {
            holder.community_membership.setText(mContext.getResources().getString(R.string.text_community_member) + "0");
        }

        /*状态*/
        holder.community_state.setVisibility(View.VISIBLE);
        // Made visible again because a recycled row whose old status was unknown had this
        // container hidden below.
        holder.community_state_ll.setVisibility(View.VISIBLE);
        // Status 0 shows the grey joined look with no click action, 1 shows the theme-colored join
        // action, 2 shows the orange reviewing look, and anything else (including null) hides the
        // control. Non-joinable states clear the click listener so a recycled row cannot keep a
        // join action.
        if(community.getStatus() != null && community.getStatus() == 0){
            holder.community_state_tv.setText(mContext.getResources().getString(R.string.btn_joined));
            holder.community_state_tv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.community_state.setText(mContext.getResources().getIdentifier("icon_attent_yes","string",mContext.getPackageName()));
            holder.community_state.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.community_state_ll.setOnClickListener(null);
        }else if(community.getStatus() != null && community.getStatus() == 1){
            holder.community_state.setText(mContext.getResources().getIdentifier("icon_attent_no","string",mContext.getPackageName()));
            holder.community_state.setTextColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
            holder.community_state_tv.setText(mContext.getResources().getString(R.string.btn_join));
            holder.community_state_tv.setTextColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
            holder.community_state_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no cached token the user is sent to login, carrying the community id
                    // and needAdd=true as extras. No request is made here.
                    if(DJCacheUtil.readToken() == null){
                        Intent it = new Intent(mContext, LoginActivity.class);
                        it.putExtra("communityID", community.getcID());
                        it.putExtra("needAdd", true);
                        mContext.startActivity(it);
                    } else {

                        // The adapter's context must be a BaseActivity, and for the full-community
                        // prompt also a CydetiaBaseActivity, or these casts throw
                        // ClassCastException.
                        final BaseActivity activity = (BaseActivity)mContext;
                        activity.progressShow(mContext.getResources().getString(R.string.processing_joining), false);
                        CommunityService communityService = ServiceFactory.getCommunityService(mContext);
                        // Joins as the cached person. The result is handled by failTag first and
                        // by the returned community's status only when no known failTag applies.
                        communityService.joinCommunity(DJCacheUtil.readPersonID(), community.getcID(),
                                new DefaultDataCallbackHandler<Void, Void, MCommunityInfo>(BaseActivity.errorHandler){

                                    @Override
                                    public void onSuccess(MCommunityInfo result) {
                                        // A null result skips all branches and goes straight to
                                        // super.onSuccess.
                                        if (result != null) {
                                            /** 圈子成员已满 **/
                                            if (Integer.valueOf(1).equals(result.getFailTag())) {
                                                ((CydetiaBaseActivity) mContext).showConfirmPrompt(null,
                                                        mContext.getResources().getString(R.string.text_join_full), null, null,
                                                        mContext.getResources().getString(R.string.btn_submit), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                // On confirm, the tapped community becomes the
                                                                // cached current one: id, "communityName" and
                                                                // "communityShortChain". Then MainActivity is
                                                                // opened. The review prompt below writes the same
                                                                // three entries.
                                                                dialogInterface.dismiss();

                                                                DJCacheUtil.keepCommunityID(community.getcID());
                                                                DJCacheUtil.keep("communityName", community.getcName());
                                                                DJCacheUtil.keep("communityShortChain", community.getShortChain());
                                                                mContext.startActivity(new Intent(mContext, MainActivity.class));
                                                            }
                                                        });
                                            } else if (Integer.valueOf(6).equals(result.getFailTag())) {
                                                //参加的圈子需要添加配置式表单
                                                if (community.getIsFilledCol() != null) {
                                                    // Stores the filled-column flag under the community
                                                    // id plus "filledcol"; for example, id "abc" gives
                                                    // the key "abcfilledcol".
                                                    DJCacheUtil.keepInt(mContext, community.getcID() + "filledcol", community.getIsFilledCol());
                                                }

                                                // Opens the form page for this community with
                                                // category 22, and canSkip false. It is started from
                                                // the activity with request code 1001, so the join
                                                // only finishes when that activity passes the result
                                                // to joinAfterCollect.
                                                Intent collectIt = new Intent(mContext, WebActivity.class);
                                                collectIt.putExtra("category", 22);
                                                collectIt.putExtra("canSkip", false);
                                                collectIt.putExtra("web_url", Utils.getAddClectFormUrl(mContext, community));
                                                collectIt.putExtra("community", community);
                                                collectIt.putExtra("title", community.getcName());
                                                activity.startActivityForResult(collectIt, 1001);

                                            } else {
                                                // The returned status is copied onto the list item
                                                // so that later rebinds of this row show the new
                                                // state.
                                                MCommunity com = result.getCommunity();
                                                if (com != null) {
                                                    community.setStatus(com.getStatus());

                                                    if (com.getStatus() != null && com.getStatus() == 0) {
                                                        // The holder captured at bind time is updated
                                                        // directly, without notifying the adapter, so the
                                                        // row changes at once.
                                                        holder.community_state_tv.setText(mContext.getResources().getString(R.string.btn_joined));
                                                        holder.community_state_tv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                                                        holder.community_state.setText(mContext.getResources().getIdentifier("icon_attent_yes", "string", mContext.getPackageName()));
                                                        holder.community_state.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                                                        holder.community_state_ll.setOnClickListener(null);

                                                        // The listener is only notified for status 0, not
                                                        // for a pending review or another status.
                                                        if(listener != null) {
                                                            listener.onAddSuccess(community.getcID(),
                                                                    community.getcName(), community.getShortChain());
                                                        }

                                                        // Sets the "hasCommunity" flag to true the first
                                                        // time a join succeeds; later joins leave it
                                                        // unchanged.
                                                        if(!DJCacheUtil.readBoolean(mContext, "hasCommunity", false)){
                                                            DJCacheUtil.keepBoolean(mContext, "hasCommunity", true);
                                                        }
                                                    } else if (com.getStatus() != null && 2 == com.getStatus()) {
                                                        // Pending review: the row shows the reviewing look,
                                                        // its click action is removed, and a prompt explains
                                                        // the audit. Confirming that prompt makes this
                                                        // community the cached current one and opens
                                                        // MainActivity.
                                                        holder.community_state.setText(mContext.getResources().getIdentifier("icon_exclamatory", "string", mContext.getPackageName()));
                                                        holder.community_state.setTextColor(mContext.getResources().getColor(R.color.color_ffa414));
                                                        holder.community_state_tv.setText(mContext.getResources().getString(R.string.processing_reviewing));
                                                        holder.community_state_tv.setTextColor(mContext.getResources().getColor(R.color.color_ffa414));
                                                        holder.community_state_ll.setOnClickListener(null);
                                                        activity.showConfirmPrompt(mContext.getResources().getString(R.string.processing_join_auditing),
                                                                mContext.getResources().getString(R.string.qrcode_by_audit),
                                                                null, null,
                                                                mContext.getResources().getString(R.string.btn_submit),
                                                                new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        dialog.dismiss();

                                                                        DJCacheUtil.keepCommunityID(community.getcID());
                                                                        DJCacheUtil.keep("communityName", community.getcName());
                                                                        DJCacheUtil.keep("communityShortChain", community.getShortChain());
                                                                        mContext.startActivity(new Intent(mContext, MainActivity.class));
                                                                    }
                                                                });
                                                    } else {
                                                        // Any other returned status restores the join look.
                                                        // The click listener stays attached, so the user can
                                                        // tap again.
                                                        holder.community_state.setText(mContext.getResources().getIdentifier("icon_attent_no", "string", mContext.getPackageName()));
                                                        holder.community_state.setTextColor(mContext.getResources().getColor(R.color.topbar_blue));
                                                        holder.community_state_tv.setText(mContext.getResources().getString(R.string.btn_join));
                                                        holder.community_state_tv.setTextColor(mContext.getResources().getColor(R.color.topbar_blue));
                                                    }
                                                }
                                            }
                                        }

                                        // Runs after every branch, including a null result, so the
                                        // base handler always sees the response.
                                        super.onSuccess(result);
                                    }
                                });
                    }

                }
            });
        }else if(community.getStatus() != null && community.getStatus() == 2){
            // Same reviewing look as a pending join, applied when the item already has status 2 at
            // bind time.
            holder.community_state.setText(mContext.getResources().getIdentifier("icon_exclamatory","string",mContext.getPackageName()));
            holder.community_state.setTextColor(mContext.getResources().getColor(R.color.color_ffa414));
            holder.community_state_tv.setText(mContext.getResources().getString(R.string.processing_reviewing));
            holder.community_state_tv.setTextColor(mContext.getResources().getColor(R.color.color_ffa414));
            holder.community_state_ll.setOnClickListener(null);
        }else{
            holder.community_state_ll.setVisibility(View.GONE);
        }


        // Tapping anywhere else on the row reports the community through the same callback,
        // whatever its status, and does not make a join request.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != listener) {
                    listener.onAddSuccess(community.getcID(), community.getcName(), community.getShortChain());
                }
            }
        });

        return convertView;
    }

    /**
     * 填写信息采集表单后（宿主页面收到请求1001的结果1001，data带回表单所属的社区）继续加入该社区，加入后交给listener
     */
    public static void joinAfterCollect(Context context, Intent data, final OnAddCommunityListener listener) {
        // data must carry the MCommunity put under "community" when the form was opened. A missing
        // extra leaves community null, and the next line then throws. listener must be non-null.
        final MCommunity community = (MCommunity) data.getSerializableExtra("community");
        ServiceFactory.getCommunityService(context).joinCommunity(DJCacheUtil.readPersonID(), community.getcID(),
                new DefaultDataCallbackHandler<Void, Void, MCommunityInfo>(BaseActivity.errorHandler) {
                    @Override
                    public void onSuccess(MCommunityInfo result) {
                        // Only a returned community with status 0 is reported.
                        // Integer.valueOf(0).equals also handles a null status without unboxing.
                        if (result != null && result.getCommunity() != null && Integer.valueOf(0).equals(result.getCommunity().getStatus())) {
                            listener.onAddSuccess(community.getcID(), community.getcName(), community.getShortChain());
                        }
                        super.onSuccess(result);
                    }
                });
    }

    /**
     * A null message shows nothing; otherwise a short toast with the error image is shown.
     */
    protected void showErrorToast(String str) {
        if(str != null){
            DJToastUtil.showImageToast(mContext, str, R.drawable.prompt_error, Toast.LENGTH_SHORT);
        }
    }


    /**
     * Caches a row's views in its tag so getView avoids repeated findViewById calls on recycled
     * rows.
     */
    private class ViewHolder{
        ImageView community_icon;
        TextView community_name;
        TextView community_desc;
        TextView community_membership;
        LinearLayout community_state_ll;
        IconView community_state;
        TextView community_state_tv;
    }

}
