/*
 * Public-field Serializable holder for a comment being sent: the MComment, its IDs, the atPersons
 * map, attached files and an int from value.
 */
package com.cydetia.view.feed.model;

import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.view.other.model.FileBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class UploadCommentBean implements Serializable{

	private static final long serialVersionUID = 600926258970395113L;

	public String commentID;
	
	public String userID;//用户ID

	public String communityID;
	
	public MComment comment;

	public HashMap<String, String> atPersons;

	
	public List<FileBean> fileList;

	public int from;
	
}
