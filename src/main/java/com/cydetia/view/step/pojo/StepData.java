/*
 * Serializable record of one user's step count on one date, with every field, the count included,
 * held as a String.
 */
package com.cydetia.view.step.pojo;

import java.io.Serializable;

/**
 * 计步记录（表 cydetia_step，字段名即列名）
 */
public class StepData implements Serializable {

	private static final long serialVersionUID = 4935580117012364411L;

	private String _id;

	/** 用户ID */
	private String userID;

	/** 日期 */
	private String stepDate;

	/** 步数 */
	private String stepCount;
}
