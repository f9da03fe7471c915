/*
 * Holds one message for a user: title, body, type code, read state, creation time and user id. The
 * read state and type are boxed Integers with no codes defined here, so either may be null and
 * needs a check before unboxing. The creation time stays an unparsed String.
 */
package com.dl.bckj.txd.bean;

public class UserMessage extends BaseBean {

	private String createTime;
	private Integer isReadState; // 是否已读
	private String message;
	private Integer messageType; // 消息类型
	private String title;
	private String userId;

	public String getCreateTime() {
		return createTime;
	}

	public Integer getIsReadState() {
		return isReadState;
	}

	public String getMessage() {
		return message;
	}

	public Integer getMessageType() {
		return messageType;
	}

	public String getTitle() {
		return title;
	}

	public String getUserId() {
		return userId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setIsReadState(Integer isReadState) {
		this.isReadState = isReadState;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMessageType(Integer messageType) {
		this.messageType = messageType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
