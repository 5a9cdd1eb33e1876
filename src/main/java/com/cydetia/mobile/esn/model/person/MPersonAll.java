/*
 * Groups the parts one person page needs into a single serializable holder: the person with
 * history, a card object and the counter set. Each accessor stores or returns the reference
 * directly, and any part left unset is null.
 */
package com.cydetia.mobile.esn.model.person;

import com.cydetia.mobile.esn.model.personInfo.MPersonCard;

import java.io.Serializable;

/**
 * 个人页面显示所需的所有信息.
 * 
 */
public class MPersonAll implements Serializable {
	/**
	 * Serial id.
	 */
	private static final long serialVersionUID = 3840464355134570052L;
	/**
	 * 用户的基本信息.
	 */
	private MPerson person;
	/**
	 * 个人名片信息.
	 */
	private MPersonCard card;
	/**
	 * 个人相关计数器.
	 */
	private MPersonCount count;

	public MPerson getPerson() {
		return person;
	}

	public void setPerson(MPerson person) {
		this.person = person;
	}

	public MPersonCard getCard() {
		return card;
	}

	public void setCard(MPersonCard card) {
		this.card = card;
	}

	public MPersonCount getCount() {
		return count;
	}

	public void setCount(MPersonCount count) {
		this.count = count;
	}

}
