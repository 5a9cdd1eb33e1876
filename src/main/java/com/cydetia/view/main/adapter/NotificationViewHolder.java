/*
 * Holds public references to the child views of one notification row, grouped by layout kind:
 * request, comment, system, new system, booking, follow and service, plus shared controls for
 * handling a request. The class has no logic, so the code that inflates a row fills these slots
 * and the code that binds data reads them.
 */
package com.cydetia.view.main.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.view.other.widget.IconView;
import com.cydetia.view.other.widget.MTextView;

public class NotificationViewHolder {
	// request layout
	public RelativeLayout request_rl;// view container
	public TextView request_user_name;// user name
	public TextView request_user_time;// time
	public TextView request_summary;
	public TextView request_status;
	public ImageView request_user_head;
		
	// comment layout
	public RelativeLayout comment_rl;
	public TextView comment_user_name;// user name
	public TextView comment_user_time;
	public TextView comment_summary;
	public TextView comment_status;
	public ImageView comment_user_head;
		
	// system layout
	public RelativeLayout system_rl;
	public TextView system_time;
	public TextView system_msg;
	public TextView system_notice;
	public TextView system_url;
	/**
	 * system_head and new_system_head are IconView fields, unlike the ImageView avatars used by
	 * the request, comment and booking layouts.
	 */
	public IconView system_head;
	
	// new_system layout
	public RelativeLayout new_system_rl;
	public TextView new_system_time;
	public TextView new_system_msg;
	public TextView new_system_notice;
	public TextView new_system_url;
	public TextView new_system_main;
	public IconView new_system_head;
		
	// booking layout
	public RelativeLayout booking_rl;
	public TextView booking_user_name;// user name
	public TextView booking_user_time;
	public TextView booking_summary;
	public TextView booking_status;
	public ImageView booking_user_head;
	
	// follow layout
	public RelativeLayout follow_rl;
	public TextView follow_msg;
	public TextView follow_time;
		
	// service layout
	public RelativeLayout service_rl;
	public TextView service_time;
	/**
	 * service_summary is an MTextView, while the other text fields in this holder are plain
	 * TextView.
	 */
	public MTextView service_summary;
	public TextView service_title;
	public IconView service_icon;

	
	public RelativeLayout dealed; // dealed layout for 同意 拒绝
	public RelativeLayout no_dealed;
	public TextView deal_msg;
	/**
	 * button_stop, button_agree and button_refuse are TextView fields, not Button widgets.
	 */
	public TextView button_stop;
	public TextView button_agree;
	public TextView button_refuse;
	
	public ImageView icon_agree;
}
