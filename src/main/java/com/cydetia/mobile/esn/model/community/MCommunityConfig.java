/*
 * Holds a list of communities plus a useTemplate flag. The flag is a primitive boolean, so it
 * reads false rather than null until set, while cList starts null.
 */
package com.cydetia.mobile.esn.model.community;

import java.io.Serializable;
import java.util.List;

public class MCommunityConfig implements Serializable{
	private static final long serialVersionUID = -418321244152457574L;
	private List<MCommunity> cList;
	private boolean useTemplate;
	
	public List<MCommunity> getcList() {
		return cList;
	}
	public void setcList(List<MCommunity> cList) {
		this.cList = cList;
	}
	public boolean isUseTemplate() {
		return useTemplate;
	}
	public void setUseTemplate(boolean useTemplate) {
		this.useTemplate = useTemplate;
	}
	
	
}
