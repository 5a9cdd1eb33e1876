/*
 * Pairs one MComment with a String-to-String map named atPersons for upload; both are held by
 * reference, and each stays null until its setter is called.
 */
package com.cydetia.mobile.esn.model.comment;

import java.io.Serializable;
import java.util.Map;

public class MCommentUpload implements Serializable {
	private static final long serialVersionUID = -963147490767285509L;
	private MComment mComment;
	private Map<String,String>  atPersons;
	
	public MComment getmComment() {
		return mComment;
	}
	public void setmComment(MComment mComment) {
		this.mComment = mComment;
	}
	public Map<String, String> getAtPersons() {
		return atPersons;
	}
	public void setAtPersons(Map<String, String> atPersons) {
		this.atPersons = atPersons;
	}
	
	
	

	
}
