/*
 * Serializable entry in a plaza ranking: a person's ID, name, avatar, department, position, fan
 * and follow counts, follow state and level. The counts are Integers and may be null when absent.
 * The follow state and level are strings, so checks on them compare text.
 */
package com.cydetia.mobile.esn.model.community;

import java.io.Serializable;

/**
 * 广场排行中的人员
 */
public class MRankingPerson implements Serializable {

	private static final long serialVersionUID = 4263862597268821456L;

	/** 人员ID */
	private String pID;

	/** 姓名 */
	private String pName;

	/** 头像 */
	private String logo;

	/** 部门 */
	private String dep;

	/** 岗位 */
	private String pos;

	/** 粉丝数 */
	private Integer fans;

	/** 是否已关注 */
	private String followed;

	/** 关注数 */
	private Integer follows;

	/** 等级 */
	private String level;

	/**
	 * getpID and getpName keep the lowercase p, so the JavaBeans property names derived from them
	 * match the fields pID and pName.
	 */
	public String getpID() {
		return pID;
	}

	public void setpID(String pID) {
		this.pID = pID;
	}

	public String getpName() {
		return pName;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getDep() {
		return dep;
	}

	public void setDep(String dep) {
		this.dep = dep;
	}

	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public Integer getFans() {
		return fans;
	}

	public void setFans(Integer fans) {
		this.fans = fans;
	}

	public String getFollowed() {
		return followed;
	}

	public void setFollowed(String followed) {
		this.followed = followed;
	}

	public Integer getFollows() {
		return follows;
	}

	public void setFollows(Integer follows) {
		this.follows = follows;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
