/*
 * Carries a set of service host addresses plus entry and community settings as one serializable
 * bean. The three ENTER_TYPE constants name the values enterType is meant to hold. The remaining
 * fields are plain strings, Integers and a Long passed through getters and setters without checks
 * or defaults. Host fields come in pairs such as tokenHost and tokenHostExp that are stored
 * independently; nothing here derives one from the other.
 */
package com.cydetia.mobile.esn.model.common;

import java.io.Serializable;

public class MBasicTransInfo implements Serializable {

	private static final long serialVersionUID = -2657338589598970264L;
	
	/**
	 * 通过登录入口
	 */
	public static final Integer ENTER_TYPE_LOGIN= 0;
	/**
	 * 通过社区ID入口
	 */
	public static final Integer ENTER_TYPE_ASSIGN_COMMUNITY= 1;
	/**
	 * 通过社区类别入口
	 */
	public static final Integer ENTER_TYPE_COMMUNITY_CATEGORY= 2;
	
	/**
	 * All fields start null, so a getter called before its matching setter returns null. Unboxing
	 * enterType, groupChatEnable, visitShowType or time in that state throws NullPointerException.
	 */
	private String webShort;
	private String webHost;
	private String logHost;
	private String imHost;
	private String payHost;
	/**
	 * Each host string is stored verbatim, with no trailing-slash handling or URL checks here, so
	 * callers that join paths onto it must handle that themselves.
	 */
	private String  tokenHost; // Token服务
    private String tokenHostExp;
    private String authHost; // 认证服务
    private String authHostExp;
    private String webHostExp;
    private String mobileHost; // 移动网关地址
    private String mobileHostExp;
    private String upgradeHost;
    private String versionHost;
    /**
     * enterType is an Integer object, so test it against ENTER_TYPE_LOGIN,
     * ENTER_TYPE_ASSIGN_COMMUNITY or ENTER_TYPE_COMMUNITY_CATEGORY with equals. Its setter accepts
     * any value, including null or numbers outside 0 to 2.
     */
    private Integer  enterType;
    private String accountIsolationID;
    private String performanceStatisticsUrl;
    private Integer groupChatEnable;
    
    /**
     * communityID and communityCategory are stored separately from enterType, and nothing here
     * requires either one to be set for a given entry type.
     */
    private String communityID;
    private String communityCategory;
    /**
     * time is a boxed Long with no unit fixed by this class.
     */
    private Long  time;
	
    private String stepHost; //云计步服务地址
	
    private Integer  visitShowType;
    
    
    
	/**
	 * The accessors are grouped in a different order from the field declarations, but each one
	 * still reads or writes only its own field.
	 */
	public String getStepHost() {
		return stepHost;
	}
	public void setStepHost(String stepHost) {
		this.stepHost = stepHost;
	}
	public Long getTime() {
		return time;
	}
	public void setTime(Long time) {
		this.time = time;
	}
	public String getTokenHost() {
		return tokenHost;
	}
	public void setTokenHost(String tokenHost) {
		this.tokenHost = tokenHost;
	}
	public String getTokenHostExp() {
		return tokenHostExp;
	}
	public void setTokenHostExp(String tokenHostExp) {
		this.tokenHostExp = tokenHostExp;
	}
	public String getAuthHost() {
		return authHost;
	}
	public void setAuthHost(String authHost) {
		this.authHost = authHost;
	}
	public String getAuthHostExp() {
		return authHostExp;
	}
	public void setAuthHostExp(String authHostExp) {
		this.authHostExp = authHostExp;
	}
	public String getWebHost() {
		return webHost;
	}
	public void setWebHost(String webHost) {
		this.webHost = webHost;
	}
	public String getWebShort() {
		return webShort;
	}
	public void setWebShort(String webShort) {
		this.webShort = webShort;
	}
	public String getMobileHost() {
		return mobileHost;
	}
	public void setMobileHost(String mobileHost) {
		this.mobileHost = mobileHost;
	}
	public String getMobileHostExp() {
		return mobileHostExp;
	}
	public void setMobileHostExp(String mobileHostExp) {
		this.mobileHostExp = mobileHostExp;
	}
	public String getUpgradeHost() {
		return upgradeHost;
	}
	public void setUpgradeHost(String upgradeHost) {
		this.upgradeHost = upgradeHost;
	}
	public String getVersionHost() {
		return versionHost;
	}
	public void setVersionHost(String versionHost) {
		this.versionHost = versionHost;
	}
	public String getLogHost() {
		return logHost;
	}
	public void setLogHost(String logHost) {
		this.logHost = logHost;
	}
	public String getWebHostExp() {
		return webHostExp;
	}
	public void setWebHostExp(String webHostExp) {
		this.webHostExp = webHostExp;
	}
	public String getImHost() {
		return imHost;
	}
	public void setImHost(String imHost) {
		this.imHost = imHost;
	}
	public String getPayHost() {
		return payHost;
	}
	public void setPayHost(String payHost) {
		this.payHost = payHost;
	}
	public String getCommunityCategory() {
		return communityCategory;
	}
	public void setCommunityCategory(String communityCategory) {
		this.communityCategory = communityCategory;
	}
	public Integer getEnterType() {
		return enterType;
	}
	public void setEnterType(Integer enterType) {
		this.enterType = enterType;
	}
	public String getCommunityID() {
		return communityID;
	}
	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}
	public Integer getVisitShowType() {
		return visitShowType;
	}
	public void setVisitShowType(Integer visitShowType) {
		this.visitShowType = visitShowType;
	}
	public String getAccountIsolationID() {
		return accountIsolationID;
	}
	public void setAccountIsolationID(String accountIsolationID) {
		this.accountIsolationID = accountIsolationID;
	}
	public String getPerformanceStatisticsUrl() {
		return performanceStatisticsUrl;
	}
	public void setPerformanceStatisticsUrl(String performanceStatisticsUrl) {
		this.performanceStatisticsUrl = performanceStatisticsUrl;
	}
	public Integer getGroupChatEnable() {
		return groupChatEnable;
	}
	public void setGroupChatEnable(Integer groupChatEnable) {
		this.groupChatEnable = groupChatEnable;
	}
    

}
