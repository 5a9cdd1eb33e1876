/*
 * Public-field Serializable holder for one outgoing message: its community, sender userID, ID,
 * type, time, JSON body and int send status.
 */
package com.cydetia.view.feed.model;

import java.io.Serializable;

public class UploadBean implements Serializable{

	private static final long serialVersionUID = 9109916787917310733L;
	
	public String communityID;
	public int messageStatus;//消息发送状态
	public String messageType;//消息类型
	public String messageTime;
	public String messageJson;
	public String messageID;//消息的ID
	public String userID;//用户ID

}
