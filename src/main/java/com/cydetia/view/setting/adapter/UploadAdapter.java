/*
 * Supplies list rows for queued uploads, one per UploadBean in the list given to the constructor.
 * That list is kept by reference, so the caller's changes show up after notifyDataSetChanged.
 * getView reuses rows through a ViewHolder and shows the message time. It then parses the bean's
 * messageJson with Gson into a feed or comment wrapper, chosen by messageType, and fills in the
 * type label and content text. The status icon and status text come from messageStatus.
 */
package com.cydetia.view.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.UploadBean;
import com.cydetia.view.feed.model.UploadCommentBean;
import com.cydetia.view.feed.model.UploadFeedBean;
import com.cydetia.view.other.util.DateUtil;
import com.cydetia.view.other.util.SpannableUtil;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

public class UploadAdapter extends BaseAdapter {
    
    private Context mContext;
    private List<UploadBean> mUploadBeanList;
    /**
     * A single Gson instance is created here and reused for every row's parsing.
     */
    private Gson gson;
    
    
    public UploadAdapter(Context context, List<UploadBean> uploadBeanList) {
        super();
        mContext = context;
        mUploadBeanList = uploadBeanList;
        gson = new Gson();
    }

    @Override
    public int getCount() {
        return mUploadBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mUploadBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are simply positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row runs the findViewById lookups; a recycled row already carries
        // its holder as its tag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.adapter_upload, null);
            holder.upload_message_type = (TextView)convertView.findViewById(R.id.upload_message_type);
            holder.upload_message_time = (TextView)convertView.findViewById(R.id.upload_message_time);
            holder.upload_content = (TextView)convertView.findViewById(R.id.upload_content);
            holder.upload_message_ll = (TextView)convertView.findViewById(R.id.upload_message_ll);
            holder.upload_message_image = (ImageView)convertView.findViewById(R.id.upload_message_image);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        final UploadBean uploadBean = mUploadBeanList.get(position);
        
        // 设置消息发送时间
        if(!StringUtil.isEmpty(uploadBean.messageTime)){
            // messageTime is parsed as epoch milliseconds in decimal text, so a non-numeric value
            // throws NumberFormatException. The resulting date is passed to DateUtil.getDateFot
            // together with the current time.
            holder.upload_message_time.setText(DateUtil.getDateFot(new Date(), new Date(Long.parseLong(uploadBean.messageTime))));
        }else{
            holder.upload_message_time.setText("");
        }
        
        //设置消息发送内容
        if("0".equals(uploadBean.messageType)){
            // Type "0" rows hold an UploadFeedBean serialized as JSON.
            UploadFeedBean uploadFeedBean = gson.fromJson(uploadBean.messageJson, UploadFeedBean.class);
            MFeed feed = uploadFeedBean.feed;
            if(null != feed){
                // An empty getFeedIDFwd() selects the btn_msg label; any non-empty value selects
                // btn_forward.
                if(StringUtil.isEmpty(feed.getFeedIDFwd())){
                    holder.upload_message_type.setText(mContext.getResources().getString(R.string.btn_msg));
                }else{
                    holder.upload_message_type.setText(mContext.getResources().getString(R.string.btn_forward));
                }
                // Info type "13" shows only the title of the feed's text object, or clears the
                // content when that object is null. Every other info type renders the content
                // through SpannableUtil.
                if("13".equals(feed.getInfoType())){
                    if(null != feed.getText()){
                        holder.upload_content.setText(feed.getText().getTitle());
                    }else{
                        holder.upload_content.setText(null);
                    }
                }else{
                    holder.upload_content.setText(SpannableUtil.getSpannableString(mContext, feed, feed.getContent(), null, false));
                }
            }
            
        }else if("1".equals(uploadBean.messageType)){
            
            // Type "1" rows hold an UploadCommentBean; the comment's message is rendered through
            // SpannableUtil under the btn_recommend label.
            UploadCommentBean uploadCommentBean = gson.fromJson(uploadBean.messageJson, UploadCommentBean.class);
            MComment comment = uploadCommentBean.comment;
            if(null != comment){
                holder.upload_message_type.setText(mContext.getResources().getString(R.string.btn_recommend));
                holder.upload_content.setText(SpannableUtil.getSpannableString(mContext, comment.getMessage()));
            }
        }else{
            // For any other message type, both fields are cleared so a recycled row shows no
            // leftover text.
            holder.upload_message_type.setText("");
            holder.upload_content.setText("");
        }
        
        // messageStatus 1表示成功，2表示失败
        switch (uploadBean.messageStatus) {
            // Status 1 pairs the success icon with the processing_sending text; status 2 pairs the
            // error icon with upload_send_failed.
            case 1:
                holder.upload_message_image.setImageResource(R.drawable.upload_success_icon);
                holder.upload_message_ll.setText(mContext.getResources().getString(R.string.processing_sending));
                break;
            case 2:
                holder.upload_message_image.setImageResource(R.drawable.upload_error_icon);
                holder.upload_message_ll.setText(mContext.getResources().getString(R.string.upload_send_failed));
                break;
            // Any other status leaves the icon and status text as they were on the reused view.
            default:
                break;
        }
        
        return convertView;
    }
    
    /**
     * Holds the five child views of one adapter_upload row so that rebinding skips the lookups.
     */
    private class ViewHolder{
        TextView upload_message_type;
        TextView upload_message_time;
        TextView upload_content;
        TextView upload_message_ll;
        ImageView upload_message_image;
    }

}
