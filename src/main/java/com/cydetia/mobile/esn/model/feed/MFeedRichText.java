/*
 * Carries a rich-text post: title, summary and content strings, an MCDNGateway with a list of
 * MCDNFile items, a separate MAttachment list, and template settings (templateID, listStyle,
 * coverPicID). The class only stores and returns what it is given; it does not relate cdnAtts to
 * attList or check templateID.
 */
package com.cydetia.mobile.esn.model.feed;

import com.cydetia.mobile.esn.model.attachment.MAttachment;
import com.cydetia.mobile.esn.model.cdn.MCDNFile;
import com.cydetia.mobile.esn.model.cdn.MCDNGateway;

import java.io.Serializable;
import java.util.List;

public class MFeedRichText implements Serializable {

	/**
	 * Changing this value makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 2988873040569788375L;

	private String title;

	private String summary;

	private String content;

	private MCDNGateway cdnGateway;

	private List<MCDNFile> cdnAtts;
	
	private List<MAttachment> attList;
	
	private String templateID;
	/**
	 * Boxed Integer, so null means unset and differs from 0; unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer listStyle;
	/**
	 * A plain ID string; nothing here checks that it names an item in cdnAtts or attList.
	 */
	private String coverPicID;

	public String getTemplateID() {
		return templateID;
	}

	public void setTemplateID(String templateID) {
		this.templateID = templateID;
	}

	public Integer getListStyle() {
		return listStyle;
	}

	public void setListStyle(Integer listStyle) {
		this.listStyle = listStyle;
	}

	public String getCoverPicID() {
		return coverPicID;
	}

	public void setCoverPicID(String coverPicID) {
		this.coverPicID = coverPicID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public MCDNGateway getCdnGateway() {
		return cdnGateway;
	}

	public void setCdnGateway(MCDNGateway cdnGateway) {
		this.cdnGateway = cdnGateway;
	}

	public List<MCDNFile> getCdnAtts() {
		return cdnAtts;
	}

	public void setCdnAtts(List<MCDNFile> cdnAtts) {
		this.cdnAtts = cdnAtts;
	}

	public List<MAttachment> getAttList() {
		return attList;
	}

	public void setAttList(List<MAttachment> attList) {
		this.attList = attList;
	}

}
