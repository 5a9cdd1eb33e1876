/*
 * Binds one recycled list row, inflated from adapter_notification, to many kinds of notification:
 * comments, mentions, praise, follows, system messages, service pushes, receipts, payments and
 * invitations. Each public setup method first calls buildView, which inflates the row or reuses it
 * and always clears its click listener. It then calls switchType to show exactly one of seven
 * sections, fills that section's widgets from the model, and attaches a click listener. The inner
 * listener classes open detail, web or profile screens, or send agree, refuse or block requests to
 * the group, person and notification services; most of them also fire the optional
 * NotificationClickListener. The only shared state is the Context, plus the NotificationViewHolder
 * kept as the row's tag; a field that a setup method does not set keeps whatever the row's
 * previous binding left in it.
 */
package com.cydetia.view.main.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.activity.ProgressLoading;
import com.cydetia.mobile.android.framework.component.dialog.DialogUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedAuth;
import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.mobile.esn.model.feed.MFeedRichText;
import com.cydetia.mobile.esn.model.feed.MFeedTag;
import com.cydetia.mobile.esn.model.notification.MInviteNotification;
import com.cydetia.mobile.esn.model.notification.MNotification;
import com.cydetia.view.contact.service.GroupService;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.ServiceReceipt;
import com.cydetia.view.feed.ui.DetailActivity;
import com.cydetia.view.main.adapter.NotificationRecentAdapter.NotificationClickListener;
import com.cydetia.view.main.adapter.NotificationViewHolder;
import com.cydetia.view.main.service.NotificationHttpService;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.me.ui.PersonActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.net.UrlUtil;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.util.DateUtil;
import com.cydetia.view.other.util.ResourceUtils;
import com.cydetia.view.other.util.SpannableUtil;
import com.cydetia.view.other.widget.IconView;
import com.cydetia.view.other.widget.MTextView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Holds no state besides the Context, so one instance can bind any number of rows. Callers get the
 * row back from each setup method and must use that returned View, because a null argument is
 * replaced with a newly inflated one.
 */
public class NotificationSetupUtils {

    /**
     * Used for string and colour lookups, for inflating the row, for obtaining services from
     * ServiceFactory and for starting every activity these rows open. It is also handed to each
     * listener that this class creates.
     */
    private Context mContext;

    public NotificationSetupUtils( Context context )
    {
        mContext = context;
    }
    
    /**
     * 评论通知
     */
    public View setupNotificationComment( View view , MComment comment )
    {
        // With no callback, a comment that has an object ID still navigates when tapped, but
        // nothing notifies the caller. A null comment gives a row whose tap does nothing.
        return setupNotificationComment( view , comment , null );
    }

    /**
     * 评论通知
     */
    public View setupNotificationComment( View view , MComment comment , NotificationClickListener onNotificationClick )
    {
        // buildView may hand back a different View than the one passed in, so the local variable
        // is reassigned and that value is returned. Because buildView also clears the click
        // listener, the row stays unclickable unless a branch below attaches a new one.
        view = buildView( view );
        NotificationViewHolder holder = (NotificationViewHolder) view.getTag();
        // Hides the request, follow, system, service, booking and new-system sections, which a
        // recycled row may still be showing from its last binding.
        switchType( R.id.comment_rl , holder );
        // The placeholder avatar is set before any remote load, so a recycled row never briefly
        // shows the previous person's face. The app code and company key comparisons choose among
        // three drawables; when neither matches, the generic user_head_def is used.
        if ( Configuration.getAppCode( mContext , R.string.app_code ).equals( "026" ) )
        {
            holder.comment_user_head.setImageResource( R.drawable.user_head_def_xlt );
        }
        else
        {
            if ( mContext.getString( R.string.company_key ).equals( "6816471952741844684" ) )
            {
                holder.comment_user_head.setImageResource( R.drawable.user_head_def_jth );
            }
            else
            {
                holder.comment_user_head.setImageResource( R.drawable.user_head_def );
            }
        }
        if ( comment != null )
        {
            // The avatar URL is built from the author ID with the argument "1" and loaded
            // asynchronously over the placeholder. An empty ID leaves the placeholder in place.
            if ( !StringUtil.isEmpty( comment.getAuthorID() ) ) //头像
            {
                ImageLoader.displayImage( UrlUtil.getPersonAvatarUrl( comment.getAuthorID() ,"1")  ,
                        holder.comment_user_head );
            }
            holder.comment_user_name.setText( StringUtil.filterNull( comment.getAuthorName() ) );

            // The time is rendered relative to the current moment by DateUtil.getDateFot. An empty
            // time clears the field so that the previous binding's time does not stay visible.
            if ( !StringUtil.isEmpty( comment.getCommentTime() ) ) //时间
            {
                holder.comment_user_time.setText( DateUtil.getDateFot( new Date() , comment.getCommentTime() ) );
            }
            else
            {
                holder.comment_user_time.setText( "" );
            }

            // The object type decides the status line and the summary source. For "praise" the
            // summary is the quoted original message (ctoMessage). For "feed" it is the reply text
            // with rich spans. Any other object type leaves comment_status and comment_summary
            // untouched, so they show whatever the row held before.
            if ( "praise".equals( comment.getObjType() ) )
            {
                holder.comment_status.setText( mContext.getResources().getString(R.string.notif_util_praise_you) );
                if ( !StringUtil.isEmpty( comment.getCtoMessage() ) )
                {
                    holder.comment_summary.setVisibility( View.VISIBLE );
                    holder.comment_summary.setText( comment.getCtoMessage() );
                }
                else
                {
                    holder.comment_summary.setVisibility( View.GONE );
                }
            }
            else if ( "feed".equals( comment.getObjType() ) )
            {
                holder.comment_status.setText( mContext.getResources().getString(R.string.notif_util_aply_you) );

                if ( !StringUtil.isEmpty( comment.getMessage() ) ) //内容
                {
                    // With a null feed and a null feed ID, the rich text is built from the message
                    // alone. If SpannableUtil returns null, the raw message is shown instead, so
                    // the summary never ends up blank while the message is non-empty.
                    SpannableStringBuilder spannableString = SpannableUtil.getSpannableString( mContext ,
                            null ,
                            comment.getMessage() ,
                            null ,
                            true );
                    holder.comment_summary.setVisibility( View.VISIBLE );
                    if ( spannableString != null )
                    {
                        holder.comment_summary.setText( spannableString );
                    }
                    else
                    {
                        holder.comment_summary.setText( comment.getMessage() );
                    }
                }
                else
                {
                    holder.comment_summary.setVisibility( View.GONE );
                }
            }

            // The row is clickable only when an object ID exists. FOnClickListener then uses
            // sourceInfoType to pick the destination: "27_1" checks availability before opening
            // the receipts page, "27" opens it directly, and anything else opens the feed detail
            // screen.
            if ( !StringUtil.isEmpty( comment.getObjID() ) )
            {
                view.setOnClickListener( new FOnClickListener( mContext ,
                        comment.getObjID() ,
                        comment.getSourceInfoType() ,
                        onNotificationClick ) );
            }
        }
        else
        {
            // A null comment still produces a usable row, with a generic new-reply status and a
            // tap that only notifies the caller. The avatar placeholder set above is the only
            // other field reset here.
            holder.comment_status.setText( mContext.getResources().getString(R.string.notif_util_new_aply) );
            view.setOnClickListener( new OnClickListener()
            {
                @Override
                public void onClick( View arg0 )
                {
                    if ( onNotificationClick != null )
                    {
                        onNotificationClick.onNotificationClick();
                    }
                }
            } );
        }

        return view;
    }
    
    /**
     * 系统通知
     */
    public View setupSystem( View view , Integer subNotificationType , String notificationTime , String notificationContent )
    {
        // Delegates with no callback. Tapping the resulting row does nothing, because the listener
        // attached below only forwards to the callback.
        return setupSystem( view , subNotificationType , notificationTime , notificationContent , null );
    }

    /**
     * 系统通知
     */
    public View setupSystem( View view , Integer subNotificationType , String notificationTime , String notificationContent , NotificationClickListener onNotificationClick )
    {
        view = buildView( view );
        NotificationViewHolder holder = (NotificationViewHolder) view.getTag();
        // System notifications share the system_rl section with push, default, receipt and
        // loudspeaker rows. This is why each of those methods resets the header, time, icon and
        // link fields it relies on.
        switchType( R.id.system_rl , holder );
        holder.system_notice.setText( mContext.getResources().getString(R.string.notif_util_system) );
        if ( !StringUtil.isEmpty( notificationTime ) ) //时间
        {
            holder.system_time.setText( DateUtil.getDateFot( new Date() , notificationTime ) );
        }
        else
        {
            // Passing null clears the text, in the same way the empty string does in the comment
            // row.
            holder.system_time.setText( null );
        }
        // system_head is an IconView, so it is given the string resource of an icon glyph rather
        // than an image.
        holder.system_head.setText( R.string.icon_message_louder );
        // The link label is only used by setupSystemPushOpen. It is hidden here in case the
        // recycled row last showed a push that carried a link.
        holder.system_url.setVisibility( View.GONE );
        // A null subtype means the content is shown as HTML markup. A non-null subtype selects a
        // specific format below, and only 26 and 30 produce any text.
        if(subNotificationType != null){
            // For subtype 26 the content is a JSON object of string values. subType selects the
            // message and formTitle is inserted into it. For example,
            // {"subType":"limitCollectionNum","formTitle":"Survey","limitCollectionNum":"100"}
            // gives notif_util_your_form + "Survey" + notif_util_already_in + "100" +
            // notif_util_enough.
            if ( subNotificationType == 26 )// 提交表单
            {
                String subType = null;
                String formTitle = null;
                String value = null;
                
                // The anonymous TypeToken subclass keeps the generic type Map<String,String> at
                // runtime, so Gson returns a map of strings rather than a raw map whose number
                // values would come back as doubles.
                Type personListToken = new TypeToken<Map<String, String>>()
                {
                }.getType();
                Map< String , String > dataMap = (Map< String , String >) JSONUtil.parseJSON( notificationContent , personListToken );
                subType = dataMap.get( "subType" );
                formTitle = dataMap.get( "formTitle" );
    
                // "limitCollectionNum" inserts the count held under the key of the same name.
                // "formEndTime" uses the stop message. Any other subType, including a missing one,
                // falls back to the feedback message.
                if ( "limitCollectionNum".equals( subType ) )
                {
                    value = dataMap.get( "limitCollectionNum" );
                    holder.system_msg.setText( mContext.getResources().getString(R.string.notif_util_your_form) + formTitle + mContext.getResources().getString(R.string.notif_util_already_in)
                            + value + mContext.getResources().getString(R.string.notif_util_enough) );
                }
                else if ( "formEndTime".equals( subType ) )
                {
                    holder.system_msg.setText( mContext.getResources().getString(R.string.notif_util_your_form) + formTitle + mContext.getResources().getString(R.string.notif_util_stop) );
                }
                else
                {
                    holder.system_msg.setText( mContext.getResources().getString(R.string.notif_util_your_form) + formTitle + mContext.getResources().getString(R.string.notif_util_feedback) );
                }
            }
            else if ( subNotificationType == 30 )
            {
                holder.system_msg.setText( Html.fromHtml( notificationContent ) );
            }
            else
            {
                holder.system_msg.setText( "" );
            }
        }else{
            holder.system_msg.setText( Html.fromHtml( notificationContent ) );
        }
        
        // Set on every call, but it has an effect only when a callback was given; otherwise the
        // tap is swallowed.
        view.setOnClickListener( new OnClickListener()
        {
            @Override
            public void onClick( View arg0 )
            {
                if ( onNotificationClick != null )
                {
                    onNotificationClick.onNotificationClick();
                }
            }

        } );

        return view;
    }
    
    /**
     *  系统推送
     */

    public View setupSystemPushOpen( View view , Integer subNotificationType , String notificationTime , ServiceReceipt receipt , NotificationClickListener onNotificationClick )
    {
        // receipt is used straight away and must be non-null. Its title replaces the default
        // system heading unless the title is blank, and its content becomes the message.
        view = buildView( view );
        NotificationViewHolder holder = (NotificationViewHolder) view.getTag();
        switchType( R.id.system_rl , holder );
        if(StringUtil.isBlank( receipt.getTitle() )){
            holder.system_notice.setText( mContext.getResources().getString(R.string.notif_util_system) );
        }else{
            holder.system_notice.setText( receipt.getTitle() );
        }
        
        if ( !StringUtil.isEmpty( notificationTime ) ) //时间
        {
            holder.system_time.setText( DateUtil.getDateFot( new Date() , notificationTime ) );
        }
        else
        {
            holder.system_time.setText( null );
        }
        
        // getIconCode maps the receipt's icon name to a glyph, falling back to the loudspeaker
        // icon when the name cannot be resolved.
        holder.system_head.setText( ResourceUtils.getIconCode( mContext , receipt.getIco() , R.string.icon_message_louder ) );
        
        // The background colour is changed only when the receipt supplies one. toAndroidColor
        // falls back to color_00ace6 when that value cannot be converted. Without a colour, the
        // head keeps the background it already has.
        if(null != receipt.getIcoBGColor()){
            holder.system_head.setBackgroundColor( ResourceUtils.toAndroidColor(receipt.getIcoBGColor() , mContext.getResources().getColor( R.color.color_00ace6 )) );
        }
        
        holder.system_msg.setText( receipt.getContent() );
        // A callback turns the row into a link: the link label is shown and a tap forwards to the
        // callback. Without one, the label is hidden and, because buildView cleared the listener,
        // the row is inert.
        if(onNotificationClick != null){
            holder.system_url.setVisibility( View.VISIBLE );
            holder.system_url.setText( mContext.getResources().getString(R.string.notif_util_website) );
            view.setOnClickListener( new OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    onNotificationClick.onNotificationClick();
                }

            } );
        }else{
            holder.system_url.setVisibility( View.GONE );
        }
        return view;
    }

    /**
     * 系统通知
     */
    public View setupSystem1( View view , Integer notificationType , Integer subNotificationType , String notificationTime , String notificationContent )
    {
        return setupSystem1( view , notificationType , subNotificationType , notificationTime , notificationContent , null );
    }

    /**
     * 系统通知
     */
    public View setupSystem1( View view , Integer notificationType , Integer subNotificationType , String notificationTime , String notificationContent , NotificationClickListener onNotificationClick )
    {
        // Uses the new_system_rl section, which, unlike system_rl, has a separate title line
        // (new_system_main) and its own link label.
        view = buildView( view );
        NotificationViewHolder holder = (NotificationViewHolder) view.getTag();
        switchType( R.id.new_system_rl , holder );
        holder.new_system_notice.setText( mContext.getResources().getString(R.string.notif_util_system) );
        if ( !StringUtil.isEmpty( notificationTime ) ) //时间
        {
            holder.new_system_time.setText( DateUtil.getDateFot( new Date() , notificationTime ) );
        }
        else
        {
            holder.new_system_time.setText( null );
        }
        // The link is hidden on every bind. The 13/199 branch below shows it again only when a URL
        // is present, so a recycled row never keeps a stale link visible.
        holder.new_system_url.setVisibility( View.GONE );
        holder.new_system_head.setText( R.string.icon_message_louder );

        // notificationType is unboxed here and must not be null. Type 12 shows HTML content with
        // no title line.
        if ( notificationType == 12 )
        {
            holder.new_system_main.setVisibility( View.GONE );
            holder.new_system_msg.setText( Html.fromHtml( notificationContent ) );

        }else if(13 == notificationType && null != subNotificationType && 199 == subNotificationType){
            holder.new_system_msg.setText( notificationContent );
            try{
                Type personListToken = new TypeToken<Map<String, String>>()
                {
                }.getType();
                // If parsing yields null, the get calls that follow throw a NullPointerException.
                // The catch below handles that case the same way as malformed JSON.
                Map< String , String > dataMap = (Map< String , String >) JSONUtil.parseJSON( notificationContent , personListToken );
                holder.new_system_main.setVisibility( View.VISIBLE );
                holder.new_system_main.setText(dataMap.get( "title" ));
                holder.new_system_msg.setText( dataMap.get( "content" ) );
                
                // A non-empty linkUrl shows the link label. Tapping that label, separately from
                // the row, opens WebActivity with the URL under "web_url". Only this final copy of
                // the URL is captured by the listener.
                if (null != dataMap.get( "linkUrl" ) && !StringUtil.isEmpty(dataMap.get( "linkUrl" ).toString()))
                {
                    final String linkUrl =  dataMap.get( "linkUrl" );
                    holder.new_system_url.setText( mContext.getResources().getString(R.string.notif_util_website) );
                    holder.new_system_url.setVisibility( View.VISIBLE );
                    holder.new_system_url.setOnClickListener( new OnClickListener()
                   {
                        @Override
                        public void onClick( View v )
                        {
                            Intent intent = new Intent( mContext , WebActivity.class );
                            intent.putExtra( "web_url" , linkUrl );
                            mContext.startActivity( intent );
                             
                        }
                    } );
                }
                
                
            }catch ( Exception e )
            {
                // Any failure while parsing or applying the fields hides the title, clears the
                // message and detaches the link's listener. The link itself is already hidden from
                // the start of this method.
                e.printStackTrace();
                holder.new_system_main.setVisibility( View.GONE );
                holder.new_system_msg.setText( "" );
                holder.new_system_url.setOnClickListener(  null );
            }
            
        }
        else
        {
            // Any other combination, including type 13 with a different or null subtype, shows the
            // content as plain text.
            holder.new_system_main.setVisibility( View.GONE );
            holder.new_system_msg.setText( notificationContent );
        }
        // As in the other system rows, the row tap only forwards to the callback. The link label
        // in the 13/199 case has its own separate navigation.
        view.setOnClickListener( new OnClickListener()
        {
            @Override
            public void onClick( View arg0 )
            {
                if ( onNotificationClick != null )
                {
                    onNotificationClick.onNotificationClick();
                }
            }

        } );
        return view;
    }

    /**
     * 不支持的消息
     */
    public View setupSystemDefault( View view , NotificationClickListener onNotificationClick )
    {
        // Fallback for notification types the list cannot render. It shows the system heading and
        // the prompt_no_support_notice text. It does not set system_time or system_url, so those
        // keep the values the recycled row already holds.
        view = buildView( view );
        NotificationViewHolder holder = (NotificationViewHolder) view.getTag();
        switchType( R.id.system_rl , holder );
        holder.system_notice.setText( mContext.getResources().getString(R.string.notif_util_system) );
        holder.system_msg.setText( mContext.getResources().getString(R.string.prompt_no_support_notice) );
        holder.system_head.setText( R.string.icon_message_louder );
        view.setOnClickListener( new OnClickListener()
        {
            @Override
            public void onClick( View arg0 )
            {
                if ( onNotificationClick != null )
                {
                    onNotificationClick.onNotificationClick();
                }
            }

        } );
        return view;
    }

    /**
     * 关注通知
     */
    public View setupFollow( View view , String notificationTime , String personID )
    {
        // Delegates with no callback. A tap then still opens the follower's profile when a person
        // ID is given.
        return setupFollow( view , notificationTime , personID , null );
    }

    /**
     * 关注通知
     */
    public View setupFollow( View view , String notificationTime , String personID , NotificationClickListener onNotificationClick )
    {
        // The message is always the fixed new-fan text, and the follower's name is not shown. Only
        // the time depends on the input.
        view = buildView( view );
        NotificationViewHolder holder = (NotificationViewHolder) view.getTag();
        switchType( R.id.follow_rl , holder );
        holder.follow_msg.setText( mContext.getResources().getString(R.string.notif_util_one_fans) );
        if ( !StringUtil.isEmpty( notificationTime ) ) //时间
        {
            holder.follow_time.setText( DateUtil.getDateFot( new Date() , notificationTime ) );
        }
        else
        {
            holder.follow_time.setText( null );
        }
        // A person ID makes the row open that person's profile through POnClickListener, which
        // also fires the callback. Without an ID, the tap only forwards to the callback.
        if(StringUtil.isNotEmpty( personID )){
            view.setOnClickListener( new POnClickListener( mContext , personID ,onNotificationClick ) );
        } else {
        view.setOnClickListener( new OnClickListener()
        {
            @Override
            public void onClick( View arg0 )
            {
                if ( onNotificationClick != null )
                {
                    onNotificationClick.onNotificationClick();
                }
            }

        } );
        }
        return view;
    }

    
    /**
     * 服务push
     */
    public View setupServicePush( View view , MFeed feed , NotificationClickListener onNotificationClick )
    {
        // Fills the service section from a pushed feed. A null feed leaves every field untouched
        // and only wires the tap to the callback.
        view = buildView( view );
        NotificationViewHolder holder = (NotificationViewHolder) view.getTag();
        switchType( R.id.service_rl , holder );
        if ( null != feed )
        {
            MFeedRichText richText = feed.getText();
            MFeedTag tag = feed.getTag();
            // An empty publish time leaves service_time unchanged, unlike the other rows, which
            // clear their time.
            if ( !StringUtil.isEmpty( feed.getPublishTime() ) )
            {
                holder.service_time.setText( DateUtil.getDateFot( new Date() , feed.getPublishTime() ) );
            }
            // A rich-text title takes priority for the summary. Otherwise the feed content is
            // reduced to plain text by SpannableUtil.getText, and empty output clears the summary.
            if ( richText != null && !StringUtil.isEmpty( richText.getTitle() ) )
            {
                holder.service_summary.setText( richText.getTitle() );
            }
            else
            {
                String feedContent = SpannableUtil.getText( feed.getContent() , true );

                if ( !StringUtil.isEmpty( feedContent ) )
                {
                    holder.service_summary.setText( feedContent );
                }
                else
                {
                    holder.service_summary.setText( "" );
                }
            }
            // Title priority is tag name, then author name, then empty. For example, a feed with
            // no tag whose author name is "Admin" shows "Admin".
            if ( tag != null && !StringUtil.isEmpty( tag.getName() ) )
            {
                holder.service_title.setText( tag.getName() );
            }
            else if ( feed.getAuthor() != null && !StringUtil.isEmpty( feed.getAuthor().getAuthName() ) )
            {
                holder.service_title.setText( feed.getAuthor().getAuthName() );
            }
            else
            {
                holder.service_title.setText( "" );
            }
            // The tag logo is a named icon resolved by ResourceUtils.getIconCode. Without a logo,
            // the default topic glyph is used.
            if ( tag != null && !StringUtil.isEmpty( tag.getLogo() ) )
            {
                holder.service_icon.setText( ResourceUtils.getIconCode( mContext , tag.getLogo() ) );
            }
            else
            {
                holder.service_icon.setText( mContext.getResources().getString(R.string.icon_topic_default) );
            }
            // A feed ID opens the feed detail screen through PushOnClickListener. Without an ID,
            // the tap only forwards to the callback.
            if ( !StringUtil.isEmpty( feed.getFeedID() ) )
            {
                view.setOnClickListener( new PushOnClickListener( mContext , feed.getFeedID() , onNotificationClick ) );
            }
            else
            {
                view.setOnClickListener( new OnClickListener()
                {
                    @Override
                    public void onClick( View arg0 )
                    {
                        if ( onNotificationClick != null )
                        {
                            onNotificationClick.onNotificationClick();
                        }
                    }

                } );
            }
        }
        else
        {
            view.setOnClickListener( new OnClickListener()
            {
                @Override
                public void onClick( View arg0 )
                {
                    if ( onNotificationClick != null )
                    {
                        onNotificationClick.onNotificationClick();
                    }
                }

            } );
        }
        return view;
    }

    /**
     * At通知
     */
    public View setupAt( View view , MFeed feed )
    {
        // Delegates with no callback, so tapping a mention opens the feed without notifying the
        // caller.
        return setupAt( view , feed , null );
    }

    /**
     * At通知
     */
    public View setupAt( View view , MFeed feed , NotificationClickListener onNotificationClick )
    {
        // Mentions reuse the comment section, with the feed's author in place of the comment's
        // author and the feed content as the summary.
        view = buildView( view );
        NotificationViewHolder holder = (NotificationViewHolder) view.getTag();
        switchType( R.id.comment_rl , holder );
        if ( Configuration.getAppCode( mContext , R.string.app_code ).equals( "026" ) )
        {
            holder.comment_user_head.setImageResource( R.drawable.user_head_def_xlt );
        }
        else
        {
            if ( mContext.getString( R.string.company_key ).equals( "6816471952741844684" ) )
            {
                holder.comment_user_head.setImageResource( R.drawable.user_head_def_jth );
            }
            else
            {
                holder.comment_user_head.setImageResource( R.drawable.user_head_def );
            }
        }
        if ( null != feed )
        {
            MFeedAuth mFeedAuthor = feed.getAuthor();
            // A null author clears the name. The placeholder avatar chosen above stays, since
            // there is no ID to load.
            if ( mFeedAuthor != null )
            {
                if ( !StringUtil.isEmpty( mFeedAuthor.getAuthID() ) ) //头像
                {
                    ImageLoader.displayImage( UrlUtil.getPersonAvatarUrl( mFeedAuthor.getAuthID() ,"1") ,
                            holder.comment_user_head );
                }
                holder.comment_user_name.setText( StringUtil.filterNull( mFeedAuthor.getAuthName() ) );
            }
            else
            {
                holder.comment_user_name.setText( null );
            }

            if ( !StringUtil.isEmpty( feed.getPublishTime() ) ) //时间
            {
                holder.comment_user_time.setText( DateUtil.getDateFot( new Date() , feed.getPublishTime() ) );
            }
            holder.comment_status.setText( mContext.getResources().getString(R.string.notif_util_at_you_msg) );

            if ( !StringUtil.isEmpty( feed.getContent() ) ) //内容
            {
                String toGroupID = null;
                MFeedRange feedRange = feed.getRange();
                // 范围类型2：群
                if ( null != feedRange && 2 == feedRange.getType().intValue() )
                {
                    List< MActionPerson > rangePersonList = feedRange.getPersons();
                    if ( null != rangePersonList && rangePersonList.size() != 0 )
                    {
                        toGroupID = rangePersonList.get( 0 ).getPersonID();
                    }
                }

                // This overload receives the whole feed and its ID, so the rendered text can carry
                // feed-aware spans. A null result falls back to the raw content.
                SpannableStringBuilder spannableString = SpannableUtil.getSpannableString( mContext ,
                        feed ,
                        feed.getContent() ,
                        feed.getFeedID() ,
                        toGroupID ,
                        true );
                holder.comment_summary.setVisibility( View.VISIBLE );
                if ( spannableString != null )
                {
                    holder.comment_summary.setText( spannableString );
                }
                else
                {
                    holder.comment_summary.setText( feed.getContent() );
                }
            }
            else
            {
                holder.comment_summary.setVisibility( View.GONE );
            }

            // Navigation needs both a feed ID and an author ID. Otherwise the listener is set to
            // null explicitly, repeating what buildView already did.
            if ( !StringUtil.isEmpty( feed.getFeedID() ) && mFeedAuthor != null && !StringUtil.isEmpty( mFeedAuthor.getAuthID() ) )
            {
                view.setOnClickListener( new FOnClickListener( mContext ,
                        feed.getFeedID() ,
                        feed.getInfoType() ,
                        onNotificationClick ) );
            }
            else
            {
                view.setOnClickListener( null );
            }
        }
        else
        {
            // A null feed writes the generic mention text into comment_summary without changing
            // its visibility, so the text only appears if the previous binding left the summary
            // visible.
            holder.comment_summary.setText( mContext.getResources().getString(R.string.notif_util_sb_at_you_msg) );
            view.setOnClickListener( new OnClickListener()
            {
                @Override
                public void onClick( View arg0 )
                {
                    if ( onNotificationClick != null )
                    {
                        onNotificationClick.onNotificationClick();
                    }
                }

            } );
        }
        return view;
    }
    
    /**
     * 评论中At通知
     */
    public View setupCommentAt( View view , MComment comment )
    {
        // Delegates with no callback. A comment with an object ID still opens its target when
        // tapped.
        return setupCommentAt( view , comment , null );
    }

    /**
     * 评论中At通知
     */
    public View setupCommentAt( View view , MComment comment , NotificationClickListener onNotificationClick )
    {
        view = buildView( view );
        NotificationViewHolder holder = (NotificationViewHolder) view.getTag();
        switchType( R.id.comment_rl , holder );
        if ( comment != null )
        {
            // Unlike the other comment-style rows, this one always starts from the generic
            // user_head_def placeholder, whatever the app code or company key.
            holder.comment_user_head.setImageResource( R.drawable.user_head_def );
            if ( !StringUtil.isEmpty( comment.getAuthorID() ) ) //头像
            {
                ImageLoader.displayImage( UrlUtil.getPersonAvatarUrl( comment.getAuthorID() ,"1") ,
                        holder.comment_user_head );
            }
            holder.comment_user_name.setText( StringUtil.filterNull( comment.getAuthorName() ) );

            // An empty comment time leaves the previous value in comment_user_time, because there
            // is no else branch here.
            if ( !StringUtil.isEmpty( comment.getCommentTime() ) ) //时间
            {
                holder.comment_user_time.setText( DateUtil.getDateFot( new Date() , comment.getCommentTime() ) );
            }

            holder.comment_status.setText( mContext.getResources().getString(R.string.notif_util_at_you_reply) );

            // The reply text is rendered exactly as in setupNotificationComment: spans built
            // without a feed, with a raw-text fallback when SpannableUtil returns null.
            if ( !StringUtil.isEmpty( comment.getMessage() ) ) //内容
            {
                SpannableStringBuilder spannableString = SpannableUtil.getSpannableString( mContext ,
                        null ,
                        comment.getMessage() ,
                        null ,
                        true );
                holder.comment_summary.setVisibility( View.VISIBLE );
                if ( spannableString != null )
                {
                    holder.comment_summary.setText( spannableString );
                }
                else
                {
                    holder.comment_summary.setText( comment.getMessage() );
                }
            }
            else
            {
                holder.comment_summary.setVisibility( View.GONE );
            }
            // Same routing as comment notifications. sourceInfoType picks the receipts page or the
            // feed detail screen in FOnClickListener.
            if ( !StringUtil.isEmpty( comment.getObjID() ) )
            {
                view.setOnClickListener( new FOnClickListener( mContext ,
                        comment.getObjID() ,
                        comment.getSourceInfoType() ,
                        onNotificationClick ) );

            }
        }
        else
        {
            // As in setupAt, the null case writes the generic text into comment_summary without
            // touching its visibility.
            holder.comment_summary.setText( mContext.getResources().getString(R.string.notif_util_sb_at_you_reply) );
            view.setOnClickListener( new OnClickListener()
            {
                @Override
                public void onClick( View arg0 )
                {
                    if ( onNotificationClick != null )
                    {
                        onNotificationClick.onNotificationClick();
                    }
                }

            } );
        }
        return view;
    }

    /**
     * 系统回执
     */
    public View setupSystemReceipts( View view, String payResult, MNotification notification , NotificationClickListener onNotificationClick )
    {
        // notification and its subtype are dereferenced directly and must be non-null. Subtype 68
        // is a payment reminder whose tap only forwards to the callback. Subtype 74 is a refund.
        // Every other subtype is treated as a payment notice that links to an order page when an
        // href is present.
        view = buildView( view );
        NotificationViewHolder holder = (NotificationViewHolder) view.getTag();
        switchType( R.id.system_rl , holder );
        // Marks the refund case so that payResult does not overwrite the refund text taken from
        // the notification content. For example, with subtype 74 and payResult "paid", the message
        // stays the content from the JSON.
        boolean isRefund = false;
        if ( notification.getSubNotificationType().intValue() == 68 )
        {
            holder.system_notice.setText( mContext.getResources().getString(R.string.notif_util_payment_remind) );
            view.setOnClickListener( new OnClickListener()
            {
                @Override
                public void onClick( View arg0 )
                {
                    if ( onNotificationClick != null )
                    {
                        onNotificationClick.onNotificationClick();
                    }
                }

            } );
        }
        else if ( notification.getSubNotificationType().intValue() == 74 )
        {
            isRefund = true;
            holder.system_notice.setText( mContext.getResources().getString(R.string.notif_util_system) );
            String notificationContent = notification.getNotificationContent();
            if ( !StringUtil.isBlank( notificationContent ) )
            {
                // The refund payload must be a JSON object holding both orderFormID and content.
                // If either key is missing, the message is left as it was and the row is not
                // clickable.
                Map notificationContentMap = JSONUtil.parseJSON( notificationContent , Map.class );
                if ( notificationContentMap != null && notificationContentMap.containsKey( "orderFormID" ) && notificationContentMap.containsKey( "content" ) )
                {
                    String orderFormID = (String) notificationContentMap.get( "orderFormID" );
                    String content = (String) notificationContentMap.get( "content" );
                    if ( !StringUtil.isBlank( content ) )
                    {
                        holder.system_msg.setText( content );
                    }
                    view.setOnClickListener( new OnClickListener()
                    {
                        @Override
                        public void onClick( View arg0 )
                        {
                            // Opens the refund-finished page through gotoWebActivity, which uses
                            // category 21, and then notifies the callback.
                            gotoWebActivity( Configuration.getOrderRefundFinishUrl( mContext ,
                                    orderFormID ) );
                            if ( onNotificationClick != null )
                            {
                                onNotificationClick.onNotificationClick();
                            }
                        }

                    } );
                }
            }
        }
        else
        {
            holder.system_notice.setText( mContext.getResources().getString(R.string.notif_util_payment) );
            // The href is turned into an order timeout page URL. The row then opens it in
            // WebActivity with category 15 and the order detail title. Without an href, the
            // payment notice cannot be tapped.
            if ( !StringUtil.isEmpty( notification.getHref() ) ) //地址
            {
                view.setOnClickListener( new OnClickListener()
                {
                    @Override
                    public void onClick( View arg0 )
                    {
                        Intent intent = new Intent( mContext , WebActivity.class );
                        Bundle bundle = new Bundle();
                        bundle.putString( "web_url" , Configuration.getOrderTimeoutUrl( mContext , notification.getHref() ) );
                        // The URL is computed a second time only for the debug log. The Bundle
                        // above already holds the value that is used.
                        Logger.D( "djsq" , "订单超时通知 == " + Configuration.getOrderTimeoutUrl( mContext , notification.getHref() ) );
                        bundle.putInt( "category" , 15 );
                        intent.putExtra( "title" , mContext.getResources().getString(R.string.notif_util_order_detail) );
                        intent.putExtras( bundle );
                        mContext.startActivity( intent );
                        if ( onNotificationClick != null )
                        {
                            onNotificationClick.onNotificationClick();
                        }
                    }

                } );
            }
        }
        holder.system_head.setText( R.string.icon_message_louder );
        // payResult replaces the message for every subtype except the refund. A blank payResult
        // leaves system_msg as it was, which, for subtype 68 and for payment notices, is whatever
        // the recycled row held.
        if ( StringUtil.isNotBlank( payResult ) && !isRefund )
        {
            holder.system_msg.setText( payResult );
        }
        // An empty notification time leaves the previous time in place, because there is no else
        // branch.
        if ( !StringUtil.isEmpty( notification.getNotificationTime() ) ) //时间
        {
            holder.system_time.setText( DateUtil.getDateFot( new Date() , notification.getNotificationTime() ) );
        }
        return view;
    }

    /**
     *定制系统大喇叭通知
     */

    public View setupSystemReceiptsLouder( View view , ServiceReceipt receipt , MNotification notification , NotificationClickListener onNotificationClick )
    {
        // A null receipt sets only the loudspeaker icon. Heading, message and time then keep the
        // values of the row's previous binding.
        view = buildView( view );
        NotificationViewHolder holder = (NotificationViewHolder) view.getTag();
        switchType( R.id.system_rl , holder );
        holder.system_head.setText( R.string.icon_message_louder );
        if ( null != receipt )
        {
            if ( StringUtil.isNotBlank( receipt.getContent() ) )
            {
                holder.system_msg.setText( receipt.getContent() );
            }
            if ( !StringUtil.isEmpty( notification.getNotificationTime() ) ) //时间
            {
                holder.system_time.setText( DateUtil.getDateFot( new Date() , notification.getNotificationTime() ) );
            }
            // Only subtype 33 sets a heading and a tap. The tap needs a form ID, because
            // OnPayMentClickListener builds the order detail URL from it.
            if ( notification.getSubNotificationType().intValue() == 33 )
            {
                // The "33" string is the infoType that OnPayMentClickListener checks before it
                // navigates. Any other value would make the tap do nothing beyond the callback.
                final String type = "33";
                holder.system_notice.setText( mContext.getResources().getString(R.string.notif_util_payment) );
                if ( !StringUtil.isEmpty( receipt.getFormID() ) ) //地址
                {
                    view.setOnClickListener( new OnPayMentClickListener( mContext , receipt , type  , onNotificationClick ) );
                }
            }

        }
        return view;
    }

    /**
     * 服务回执
     */
    public View setupServiceReceipts( View view , ServiceReceipt receipt , MNotification notification )
    {
        // Delegates with no callback, so a tap with a flow process ID opens the receipt page
        // silently.
        return setupServiceReceipts( view , receipt , notification , null );
    }

    /**
     * 服务回执
     */
    public View setupServiceReceipts( View view , ServiceReceipt receipt , MNotification notification , NotificationClickListener onNotificationClick )
    {
        view = buildView( view );
        NotificationViewHolder holder = (NotificationViewHolder) view.getTag();
        switchType( R.id.booking_rl , holder );

        if ( null != receipt )
        {
            // The summary is the receipt content when it is not blank. Otherwise it is built from
            // the operation and the form title. For example, operation "booked" and title "Yoga"
            // give "booked" + notif_util_le + "【Yoga】".
            StringBuffer summary = new StringBuffer();

            if ( StringUtil.isNotBlank( receipt.getContent() ) )
            {
                summary.append( receipt.getContent() );
            }
            else
            {
                //报名/预约详情
                summary.append( receipt.getOperation() ).append( mContext.getResources().getString(R.string.notif_util_le) + "【" ).append( receipt.getFormTitle() ).append( "】" );
            }
            // The type string is passed to FOnClickListener as its infoType. "27" opens the
            // receipts page directly. Subtype 28 switches it to "27_1", which first asks the
            // service-flow service whether the entry is still available.
            String type = "27";
            if ( notification.getSubNotificationType().intValue() == 28 )
            {
                type = "27_1";
            }
            else if ( notification.getSubNotificationType().intValue() == 29 
                    || notification.getSubNotificationType().intValue() == 31 
                    || notification.getSubNotificationType().intValue() == 37  )
            {
                // For subtypes 29, 31 and 37 the receipt object itself is changed: no person ID,
                // so no avatar is loaded, and the system name is shown. These changes stay on the
                // passed object for any later use of it.
                receipt.setPersonID( null );
                receipt.setPersonName( mContext.getResources().getString(R.string.notif_util_system) );
            }
            if ( Configuration.getAppCode( mContext , R.string.app_code ).equals( "026" ) )
            {
                holder.booking_user_head.setImageResource( R.drawable.user_head_def_xlt );
            }
            else
            {
                if ( mContext.getString( R.string.company_key ).equals( "6816471952741844684" ) )
                {
                    holder.booking_user_head.setImageResource( R.drawable.user_head_def_jth );
                }
                else
                {
                    holder.booking_user_head.setImageResource( R.drawable.user_head_def );
                }
            }
            if ( !StringUtil.isEmpty( receipt.getPersonID() ) ) //头像
            {
                ImageLoader.displayImage( UrlUtil.getPersonAvatarUrl( receipt.getPersonID() ,"1") ,
                        holder.booking_user_head );
            }
            holder.booking_user_name.setText( StringUtil.filterNull( receipt.getPersonName() ) );
            if ( !StringUtil.isEmpty( notification.getNotificationTime() ) ) //时间
            {
                holder.booking_user_time.setText( DateUtil.getDateFot( new Date() , notification.getNotificationTime() ) );
            }
            // The length is checked before trimming, so a summary made only of spaces is still
            // shown, as an empty visible line.
            if ( summary.length() > 0 ) //内容
            {
                holder.booking_summary.setVisibility( View.VISIBLE );
                holder.booking_summary.setText( summary.toString().trim() );
            }
            else
            {
                holder.booking_summary.setVisibility( View.GONE );
            }
            // Without a flow process ID the row has no listener, since buildView cleared the
            // previous one.
            if ( !StringUtil.isEmpty( receipt.getUserServiceFlowProcessID() ) ) //地址
            {
                view.setOnClickListener( new FOnClickListener( mContext , receipt.getUserServiceFlowProcessID() , type , onNotificationClick ) );
            }
        }
        else
        {
            
            // A null receipt writes the generic order text without changing the summary's
            // visibility, and the tap only forwards to the callback.
            holder.booking_summary.setText( mContext.getResources().getString(R.string.notif_util_order_msg) );
            view.setOnClickListener( new OnClickListener()
            {
                @Override
                public void onClick( View arg0 )
                {
                    if ( onNotificationClick != null )
                    {
                        onNotificationClick.onNotificationClick();
                    }
                }

            } );
        }
        return view;
    }

    /**
     * 服务回执头Icon
     */
    public View setupServiceReceiptsHead( View view , ServiceReceipt receipt , MNotification notification , NotificationClickListener onNotificationClick )
    {
        // The name is always the system label, and the subtype only decides the avatar. Subtype 34
        // loads a person avatar. 65, 66 and 69 load a goods picture from the receipt's picture
        // file ID. 67 loads one from the href. Other subtypes keep whatever avatar the recycled
        // row shows.
        view = buildView( view );
        NotificationViewHolder holder = (NotificationViewHolder) view.getTag();
        switchType( R.id.booking_rl , holder );

        if ( null != receipt )
        {
            if ( StringUtil.isNotBlank( receipt.getContent() ) )
            {
                holder.booking_summary.setText( receipt.getContent() );
            }
            // Uses the setText overload that takes a resource ID, so the system label is looked up
            // from resources.
            holder.booking_user_name.setText( R.string.notif_util_system );
            if ( notification.getSubNotificationType().intValue() == 34 )
            {
                holder.booking_user_head.setImageResource( R.drawable.user_head_def );
                if ( !StringUtil.isEmpty( receipt.getPersonID() ) ) //头像
                {
                    ImageLoader.displayImage( UrlUtil.getPersonAvatarUrl( receipt.getPersonID() ,"1") ,
                            holder.booking_user_head );
                }
            }
            else if ( notification.getSubNotificationType().intValue() == 65 
                    || notification.getSubNotificationType().intValue() == 66 
                    || notification.getSubNotificationType().intValue() == 69 )
            {
                holder.booking_user_head.setImageResource( R.drawable.goods_head_def );
                if ( !StringUtil.isEmpty( receipt.getPicFileId() ) ) //头像
                {
                    // Goods pictures are downloaded with the cached community ID, the file ID and
                    // the argument "1". The goods placeholder set just before shows until the load
                    // finishes or when no file ID exists.
                    ImageLoader.displayImage( UrlUtil.getPictureDownloadUrl( DJCacheUtil.readCommunityID() , receipt.getPicFileId() , "1" ) ,
                            holder.booking_user_head );
                }
            }
            else if ( notification.getSubNotificationType().intValue() == 67 )
            {
                //把headIcon的地址暂存在href字段中了
                holder.booking_user_head.setImageResource( R.drawable.goods_head_def );
                if ( !StringUtil.isEmpty( notification.getHref() ) ) //头像
                {
                    ImageLoader.displayImage( UrlUtil.getPictureDownloadUrl( DJCacheUtil.readCommunityID() , notification.getHref() , "1" ) ,
                            holder.booking_user_head );
                }
            }

            if ( !StringUtil.isEmpty( notification.getNotificationTime() ) ) //时间
            {
                holder.booking_user_time.setText( DateUtil.getDateFot( new Date() , notification.getNotificationTime() ) );
            }
        }
        else
        {
            holder.booking_summary.setText( mContext.getResources().getString(R.string.notif_util_order_msg) );
        }
        // This row type never navigates on its own. Every tap only forwards to the callback,
        // whether or not a receipt was given.
        view.setOnClickListener( new OnClickListener()
        {
            @Override
            public void onClick( View arg0 )
            {
                if ( onNotificationClick != null )
                {
                    onNotificationClick.onNotificationClick();
                }
            }

        } );
        return view;
    }

    
    /**
     * Binds payment receipts and makes the tap open the matching order page. All three arguments
     * are final because the anonymous listener reads them when the row is tapped. Subtype 63 shows
     * the system name with a goods placeholder, and other subtypes show the payer's name and a
     * person placeholder. A person ID then loads an avatar over either placeholder.
     */
    public View setupServiceReceiptsPayment( View view , final ServiceReceipt receipt , final MNotification notification , final NotificationClickListener onNotificationClick )
    {
        view = buildView( view );
        NotificationViewHolder holder = (NotificationViewHolder) view.getTag();
        switchType( R.id.booking_rl , holder );
        
        if ( null != receipt )
        {
            if ( notification.getSubNotificationType().intValue() == 63 )
            {
                holder.booking_user_name.setText( mContext.getResources().getString(R.string.notif_util_system) );
                holder.booking_user_head.setImageResource( R.drawable.goods_head_def );
            }
            else
            {
                holder.booking_user_name.setText( receipt.getPersonName() );
                if ( Configuration.getAppCode( mContext , R.string.app_code ).equals( "026" ) )
                {
                    holder.booking_user_head.setImageResource( R.drawable.user_head_def_xlt );
                }
                else
                {
                    if ( mContext.getString( R.string.company_key ).equals( "6816471952741844684" ) )
                    {
                        holder.booking_user_head.setImageResource( R.drawable.user_head_def_jth );
                    }
                    else
                    {
                        holder.booking_user_head.setImageResource( R.drawable.user_head_def );
                    }
                }
            }
            // Unlike the other rows, the time is formatted without an emptiness check.
            holder.booking_user_time.setText( DateUtil.getDateFot( new Date() , notification.getNotificationTime() ) );
            if ( !StringUtil.isEmpty( receipt.getPersonID() ) ) //头像
            {
                ImageLoader.displayImage( UrlUtil.getPersonAvatarUrl( receipt.getPersonID(),"1" ) ,
                        holder.booking_user_head );
            }
            // filterNull lets trim run safely when the content is null. Trimming removes leading
            // and trailing whitespace from the summary.
            holder.booking_summary.setText( StringUtil.filterNull( receipt.getContent() ).trim() );
        }
        view.setOnClickListener( new OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // A null receipt gives a row that only notifies the callback, because every
                // destination below needs the order form ID.
                if ( receipt == null )
                {
                    if ( onNotificationClick != null )
                    {
                        onNotificationClick.onNotificationClick();
                    }
                    return;
                }
                String notificationContent = notification.getNotificationContent();
                // The version defaults to the empty string. It stays empty when the content is
                // blank, does not parse into a map, or has no "version" key, and that empty value
                // is then passed on to the URL builders.
                String version = "";
                if ( !StringUtil.isBlank( notificationContent ) )
                {
                    Map notificationContentMap = JSONUtil.parseJSON( notificationContent , Map.class );
                    if ( notificationContentMap != null && notificationContentMap.containsKey( "version" ) )
                    {
                        version = (String) notificationContentMap.get( "version" );
                    }
                }
                if ( notification.getSubNotificationType().intValue() == 64 )
                {
                    // Subtype 64 first asks the service-flow service whether the order can still
                    // be opened. A loading overlay covers the wait and is hidden in onHandleFinal.
                    ProgressLoading.progressShow( mContext , mContext.getResources().getString(R.string.processing_loading) );
                    // The anonymous handler can only capture effectively final locals. version is
                    // reassigned above, so this final copy is what the success branch uses.
                    final String finalVersion = version;
                    ServiceFactory.getServiceFlowService( mContext ).getDistribution( receipt.getFormID() , DJCacheUtil.readCommunityID() , version , receipt.getOrderFormID() , new DefaultDataCallbackHandler< Void , Void , MReturnObject >()
                    {

                        @Override
                        public void onSuccess( MReturnObject result )
                        {
                            // The order page opens only when the result reports success. A null
                            // result or a failure shows the list-gone toast instead.
                            if ( result != null && result.isSuccess() )
                            {
                                gotoWebActivity( Configuration.getOrderFormShowUrl( mContext ,
                                        receipt.getOrderFormID() ,
                                        finalVersion ) );
                            }
                            else
                            {
                                ToastUtil.showMessage( mContext, mContext.getResources().getString(R.string.notif_util_order_list_awayed) ); 
                            }
                            super.onSuccess( result );
                        }

                        @Override
                        public void onError( AppException e )
                        {
                            // A request error is reported by looking up its error code in
                            // ErrorCode.desc. No page is opened.
                            ToastUtil.showMessage( mContext , ErrorCode.desc( e.getErrorCode() ) );
                        }

                        @Override
                        public void onHandleFinal()
                        {
                            // Hides the overlay shown before the request, so that it does not
                            // remain on screen after either outcome.
                            ProgressLoading.progressHide();
                            super.onHandleFinal();
                        }

                    } );
                }else if ( notification.getSubNotificationType().intValue() == 60 || 
                        notification.getSubNotificationType().intValue() == 61 ||
                        notification.getSubNotificationType().intValue() == 62 )
                {
                    // Subtypes 60 to 62 choose the page by role. When isManager is 1 the order
                    // form page is opened; any other value opens the master order form page. Both
                    // get the parsed version.
                    if ( receipt.getIsManager() == 1 )
                    {
                        gotoWebActivity( Configuration.getOrderFormShowUrl( mContext ,receipt.getOrderFormID() ,version ) );
                    }
                    else
                    {
                        gotoWebActivity( Configuration.getMasterOrderFormShowUrl( mContext ,
                                receipt.getOrderFormID() ,
                                version ) );
                    }
                }
                else if ( notification.getSubNotificationType().intValue() == 73 )
                {
                    // Subtype 73 opens the refund page, which takes only the order form ID and
                    // ignores the version.
                    gotoWebActivity( Configuration.getOrderRefundUrl( mContext , receipt.getOrderFormID() ) );
                }
                else
                {
                    gotoWebActivity( Configuration.getOrderFormShowUrl( mContext , receipt.getOrderFormID() , version ) );
                }
                // The callback fires as soon as navigation starts. For subtype 64 this happens
                // before the availability check has answered.
                if ( onNotificationClick != null )
                {
                    onNotificationClick.onNotificationClick();
                }
            }

        } );
        return view;
    }
    
    /**
     * Shared by the payment and refund rows. It always passes category 21 and no title, whereas
     * the other WebActivity launches in this class pass category 15 and a title.
     */
    private void gotoWebActivity( String webUrl )
    {
        Intent intent = new Intent( mContext , WebActivity.class );
        Bundle bundle = new Bundle();
        bundle.putString( "web_url" , webUrl );
        bundle.putInt( "category" , 21 );
        intent.putExtras( bundle );
        mContext.startActivity( intent );
    }
    

    /**
     * 邀请通知
     */
    public View setupRequest( View view , MInviteNotification inviteNotification )
    {
        // Delegates with no callback. The agree, refuse and block buttons still send their
        // requests.
        return setupRequest( view , inviteNotification , null );
    }

    /**
     * 邀请通知
     */
    public View setupRequest( View view , MInviteNotification inviteNotification , NotificationClickListener onNotificationClick )
    {
        view = buildView( view );
        // The holder's buttons, result icon and message are handed to DOnClickListener instances.
        // The row can therefore update itself after a tap without being rebound.
        final NotificationViewHolder holder = (NotificationViewHolder) view.getTag();
        switchType( R.id.request_rl , holder );
        if ( Configuration.getAppCode( mContext , R.string.app_code ).equals( "026" ) )
        {
            holder.request_user_head.setImageResource( R.drawable.user_head_def_xlt );
        }
        else
        {
            if ( mContext.getString( R.string.company_key ).equals( "6816471952741844684" ) )
            {
                holder.request_user_head.setImageResource( R.drawable.user_head_def_jth );
            }
            else
            {
                holder.request_user_head.setImageResource( R.drawable.user_head_def );
            }
        }
        // inviteNotification must be non-null, because its fields are read directly. The inviter's
        // avatar replaces the placeholder only when an ID is present.
        if ( !StringUtil.isEmpty( inviteNotification.getInvitePersonID() ) ) //头像
        {
            ImageLoader.displayImage( UrlUtil.getPersonAvatarUrl(inviteNotification.getInvitePersonID(),"1") ,
                    holder.request_user_head );
        }
        holder.request_user_name.setText( inviteNotification.getInvitePersonName() );
        holder.request_user_time.setText( DateUtil.getDateFot( new Date() , inviteNotification.getNotificationTime() ) );
        String preContent = "";
        // Invite type 1 is a group invitation, 3 a join request, 4 a quit request and 14 a
        // community invitation. Each builds a status line and a summary prefix. Any other type
        // clears the status and uses no prefix.
        if ( inviteNotification.getInviteType() == 1 ) //邀请到群
        {
            String name = inviteNotification.getGroupName();
            // The group word is appended unless the name already ends with either group suffix.
            // For example, "Hiking" becomes "Hiking" plus notif_util_groups, while a name that
            // already ends with notif_util_group is left unchanged.
            if ( !name.endsWith( mContext.getResources().getString(R.string.notif_util_group) ) && !name.endsWith( mContext.getResources().getString(R.string.notif_util_groups) )  )
            {
                name += mContext.getResources().getString(R.string.notif_util_groups); 
            }
            holder.request_status.setText( mContext.getResources().getString(R.string.notif_util_nvite_you) + name );
            preContent = mContext.getResources().getString(R.string.notif_util_postscript);
        }
        else if ( inviteNotification.getInviteType() == 3 ) //申请群
        {
            String name = inviteNotification.getGroupName();
            if ( !name.endsWith( mContext.getResources().getString(R.string.notif_util_group)) && !name.endsWith( mContext.getResources().getString(R.string.notif_util_groups)) )
            {
                name += mContext.getResources().getString(R.string.notif_util_groups);
            }
            holder.request_status.setText( mContext.getResources().getString(R.string.btn_join_apply) + name );
            preContent = mContext.getResources().getString(R.string.notif_util_aply_reason);
        }
        else if ( inviteNotification.getInviteType() == 4 ) //退出群
        {
            String name = inviteNotification.getGroupName();
            if ( !name.endsWith( mContext.getResources().getString(R.string.notif_util_group)) && !name.endsWith( mContext.getResources().getString(R.string.notif_util_groups)) )
            {
                name += mContext.getResources().getString(R.string.notif_util_groups);
            }
            holder.request_status.setText( mContext.getString( R.string.btn_quit_apply )+name );
            preContent = mContext.getResources().getString(R.string.notif_util_aply_reason);
        }
        else if ( inviteNotification.getInviteType() == 14 ) //邀请到社区
        {
            String name = inviteNotification.getGroupName();
            // Community invitations check only the community suffix, so a name already ending with
            // it is not given a second one.
            if ( !name.endsWith( mContext.getResources().getString(R.string.notif_util_community)) )
            {
                name += mContext.getResources().getString(R.string.notif_util_community);
            }
            holder.request_status.setText( mContext.getResources().getString(R.string.notif_util_nvite_you) + name );
            preContent = mContext.getResources().getString(R.string.notif_util_postscript);
        }
        else
        {
            holder.request_status.setText( "" );
        }
        String content = inviteNotification.getInviteContent();
        // The prefix is joined to the invitation text, giving postscript + text for invitations
        // and reason + text for requests. With no text, the summary is hidden and the prefix is
        // dropped.
        if ( !StringUtil.isEmpty( content ) ) //内容
        {
            holder.request_summary.setVisibility( View.VISIBLE );
            holder.request_summary.setText( preContent + content );
        }
        else
        {
            holder.request_summary.setVisibility( View.GONE );
        }

        // A handled invite shows its stored result instead of the buttons. Type 200 reads
        // dealResult "1" as agreed, "0" as ignored and anything else as blocked. Other types read
        // "3002" as refused, "3003" as ignored and anything else, including null, as agreed.
        if ( inviteNotification.getIsDeal() == 1 ) //已处理
        {
            holder.dealed.setVisibility( View.VISIBLE );
            holder.no_dealed.setVisibility( View.GONE );      
            if(inviteNotification.getInviteType() == 200){
                if("1".equals( inviteNotification.getDealResult() ) ){
                    holder.icon_agree.setImageResource( R.drawable.icon_agree );
                    holder.deal_msg.setText( mContext.getResources().getString(R.string.btn_agreed) );
                    holder.deal_msg.setTextColor( mContext.getResources().getColor( R.color.text_agree ) );
                }else if("0".equals( inviteNotification.getDealResult() ) ){
                    holder.icon_agree.setImageResource( R.drawable.icon_disagree );
                    holder.deal_msg.setText( mContext.getResources().getString(R.string.notif_util_ignored) );
                    holder.deal_msg.setTextColor( mContext.getResources().getColor( R.color.text_refuse ) );
                }else{
                    holder.icon_agree.setImageResource( R.drawable.icon_disagree );
                    holder.deal_msg.setText( mContext.getResources().getString(R.string.settings_black_already) );
                    holder.deal_msg.setTextColor( mContext.getResources().getColor( R.color.text_refuse ) );
                    
                }
            }else{
                if ( "3002".equals( inviteNotification.getDealResult() ) )
                {
                    holder.icon_agree.setImageResource( R.drawable.icon_disagree );
                    holder.deal_msg.setText( mContext.getResources().getString(R.string.btn_refused) );
                    holder.deal_msg.setTextColor( mContext.getResources().getColor( R.color.text_refuse ) );
                }
                else if("3003".equals(inviteNotification.getDealResult())){
                    holder.icon_agree.setImageResource( R.drawable.icon_disagree );
                    holder.deal_msg.setText( mContext.getResources().getString(R.string.notif_util_ignored) );
                    holder.deal_msg.setTextColor( mContext.getResources().getColor( R.color.text_refuse ) );
                }
                else
                {
                    holder.icon_agree.setImageResource( R.drawable.icon_agree );
                    holder.deal_msg.setText( mContext.getResources().getString(R.string.btn_agreed) );
                    holder.deal_msg.setTextColor( mContext.getResources().getColor( R.color.text_agree ) );
                }
                
            }
            
        }
        else
        //未处理
        {
            holder.dealed.setVisibility( View.GONE );
            holder.no_dealed.setVisibility( View.VISIBLE );
            // The stop button and the refuse label are reset before the type check. This keeps a
            // recycled row that last showed a type 200 invite from carrying its ignore label or
            // stop button onto other types.
            holder.button_stop.setVisibility( View.GONE );
            holder.button_refuse.setText( mContext.getResources().getString(R.string.btn_refuse) );
            // The same listener class serves all buttons, and its fourth argument selects the
            // action: 1 agrees, 0 refuses and -1 blocks. The two layouts and the result widgets
            // are passed in so the listener can switch the row into its handled state.
            holder.button_agree.setOnClickListener( new DOnClickListener( mContext , inviteNotification , holder.dealed , holder.no_dealed , 1 , holder.icon_agree , holder.deal_msg , onNotificationClick ) );
            holder.button_refuse.setOnClickListener( new DOnClickListener( mContext , inviteNotification , holder.dealed , holder.no_dealed , 0 , holder.icon_agree , holder.deal_msg , onNotificationClick ) );
            // Type 200 goes through the person service's friend-application call. It adds a third,
            // stop button and relabels refuse as ignore.
            if(inviteNotification.getInviteType() == 200 ){
                holder.button_stop.setVisibility( View.VISIBLE );
                holder.button_refuse.setText( mContext.getResources().getString(R.string.notif_util_button_ignored) );
                holder.button_stop.setOnClickListener( new DOnClickListener( mContext , inviteNotification , holder.dealed , holder.no_dealed , -1 , holder.icon_agree , holder.deal_msg , onNotificationClick ) );
            }
        }
        return view;
    }

    /**
     * 点赞通知
     */
    public View setupPraise( View view , MComment comment , NotificationClickListener onNotificationClick )
    {
        // Praise rows reuse the comment section. The status is always the praise text and the
        // summary is the quoted original message, hidden when that message is empty.
        view = buildView( view );
        NotificationViewHolder holder = (NotificationViewHolder) view.getTag();
        switchType( R.id.comment_rl , holder );
        if ( Configuration.getAppCode( mContext , R.string.app_code ).equals( "026" ) )
        {
            holder.comment_user_head.setImageResource( R.drawable.user_head_def_xlt );
        }
        else
        {
            if ( mContext.getString( R.string.company_key ).equals( "6816471952741844684" ) )
            {
                holder.comment_user_head.setImageResource( R.drawable.user_head_def_jth );
            }
            else
            {
                holder.comment_user_head.setImageResource( R.drawable.user_head_def );
            }
        }
        if ( comment != null )
        {
            if ( !StringUtil.isEmpty( comment.getAuthorID() ) ) //头像
            {
                ImageLoader.displayImage( UrlUtil.getPersonAvatarUrl( comment.getAuthorID() ,"1") ,
                        holder.comment_user_head );
            }
            holder.comment_user_name.setText( StringUtil.filterNull( comment.getAuthorName() ) );

            if ( !StringUtil.isEmpty( comment.getCommentTime() ) ) //时间
            {
                holder.comment_user_time.setText( DateUtil.getDateFot( new Date() , comment.getCommentTime() ) );
            }
            else
            {
                holder.comment_user_time.setText( "" );
            }

            holder.comment_status.setText( mContext.getResources().getString(R.string.notif_util_praise_you) );
            if ( !StringUtil.isEmpty( comment.getCtoMessage() ) )
            {
                holder.comment_summary.setVisibility( View.VISIBLE );
                holder.comment_summary.setText( comment.getCtoMessage() );
            }
            else
            {
                holder.comment_summary.setVisibility( View.GONE );
            }

            // The object ID opens its target through FOnClickListener, with sourceInfoType
            // choosing between the receipts page and the feed detail screen.
            if ( !StringUtil.isEmpty( comment.getObjID() ) )
            {
                view.setOnClickListener( new FOnClickListener( mContext ,
                        comment.getObjID() ,
                        comment.getSourceInfoType() ,
                        onNotificationClick ) );
            }
            if ( !StringUtil.isEmpty( comment.getObjID() ) )
            {
                view.setOnClickListener( new FOnClickListener( mContext ,
                        comment.getObjID() ,
                        comment.getSourceInfoType() ,
                        onNotificationClick ) );
            }
        }
        else
        {
            // A null comment sets the generic praise status. The tap only forwards to the
            // callback.
            holder.comment_status.setText( mContext.getResources().getString(R.string.notif_util_sb_praise_you) );
            view.setOnClickListener( new OnClickListener()
            {
                @Override
                public void onClick( View arg0 )
                {
                    if ( onNotificationClick != null )
                    {
                        onNotificationClick.onNotificationClick();
                    }
                }
            } );
        }
        return view;
    }

    /**
     * 只显示指定类型的布局
     */
    private void switchType( int type , NotificationViewHolder holder )
    {
        holder.comment_rl.setVisibility( type == R.id.comment_rl ? View.VISIBLE : View.GONE );
        holder.request_rl.setVisibility( type == R.id.request_rl ? View.VISIBLE : View.GONE );
        holder.follow_rl.setVisibility( type == R.id.follow_rl ? View.VISIBLE : View.GONE );
        holder.system_rl.setVisibility( type == R.id.system_rl ? View.VISIBLE : View.GONE );
        holder.service_rl.setVisibility( type == R.id.service_rl ? View.VISIBLE : View.GONE );
        holder.booking_rl.setVisibility( type == R.id.booking_rl ? View.VISIBLE : View.GONE );
        holder.new_system_rl.setVisibility( type == R.id.new_system_rl ? View.VISIBLE : View.GONE );
    }

    /**
     * 构建基础视图
     */
    public View buildView( View view )
    {
        if ( view == null )
        {
            NotificationViewHolder holder = new NotificationViewHolder();
            // Inflating with a null parent means the layout's root parameters are not applied
            // here; the list that hosts the row assigns them.
            view = View.inflate( mContext , R.layout.adapter_notification , null );
            // 评论
            holder.comment_rl = (RelativeLayout) view.findViewById( R.id.comment_rl );
            holder.comment_user_head = (ImageView) view.findViewById( R.id.comment_user_head );
            holder.comment_user_name = (TextView) view.findViewById( R.id.comment_user_name );
            holder.comment_user_time = (TextView) view.findViewById( R.id.comment_user_time );
            holder.comment_status = (TextView) view.findViewById( R.id.comment_status );
            holder.comment_summary = (TextView) view.findViewById( R.id.comment_summary );

            // 预约
            holder.booking_rl = (RelativeLayout) view.findViewById( R.id.booking_rl );
            holder.booking_user_head = (ImageView) view.findViewById( R.id.booking_user_head );
            holder.booking_user_name = (TextView) view.findViewById( R.id.booking_user_name );
            holder.booking_user_time = (TextView) view.findViewById( R.id.booking_user_time );
            holder.booking_summary = (TextView) view.findViewById( R.id.booking_summary );
            //请求
            holder.request_rl = (RelativeLayout) view.findViewById( R.id.request_rl );
            holder.request_user_head = (ImageView) view.findViewById( R.id.request_user_head );
            holder.request_user_name = (TextView) view.findViewById( R.id.request_user_name );
            holder.request_user_time = (TextView) view.findViewById( R.id.request_user_time );
            holder.request_status = (TextView) view.findViewById( R.id.request_status );
            holder.request_summary = (TextView) view.findViewById( R.id.request_summary );
            holder.button_refuse = (TextView) view.findViewById( R.id.button_refuse );
            holder.button_stop = (TextView) view.findViewById( R.id.button_stop );
            holder.button_agree = (TextView) view.findViewById( R.id.button_agree );
            holder.dealed = (RelativeLayout) view.findViewById( R.id.dealed );
            holder.icon_agree = (ImageView) view.findViewById( R.id.icon_agree );
            holder.deal_msg = (TextView) view.findViewById( R.id.deal_msg );
            holder.no_dealed = (RelativeLayout) view.findViewById( R.id.no_dealed );
            //关注
            holder.follow_rl = (RelativeLayout) view.findViewById( R.id.follow_rl );
            holder.follow_msg = (TextView) view.findViewById( R.id.follow_msg );
            holder.follow_time = (TextView) view.findViewById( R.id.follow_time );

            // 系统
            holder.system_rl = (RelativeLayout) view.findViewById( R.id.system_rl );
            holder.system_head = (IconView) view.findViewById( R.id.system_head );
            holder.system_notice = (TextView) view.findViewById( R.id.system_notice );
            holder.system_time = (TextView) view.findViewById( R.id.system_time );
            holder.system_msg = (TextView) view.findViewById( R.id.system_msg );
            holder.system_url = (TextView) view.findViewById( R.id.system_url );

            // 服务PUSH
            holder.service_rl = (RelativeLayout) view.findViewById( R.id.service_rl );
            holder.service_icon = (IconView) view.findViewById( R.id.service_icon );
            holder.service_title = (TextView) view.findViewById( R.id.service_title );
            holder.service_time = (TextView) view.findViewById( R.id.service_time );
            holder.service_summary = (MTextView) view.findViewById( R.id.service_summary );
            // 新系统通知
            holder.new_system_rl = (RelativeLayout) view.findViewById( R.id.new_system_rl );
            holder.new_system_head = (IconView) view.findViewById( R.id.new_system_head );
            holder.new_system_notice = (TextView) view.findViewById( R.id.new_system_notice );
            holder.new_system_time = (TextView) view.findViewById( R.id.new_system_time );
            holder.new_system_main = (TextView) view.findViewById( R.id.new_system_main );
            holder.new_system_msg = (TextView) view.findViewById( R.id.new_system_msg );
            holder.new_system_url = (TextView) view.findViewById( R.id.new_system_url );
            // The holder is attached as the tag only after every field has been filled, so every
            // tag that callers read holds a complete set of widget references.
            view.setTag( holder );
        }
        // Clears the listener on every call, including reuse. A row that used to open a feed or
        // page does not keep doing so when its new binding attaches nothing.
        view.setOnClickListener( null );
        return view;
    }
    
    
    /**
     * 评论/回应
     * 
     */
    private class FOnClickListener implements OnClickListener
    {
        /**
         * Always given the outer class's Context in this file; it is kept separately because this
         * inner class passes it to services and intents.
         */
        private Context mContext;
        //内容ID
        private String mFeedID;
        /**
         * Holds "27_1", "27" or a feed's source info type. Only the two literal strings change the
         * destination; any other value, including null, leads to the feed detail screen.
         */
        private String infoType;
        private NotificationClickListener onNotificationClick;

        public FOnClickListener( Context context , String feedID , String infoType , NotificationClickListener onNotificationClick )
        {
            this.mContext = context;
            this.mFeedID = feedID;
            this.infoType = infoType;
            this.onNotificationClick = onNotificationClick;
        }

        @Override
        public void onClick( View view )
        {
            if ( onNotificationClick != null )
            {
                onNotificationClick.onNotificationClick();
            }
            // "27_1" asks the service-flow service for the entry with empty version and order
            // arguments. The receipts page opens only when the answer reports success, and
            // otherwise a list-gone toast appears.
            if ( "27_1".equals( infoType ) )//自己的报名详情
            {
                ProgressLoading.progressShow( mContext , mContext.getResources().getString(R.string.processing_loading) );
                ServiceFactory.getServiceFlowService( mContext ).getDistribution( mFeedID , DJCacheUtil.readCommunityID() , "" , "" , new DefaultDataCallbackHandler< Void , Void , MReturnObject >()
                {

                    @Override
                    public void onSuccess( MReturnObject result )
                    {
                        if ( result != null && result.isSuccess() )
                        {
                            Intent intent = new Intent( mContext , WebActivity.class );
                            Bundle bundle = new Bundle();
                            bundle.putString( "web_url" , Configuration.getServiceReceiptsShowUrl( mContext , mFeedID ) );
                            bundle.putInt( "category" , 15 );
                            intent.putExtra( "title" , mContext.getResources().getString(R.string.notif_util_detail) );
                            intent.putExtras( bundle );
                            mContext.startActivity( intent );
                        }
                        else
                        {
                            ToastUtil.showMessage( mContext, mContext.getResources().getString(R.string.notif_util_list_awayed) ); 
                        }
                        super.onSuccess( result );
                    }

                    @Override
                    public void onError( AppException e )
                    {
                        ToastUtil.showMessage( mContext , ErrorCode.desc( e.getErrorCode() ) );
                    }

                    @Override
                    public void onHandleFinal()
                    {
                        ProgressLoading.progressHide();
                        super.onHandleFinal();
                    }

                } );
                
            }
            else if ( "27".equals( infoType ) )//详情网页版   
            {
                Intent intent = new Intent( mContext , WebActivity.class );
                Bundle bundle = new Bundle();
                bundle.putString( "web_url" , Configuration.getServiceReceiptsShowUrl( mContext , mFeedID ) );
                bundle.putInt( "category" , 15 );
                intent.putExtra( "title" , mContext.getResources().getString(R.string.notif_util_detail) );
                intent.putExtras( bundle);
                mContext.startActivity( intent );
            }
            else
            {
                Intent intent = new Intent( mContext , DetailActivity.class );
                intent.putExtra( "feedID" , mFeedID );
                mContext.startActivity( intent );
            }

        }

    }

    /**
     * 同意/不同意
     * 
     */
    private class DOnClickListener implements OnClickListener
    {
        private Context mContext;
        MInviteNotification inviteNotification;
        RelativeLayout dealed;
        RelativeLayout no_dealed;
        /**
         * 1 means agree, 0 means refuse, and any other value, -1 in this file, means stop. Stop
         * only does anything for invite type 200.
         */
        int isAgree;
        ImageView icon_agree;
        TextView deal_msg;
        private NotificationHttpService notificationService;
        private GroupService groupService;
        private NotificationClickListener onNotificationClick;

        public DOnClickListener( Context context , MInviteNotification inviteNotification , RelativeLayout dealed , RelativeLayout no_dealed , int isAgree , ImageView icon_agree , TextView deal_msg , NotificationClickListener onNotificationClick )
        {
            this.mContext = context;
            this.inviteNotification = inviteNotification;
            this.dealed = dealed;
            this.no_dealed = no_dealed;
            this.isAgree = isAgree;
            this.icon_agree = icon_agree;
            this.deal_msg = deal_msg;
            // Both services are obtained once for each listener. The friend-application call
            // instead fetches the person service at the moment of the click.
            notificationService = ServiceFactory.getNotificationHttpService( mContext );
            groupService = ServiceFactory.getGroupService( mContext );
            this.onNotificationClick = onNotificationClick;
        }

        @Override
        public void onClick( View v )
        {
            if ( isAgree == 1 ) //同意
            {
                if ( onNotificationClick != null )
                {
                    onNotificationClick.onNotificationClick();
                }
                dealed.setVisibility( View.VISIBLE );
                no_dealed.setVisibility( View.GONE );
                // The model is marked as handled before the request is sent. If the request fails,
                // the row stays handled and only a toast tells the user.
                inviteNotification.setIsDeal( 1 );
                icon_agree.setImageResource( R.drawable.icon_agree );
                deal_msg.setText( mContext.getResources().getString(R.string.btn_agreed) );
                deal_msg.setTextColor( mContext.getResources().getColor( R.color.text_agree ) );

                // A join request is approved with the group service, passing the cached community
                // ID, the group, the applicant and "1". Only failures give feedback, in the form
                // of the processed toast.
                if ( inviteNotification.getInviteType() == 3 ) //申请加群
                {
                    groupService.joinApproveGroup( DJCacheUtil.readCommunityID() ,
                            inviteNotification.getGroupID() ,
                            inviteNotification.getInvitePersonID() , //申请人id
                            "1" , inviteNotification.getInviteNotificationID() , new DataCallbackHandler< Void , Void , Void >()
                            {
                                @Override
                                public void onSuccess( Void aVoid )
                                {
                                    super.onSuccess( aVoid );
                                }

                                @Override
                                public void onError( AppException e )
                                {
                                    super.onError( e );
                                    DJToastUtil.showMessage( mContext, mContext.getResources().getString(R.string.notif_util_processed) ); 
                                }
                            } );
                }
                else if ( inviteNotification.getInviteType() == 4 ) //申请退群
                {
                    groupService.quitApproveGroup( DJCacheUtil.readCommunityID() ,
                            inviteNotification.getGroupID() ,
                            inviteNotification.getInvitePersonID() ,
                            "1" , inviteNotification.getInviteNotificationID() , new DataCallbackHandler< Void , Void , Void >()
                            {
                                @Override
                                public void onSuccess( Void aVoid )
                                {
                                    super.onSuccess( aVoid );
                                }

                                @Override
                                public void onError( AppException e )
                                {
                                    super.onError( e );
                                    DJToastUtil.showMessage( mContext, mContext.getResources().getString(R.string.notif_util_processed) ); 
                                }
                            } );
                }
                else if ( inviteNotification.getInviteType() == 200 )
                {
                    // Friend applications are accepted with "1". failType 1001 and 1002 show the
                    // two limit messages, 1 shows that the request no longer exists, and 2 shows
                    // that it was already processed. Any other failType shows nothing, and a
                    // success shows the friend-added toast.
                    ServiceFactory.getPersonService( mContext ).dealApplyFriend( inviteNotification.getInviteNotificationID() , DJCacheUtil.readCommunityID() , "1" , new DataCallbackHandler< Void , Void , MReturnData< String >>()
                    {

                        @Override
                        public void onSuccess( MReturnData< String > stringMReturnData )
                        {
                            super.onSuccess( stringMReturnData );
                            if(null != stringMReturnData){
                                if ( !stringMReturnData.isSuccess() )
                                {
                                    if ( stringMReturnData.getFailType() == 1001 )
                                    {
                                        ToastUtil.showMessage( mContext , mContext.getResources().getString(R.string.cannot_add_more) );
                                    }
                                    else if ( stringMReturnData.getFailType() == 1002 )
                                    {
                                        ToastUtil.showMessage( mContext , mContext.getResources().getString(R.string.oppo_cannot_add_more) );
                                    }
                                    else if ( stringMReturnData.getFailType() == 1 )
                                    {
                                        ToastUtil.showMessage( mContext , mContext.getResources().getString(R.string.no_request_exist) );
                                    }
                                    else if ( stringMReturnData.getFailType() == 2 )
                                    {
                                        ToastUtil.showMessage( mContext, mContext.getResources().getString(R.string.notif_util_processed) ); 
                                    }
                                }
                                else
                                {
                                    ToastUtil.showMessage( mContext , mContext.getResources().getString(R.string.friend_add_success) );
                                }
                            }
                        }

                        @Override
                        public void onError( AppException e )
                        {
                            super.onError( e );
                            DJToastUtil.showMessage( mContext, mContext.getResources().getString(R.string.notif_util_processed) );
                        }
                    } );
                }
                else
                {
                    // The notification service takes a category. Group invitations (type 1) send
                    // 1, and every other type that reaches this branch, such as community
                    // invitation 14, sends 2.
                    int category;
                    if ( inviteNotification.getInviteType() == 1) //群邀请
                    {
                        category = 1;
                    }
                    else
                    {
                        category = 2;
                    }
                    
                    notificationService.handleInviteNotification( inviteNotification.getInviteNotificationID() , //通知ID
                            "1" , //是否同意
                            category ,
                            inviteNotification.getCommunityID() , //社区ID
                            new DataCallbackHandler< Void , Void , Void >()
                            {
                                @Override
                                public void onSuccess( Void aVoid )
                                {
                                    super.onSuccess( aVoid );
                                }

                                @Override
                                public void onError( AppException e )
                                {
                                    super.onError( e );
                                    DJToastUtil.showMessage( mContext, mContext.getResources().getString(R.string.notif_util_processed) );
                                }
                            } );
                }

            }
            else if ( isAgree == 0 ) //不同意
            {
                if ( onNotificationClick != null )
                {
                    onNotificationClick.onNotificationClick();
                }
                dealed.setVisibility( View.VISIBLE );
                no_dealed.setVisibility( View.GONE );
                inviteNotification.setIsDeal( 1 );
                icon_agree.setImageResource( R.drawable.icon_disagree );
                deal_msg.setText( mContext.getResources().getString(R.string.btn_refused) );
                deal_msg.setTextColor( mContext.getResources().getColor( R.color.text_refuse ) );     
                
                // Refusing a join request is the same group-service call as approving one, but
                // with "0".
                if ( inviteNotification.getInviteType() == 3 ) //申请加群
                {
                    groupService.joinApproveGroup( DJCacheUtil.readCommunityID() , //社区ID
                            inviteNotification.getGroupID() , //群ID
                            inviteNotification.getInvitePersonID() , //申请人id
                            "0" , //不同意
                            inviteNotification.getInviteNotificationID() ,
                            new DataCallbackHandler< Void , Void , Void >()
                            {
                                @Override
                                public void onSuccess( Void aVoid )
                                {
                                    super.onSuccess( aVoid );
                                }

                                @Override
                                public void onError( AppException e )
                                {
                                    super.onError( e );
                                    DJToastUtil.showMessage( mContext, mContext.getResources().getString(R.string.notif_util_processed) );
                                }
                            } );
                }
                else if ( inviteNotification.getInviteType() == 4 ) //申请退群
                {
                    groupService.quitApproveGroup( DJCacheUtil.readCommunityID() ,
                            inviteNotification.getGroupID() ,
                            inviteNotification.getInvitePersonID() ,
                            "0" , inviteNotification.getInviteNotificationID() , new DataCallbackHandler< Void , Void , Void >()
                            {
                                @Override
                                public void onSuccess( Void aVoid )
                                {
                                    super.onSuccess( aVoid );
                                }

                                @Override
                                public void onError( AppException e )
                                {
                                    super.onError( e );
                                    DJToastUtil.showMessage( mContext, mContext.getResources().getString(R.string.notif_util_processed) );
                                }
                            } );
                }
                else if ( inviteNotification.getInviteType() == 200 ){
                    // Refusing a type 200 request sends no request at all and only shows the
                    // ignored toast.
                    ToastUtil.showMessage( mContext , mContext.getResources().getString(R.string.notif_util_ignored) );

                }else{
                    int category;
                    if ( inviteNotification.getInviteType() == 1 ) //群邀请
                    {
                        category = 1;
                    }
                    else
                    {
                        category = 2;
                    }
                    notificationService.handleInviteNotification( inviteNotification.getInviteNotificationID() , //通知ID
                            "0" , //是否同意
                            category ,
                            inviteNotification.getCommunityID() , //社区ID
                            new DataCallbackHandler< Void , Void , Void >()
                            {
                                @Override
                                public void onSuccess( Void aVoid )
                                {
                                    super.onSuccess( aVoid );
                                }

                                @Override
                                public void onError( AppException e )
                                {
                                    super.onError( e );
                                    DJToastUtil.showMessage( mContext, mContext.getResources().getString(R.string.notif_util_processed) );
                                }
                            } );
                }

            }else{
                // Stop applies only to type 200. A confirmation dialog offers cancel, which just
                // dismisses it, and the stop action, which sends "-1" to the friend-application
                // call. The final false argument is passed on to DialogUtil.showAlert.
                if(inviteNotification.getInviteType() == 200){
                    DialogUtil.showAlert( mContext ,
                            mContext.getResources().getString(R.string.friend_stop_prompt) ,
                           mContext.getResources().getString(R.string.btn_cancel) ,
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick( DialogInterface dialog , int which )
                                {
                                    dialog.dismiss();
                                }
                            } , mContext.getResources().getString(R.string.person_stop) ,
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick( DialogInterface dialog , int which )
                                {

                                    ServiceFactory.getPersonService( mContext ).dealApplyFriend( inviteNotification.getInviteNotificationID() ,
                                            DJCacheUtil.readCommunityID() ,
                                            "-1" ,
                                            new DataCallbackHandler< Void , Void , MReturnData< String >>()
                                            {
                                                @Override
                                                public void onSuccess( MReturnData< String > stringMReturnData )
                                                {
                                                    super.onSuccess( stringMReturnData );
                                                    // Here the callback fires only after the server
                                                    // answers, unlike agree and refuse, which call it
                                                    // before sending.
                                                    if ( null != onNotificationClick )
                                                    {
                                                        onNotificationClick.onNotificationClick();
                                                    }
                                                    if ( !stringMReturnData.isSuccess() )
                                                    {

                                                        if ( stringMReturnData.getFailType() == 1 )
                                                        {
                                                            ToastUtil.showMessage( mContext ,
                                                                    mContext.getResources().getString(R.string.no_request_exist) );
                                                        }
                                                        else if ( stringMReturnData.getFailType() == 2 )
                                                        {
                                                            ToastUtil.showMessage( mContext, mContext.getResources().getString(R.string.notif_util_processed) );
                                                        }
                                                    }
                                                    else
                                                    {
                                                        // The handled state is applied only on success. The
                                                        // row then shows the blocked text with the agree
                                                        // icon and agree colour.
                                                        ToastUtil.showMessage( mContext ,
                                                                mContext.getResources().getString(R.string.friend_stop_success) );
                                                        dealed.setVisibility( View.VISIBLE );
                                                        no_dealed.setVisibility( View.GONE );
                                                        inviteNotification.setIsDeal( 1 );
                                                        icon_agree.setImageResource( R.drawable.icon_agree );
                                                        deal_msg.setText( mContext.getResources().getString(R.string.settings_black_already) );
                                                        deal_msg.setTextColor( mContext.getResources().getColor( R.color.text_agree ) );

                                                    }

                                                }

                                                @Override
                                                public void onError( AppException e )
                                                {
                                                    super.onError( e );
                                                    DJToastUtil.showMessage( mContext ,
                                                            mContext.getResources().getString(R.string.notif_util_processed) );
                                                }
                                            } );
                                    // The dialog closes as soon as the request is sent, without
                                    // waiting for the answer.
                                    dialog.dismiss();
                                }
                            } , false );
                }
            }

        }
    }
    
    /**
     * 处理支付的监听器
     * 
     */
    private class OnPayMentClickListener implements OnClickListener
    {
        private Context mContext;
        private ServiceReceipt receipt;
        private String infoType;
        private NotificationClickListener onNotificationClick;

        public OnPayMentClickListener( Context context , ServiceReceipt receipt , String infoType , NotificationClickListener onNotificationClick )
        {
            mContext = context;
            this.receipt = receipt;
            this.infoType = infoType;
            this.onNotificationClick = onNotificationClick;
        }

        @Override
        public void onClick( View view )
        {
            if ( onNotificationClick != null )
            {
                onNotificationClick.onNotificationClick();
            }
            if ( "33".equals( infoType ) )
            {
                Intent intent = new Intent( mContext , WebActivity.class );
                Bundle bundle = new Bundle();
                // The order detail URL is built from the receipt's form ID. The page title is the
                // receipt's company menu name, and category 15 matches the other detail pages.
                bundle.putString( "web_url" , Configuration.getOrderdetailUrl( mContext , receipt.getFormID() ) );
                bundle.putInt( "category" , 15 );
                intent.putExtra( "title" , receipt.getCompanyMenuName() );
                intent.putExtras( bundle );
                mContext.startActivity( intent );
            }
        }
    }

    /**
     * 服务推送点击跳转
     * 
     */
    private class PushOnClickListener implements OnClickListener
    {
        private Context mContext;
        //内容ID
        private String mFeedID;
        private NotificationClickListener onNotificationClick;

        public PushOnClickListener( Context context , String feedID , NotificationClickListener onNotificationClick )
        {
            this.mContext = context;
            this.mFeedID = feedID;
            this.onNotificationClick = onNotificationClick;
        }

        @Override
        public void onClick( View view )
        {
            if ( onNotificationClick != null )
            {
                onNotificationClick.onNotificationClick();
            }
            Intent intent = new Intent( mContext , DetailActivity.class );
            intent.putExtra( "feedID" , mFeedID );
            mContext.startActivity( intent );
        }

    }
    
    /**
     * 人员
     */
    private class POnClickListener implements OnClickListener
    {
        private Context mContext;
        private String personID;
        private NotificationClickListener onNotificationClick;

        public POnClickListener( Context mContext , String personID , NotificationClickListener onNotificationClick )
        {
            this.mContext = mContext;
            this.personID = personID;
            this.onNotificationClick = onNotificationClick;
        }

        @Override
        public void onClick( View view )
        {
            if ( onNotificationClick != null )
            {
                onNotificationClick.onNotificationClick();
            }
            Intent person_intent = new Intent( mContext , PersonActivity.class );
            person_intent.putExtra( "personID" , personID );
            person_intent.putExtra( "from" , 1 );
            mContext.startActivity( person_intent );
        }
    }
}
