/*
 * Serializable model of a mobile portal page, holding its rows as a list that is readable through
 * one getter.
 */
package com.rentedex.esn.entity.mainpage;

import java.io.Serializable;
import java.util.List;

/**
 * 移动门户页
 */
public class MobileMainPage implements Serializable {

	private static final long serialVersionUID = -5742348010138431844L;

	/** 门户行列表 */
	private List<MobileMainPageRow> portalRowList;

	public List<MobileMainPageRow> getPortalRowList() {
		return portalRowList;
	}
}
