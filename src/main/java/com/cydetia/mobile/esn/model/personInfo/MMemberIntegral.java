/*
 * Holds a member's point totals and level for one person ID: current, growth, funds and
 * participation scores as Double values, plus an Integer level. The object only stores what it is
 * given. It neither computes one score from the others nor derives the level from them.
 */
package com.cydetia.mobile.esn.model.personInfo;

import java.io.Serializable;

/**
 * 【新会员积分】会员积分实体类<br/>
 * 描述：会员积分实体类
 * 
 */
public class MMemberIntegral implements Serializable {
	/** Serial id */
	private static final long serialVersionUID = 2071886726461925035L;
	// 人员ID
	private String personID;
	// 当前积分
	private Double score;
	// 成长积分
	private Double growScore;
	// 资金积分
	private Double fundsScore;
	// 参与积分
	private Double joinActivityScore;
	// 等级
	private Integer level;

	public Double getFundsScore() {
		return fundsScore;
	}

	public void setFundsScore(Double fundsScore) {
		this.fundsScore = fundsScore;
	}

	public Double getGrowScore() {
		return growScore;
	}

	public void setGrowScore(Double growScore) {
		this.growScore = growScore;
	}

	public Double getJoinActivityScore() {
		return joinActivityScore;
	}

	public void setJoinActivityScore(Double joinActivityScore) {
		this.joinActivityScore = joinActivityScore;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getPersonID() {
		return personID;
	}

	public void setPersonID(String personID) {
		this.personID = personID;
	}

	public Double getScore() {
		return score;
	}

	/**
	 * Scores are Double wrappers, so an unset score is null and unboxing it in arithmetic throws a
	 * NullPointerException.
	 */
	public void setScore(Double score) {
		this.score = score;
	}

}
