/*
 * Holds a person's level, level nickname, level score difference and company ranking as stored
 * values. Integer wrappers mean any field that was not set reads back as null. Nothing here
 * computes diffScore or ranking from the other fields.
 */
package com.cydetia.mobile.esn.model.personInfo;

import java.io.Serializable;

/**
 * <p>
 * 分数信息，级别信息<br>
 * 
 */
public class MPersonUpgrade implements Serializable {
	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = -2429918443074327184L;
	/**
	 * 人员等级.
	 */
	private Integer level;
	/**
	 * 人员等级名称.
	 */
	private String levelNickName;
	/**
	 * 下级与上级的分差.
	 */
	private Integer diffScore;
	/**
	 * 人员在公司当前的排名.
	 */
	private Integer ranking;

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getLevelNickName() {
		return levelNickName;
	}

	public void setLevelNickName(String levelNickName) {
		this.levelNickName = levelNickName;
	}

	public Integer getDiffScore() {
		return diffScore;
	}

	/**
	 * diffScore is an Integer while the other score fields in this package are Double, so it
	 * cannot hold a fractional value; such a value has to be converted before it is stored.
	 */
	public void setDiffScore(Integer diffScore) {
		this.diffScore = diffScore;
	}

	public Integer getRanking() {
		return ranking;
	}

	public void setRanking(Integer ranking) {
		this.ranking = ranking;
	}

}
