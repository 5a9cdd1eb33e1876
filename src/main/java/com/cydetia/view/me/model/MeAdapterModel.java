package com.cydetia.view.me.model;

import android.view.View;

/**
 * “我”页面列表项（MeAdapter 使用）
 */
public class MeAdapterModel {

	private int id;
	private Integer iconBgColor;
	private Integer iconCode;
	private String name;
	private Boolean isNew;
	private Integer sendNum;
	private Integer feedNum;
	private View.OnClickListener onClickListener;

	public int getId() {
		return id;
	}

	public Integer getIconBgColor() {
		return iconBgColor;
	}

	public Integer getIconCode() {
		return iconCode;
	}

	public String getName() {
		return name;
	}

	public Boolean getIsNew() {
		return isNew;
	}

	public Integer getSendNum() {
		return sendNum;
	}

	public Integer getFeedNum() {
		return feedNum;
	}

	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIconBgColor(Integer iconBgColor) {
		this.iconBgColor = iconBgColor;
	}

	public void setIconCode(Integer iconCode) {
		this.iconCode = iconCode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIsNew(Boolean isNew) {
		this.isNew = isNew;
	}

	public void setSendNum(Integer sendNum) {
		this.sendNum = sendNum;
	}

	public void setFeedNum(Integer feedNum) {
		this.feedNum = feedNum;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
}
