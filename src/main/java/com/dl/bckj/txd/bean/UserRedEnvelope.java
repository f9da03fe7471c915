/*
 * Holds one red envelope of a user, with its face amount, source, state code, title and user id.
 * faceAmount and state are primitives that read 0.0 and 0 until set, and the class defines no
 * state codes.
 */
package com.dl.bckj.txd.bean;

public class UserRedEnvelope extends BaseBean {

	private double faceAmount;// 面额
	private String source;// 来源
	private int state;// 状态
	private String title;
	private String userId;

	public double getFaceAmount() {
		return faceAmount;
	}

	public String getSource() {
		return source;
	}

	public int getState() {
		return state;
	}

	public String getTitle() {
		return title;
	}

	public String getUserId() {
		return userId;
	}

	public void setFaceAmount(double faceAmount) {
		this.faceAmount = faceAmount;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
