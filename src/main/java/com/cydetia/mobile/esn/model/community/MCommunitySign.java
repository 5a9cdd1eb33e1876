/*
 * Holds three integer settings for check-in scoring, and the constructor gives them defaults of 1,
 * 1 and 3.
 */
package com.cydetia.mobile.esn.model.community;

import java.io.Serializable;

public class MCommunitySign implements Serializable {

	private static final long serialVersionUID = -8733183098631432074L;
	private Integer signBasicScore; /**签到基本分值*/
	private Integer signIncreaseScore; /**签到积分增长值*/
	private Integer signContinueDay;/**签到积分再增加要求*/
	
 

	/**
	 * Only this no-argument constructor sets the defaults. Any setter can replace one, including
	 * with null, and nothing here enforces positive values.
	 */
	public MCommunitySign() {
		this.signBasicScore = 1;
		this.signIncreaseScore=1;
		this.signContinueDay=3;
	}

	public Integer getSignBasicScore() {
		return signBasicScore;
	}
	public void setSignBasicScore(Integer signBasicScore) {
		this.signBasicScore = signBasicScore;
	}
	public Integer getSignIncreaseScore() {
		return signIncreaseScore;
	}
	public void setSignIncreaseScore(Integer signIncreaseScore) {
		this.signIncreaseScore = signIncreaseScore;
	}
	public Integer getSignContinueDay() {
		return signContinueDay;
	}
	public void setSignContinueDay(Integer signContinueDay) {
		this.signContinueDay = signContinueDay;
	}
	
	

}
