/*
 * Binds a list of group summaries to rows that show an avatar, name, description, a member and
 * share count line, and a join status control. getView reuses row views through a ViewHolder,
 * fills each field from the group at that position, then hands the row to setupGroupStatus.
 * setupGroupStatus picks the status icon, label and colour from the group's user status and join
 * type. For joinable groups it also attaches a click handler that sends a join request, then
 * updates the group's status and redraws the row when the request succeeds.
 */
package com.cydetia.view.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.groupInfo.MGroupMini;
import com.cydetia.view.contact.service.GroupService;
import com.cydetia.view.ejia.R;
import com.cydetia.view.main.adapter.MBaseAdapter;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.VisitorCommunityUtil;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.widget.IconView;
import com.cydetia.view.other.widget.RoundImageView;

import java.util.List;

/**
 * Adapter whose row count and items come straight from the list given to the constructor, so that
 * list must not be null.
 */
public class AllGroupAdapter extends MBaseAdapter {

    private List<MGroupMini> list;
    /**
     * Read once when the adapter is built and used both for avatar URLs and for join requests; a
     * later change in the cache does not reach this adapter.
     */
    private String mCommunityID;

    /**
     * Service obtained once and shared by every row's join click handler.
     */
    private GroupService groupService;
    public AllGroupAdapter(Context context, List<MGroupMini> list) {
        super(context);
        this.list = list;
        mCommunityID = DJCacheUtil.readCommunityID();
        groupService = ServiceFactory.getGroupService(mContext);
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
        // The row position is used as the id, so ids carry no identity beyond the current list
        // order.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MGroupMini group = list.get(position);

        ViewHolder holder;
        // A new row gets its child views looked up once and stored in its tag; a recycled row
        // reads them back from the tag instead of searching the layout again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.adapter_hotgroup, null);
            holder.group_head = (RoundImageView) convertView.findViewById(R.id.group_head);
            holder.group_name = (TextView) convertView.findViewById(R.id.group_name);
            holder.group_desc = (TextView) convertView.findViewById(R.id.group_desc);

            holder.group_msg = (TextView) convertView.findViewById(R.id.group_msg);
            holder.group_state_ll = (LinearLayout) convertView.findViewById(R.id.group_state_ll);
            holder.group_state = (IconView) convertView.findViewById(R.id.group_state);
            holder.group_state_tv = (TextView) convertView.findViewById(R.id.group_state_tv);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The default avatar is set first on every bind, so a recycled row never keeps the
        // previous group's picture while the new image loads or when there is no logo.
        holder.group_head.setImageResource(R.drawable.group_head_def_big);
        if(!StringUtil.isEmpty(group.getLogo())) {
            ImageLoader.displayImage(UrlUtil.getGroupAvatarUrl(mCommunityID, group.getgID(), "1"), holder.group_head);
        }else{
            holder.group_head.setImageResource(R.drawable.group_head_def_big);
        }

        if(!StringUtil.isEmpty(group.getgName())){
            holder.group_name.setText(group.getgName());
        }else{
            holder.group_name.setText("");
        }


        // An empty description collapses the view with GONE rather than leaving a blank line.
        if(!StringUtil.isEmpty(group.getDesc())){
            holder.group_desc.setVisibility(View.VISIBLE);
            holder.group_desc.setText(group.getDesc());
        }else{
            holder.group_desc.setVisibility(View.GONE);
            holder.group_desc.setText("");
        }

        // A person count of null or 0 is left out, while any non-null share count is shown,
        // including 0. For example, 12 people and 3 shares give "12" + person label + "," + "3" +
        // share label; null people and 3 shares give only the share part, with no leading comma.
        StringBuilder strBuilder = new StringBuilder();
        if(group.getPersonNum() != null && group.getPersonNum() != 0 ){
            strBuilder.append(group.getPersonNum()).append(mContext.getResources().getString(R.string.comment_person));
        }
        if(group.getFeedNum() != null){
            if(strBuilder.length() > 0){
                strBuilder.append(",");
            }
            strBuilder.append(group.getFeedNum()).append(mContext.getResources().getString(R.string.comment_to_share));
        }
        if(strBuilder.length() > 0) {
            holder.group_msg.setText(strBuilder.toString());
        }else{
            holder.group_msg.setText("");
        }

        // Runs on every bind, so the status control always matches the group now in this row.
        setupGroupStatus(group, holder);

        return convertView;
    }

    /**
     * Also called again from the join callbacks so that the same holder is redrawn after the
     * group's status changes.
     */
    private void setupGroupStatus(final MGroupMini group, final ViewHolder holder) {
        // The old click handler is cleared first, so the rows that set no handler do not keep one
        // from a group this view showed earlier.
        holder.group_state_ll.setOnClickListener(null);
        // User status is checked before join type, so a group with a status of 1008, 1009 or 1010
        // shows that state even if its join type is 25.
        if(group.getUserStatus() != null && group.getUserStatus() == 1008){
            holder.group_state.setText(mContext.getResources().getIdentifier("icon_exclamatory","string",mContext.getPackageName()));
            holder.group_state.setTextColor(mContext.getResources().getColor(R.color.color_ffa414));
            holder.group_state_tv.setText(mContext.getResources().getString(R.string.processing_reviewing));
            holder.group_state_tv.setTextColor(mContext.getResources().getColor(R.color.color_ffa414));
        }  else if(group.getUserStatus() != null && (group.getUserStatus() == 1009 || group.getUserStatus() == 1010) ){
            holder.group_state.setText(mContext.getResources().getIdentifier("icon_attent_yes","string",mContext.getPackageName()));
            holder.group_state.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.group_state_tv.setText(mContext.getResources().getString(R.string.btn_joined));
            holder.group_state_tv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        } else if(group.getJoinType() != null && group.getJoinType() == 25){//加入
            holder.group_state.setText(mContext.getResources().getIdentifier("icon_attent_no","string",mContext.getPackageName()));
            holder.group_state.setTextColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
            holder.group_state_tv.setText(mContext.getResources().getString(R.string.btn_join));
            holder.group_state_tv.setTextColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
            holder.group_state_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // If the visitor check returns true, no progress is shown and no request is
                    // sent.
                    if(!VisitorCommunityUtil.isVisitorNeedAccess(mContext)) {
                        progressShow(mContext.getResources().getString(R.string.processing_joining), false);
                        // The join request is sent with "2" here and with "1" in the apply branch;
                        // only the status written on success differs between them.
                        groupService.joinGroup(mCommunityID, group.getgID(), "2", new DefaultDataCallbackHandler<Void, Void, Void>(errorHandler) {
                            @Override
                            public void onSuccess(Void result) {
                                // The shared group object is updated in place, so the new status
                                // also holds when the row is bound again later, and the row is
                                // redrawn at once without reloading the list.
                                group.setUserStatus(1009);
                                setupGroupStatus(group, holder);
                                super.onSuccess(result);
                            }
                        });
                    }

                }
            });
        } else { //申请加入
            holder.group_state.setText(mContext.getResources().getIdentifier("icon_attent_no","string",mContext.getPackageName()));
            holder.group_state.setTextColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
            holder.group_state_tv.setText(mContext.getResources().getString(R.string.btn_join_apply));
            holder.group_state_tv.setTextColor(ThemeEngine.getInstance().getColor("titleColor", R.color.topbar_blue));
            holder.group_state_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!VisitorCommunityUtil.isVisitorNeedAccess(mContext)) {
                        progressShow(mContext.getResources().getString(R.string.processing_join_applying), false);
                        // A successful request here sets status 1008, so the row switches to the
                        // reviewing label and its click handler is removed.
                        groupService.joinGroup(mCommunityID, group.getgID(), "1", new DefaultDataCallbackHandler<Void, Void, Void>(errorHandler) {
                            @Override
                            public void onSuccess(Void result) {
                                group.setUserStatus(1008);
                                setupGroupStatus(group, holder);
                                super.onSuccess(result);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Holds the child views of one row so getView can refill them without calling findViewById
     * again.
     */
    private class ViewHolder{
        RoundImageView group_head;
        TextView group_name;
        TextView group_desc;
        TextView group_msg;
        LinearLayout group_state_ll;
        IconView group_state;
        TextView group_state_tv;
    }

}
