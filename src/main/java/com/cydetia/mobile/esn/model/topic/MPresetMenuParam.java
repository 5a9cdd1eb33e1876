/*
 * Holds menu-level parameters as a serializable bean: several nullable Integer switches and
 * counts, the cLogo and cName strings, four String labels with default text, and three sign-in
 * scoring numbers. Unlike the other models here, seven fields start with non-null defaults, so a
 * newly constructed object already carries the four labels and the scores 1, 1 and 3. A setter can
 * still overwrite any of them with null. MPresetMenuConfig holds one of these next to its menu
 * list.
 */
package com.cydetia.mobile.esn.model.topic;

import java.io.Serializable;

public class MPresetMenuParam implements Serializable {

	private static final long serialVersionUID = -4807642271748425426L;

	private Integer invite;

	private String cLogo;

	private String cName;

	/**
	 * The default text applies only to objects created with new; Java deserialization restores the
	 * stored value instead of rerunning this initializer, and a setter can replace it with null.
	 */
	private String topic = "应用";

	private String feed = "全部消息";

	private String contact = "联系人";

	private String tome = "我";

	private Integer plaza;

	private Integer hasSpace;

	private Integer hasAddPerson;

	/**
	 * Nullable Integer count; reading it into an int while it is unset throws a
	 * NullPointerException.
	 */
	private Integer totalPerson;

	/**
	 * The defaults of 1, 1 and 3 for these three fields mean an object built without setting them
	 * already holds those numbers; how they combine into a score is decided by the callers that
	 * read them.
	 */
	private Integer signBasicScore = 1;

	private Integer signIncreaseScore = 1;

	private Integer signContinueDay = 3;

	/**
	 * @return invite
	 */
	public Integer getInvite() {
		return invite;
	}

	/**
	 * @param invite
	 */
	public void setInvite(Integer invite) {
		this.invite = invite;
	}

	/**
	 * @return cLogo
	 */
	public String getcLogo() {
		return cLogo;
	}

	/**
	 * @param cLogo
	 */
	public void setcLogo(String cLogo) {
		this.cLogo = cLogo;
	}

	/**
	 * @return cName
	 */
	public String getcName() {
		return cName;
	}

	/**
	 * @param cName
	 */
	public void setcName(String cName) {
		this.cName = cName;
	}

	/**
	 * @return topic
	 */
	public String getTopic() {
		return topic;
	}

	/**
	 * @param topic
	 */
	public void setTopic(String topic) {
		this.topic = topic;
	}

	/**
	 * @return feed
	 */
	public String getFeed() {
		return feed;
	}

	/**
	 * @param feed
	 */
	public void setFeed(String feed) {
		this.feed = feed;
	}

	/**
	 * @return contact
	 */
	public String getContact() {
		return contact;
	}

	/**
	 * @param contact
	 */
	public void setContact(String contact) {
		this.contact = contact;
	}

	/**
	 * @return tome
	 */
	public String getTome() {
		return tome;
	}

	/**
	 * @param tome
	 */
	public void setTome(String tome) {
		this.tome = tome;
	}

	/**
	 * @return plaza
	 */
	public Integer getPlaza() {
		return plaza;
	}

	/**
	 * @param plaza
	 */
	public void setPlaza(Integer plaza) {
		this.plaza = plaza;
	}

	/**
	 * @return hasSpace
	 */
	public Integer getHasSpace() {
		return hasSpace;
	}

	/**
	 * @param hasSpace
	 */
	public void setHasSpace(Integer hasSpace) {
		this.hasSpace = hasSpace;
	}

	/**
	 * @return hasAddPerson
	 */
	public Integer getHasAddPerson() {
		return hasAddPerson;
	}

	/**
	 * @param hasAddPerson
	 */
	public void setHasAddPerson(Integer hasAddPerson) {
		this.hasAddPerson = hasAddPerson;
	}

	/**
	 * @return totalPerson
	 */
	public Integer getTotalPerson() {
		return totalPerson;
	}

	/**
	 * @param totalPerson
	 */
	public void setTotalPerson(Integer totalPerson) {
		this.totalPerson = totalPerson;
	}

	/**
	 * @return signBasicScore
	 */
	public Integer getSignBasicScore() {
		return signBasicScore;
	}

	/**
	 * @param signBasicScore
	 */
	public void setSignBasicScore(Integer signBasicScore) {
		this.signBasicScore = signBasicScore;
	}

	/**
	 * @return signIncreaseScore
	 */
	public Integer getSignIncreaseScore() {
		return signIncreaseScore;
	}

	/**
	 * @param signIncreaseScore
	 */
	public void setSignIncreaseScore(Integer signIncreaseScore) {
		this.signIncreaseScore = signIncreaseScore;
	}

	/**
	 * @return signContinueDay
	 */
	public Integer getSignContinueDay() {
		return signContinueDay;
	}

	/**
	 * @param signContinueDay
	 */
	public void setSignContinueDay(Integer signContinueDay) {
		this.signContinueDay = signContinueDay;
	}

}
