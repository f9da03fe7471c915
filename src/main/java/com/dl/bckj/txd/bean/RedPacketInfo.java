/*
 * Groups a user's red envelope list with a count and a total for unused envelopes. The count and
 * the String total are set on their own rather than derived from the list, so they match it only
 * if whoever sets them keeps them in step.
 */
package com.dl.bckj.txd.bean;

import java.util.List;

public class RedPacketInfo extends BaseBean {

	private List<UserRedEnvelope> redEnvelopeList;
	private int noUserCount;// 未使用红包数量
	private String noUserAmount;// 未使用红包的总面额

	public String getNoUserAmount() {
		return noUserAmount;
	}

	public int getNoUserCount() {
		return noUserCount;
	}

	public List<UserRedEnvelope> getRedEnvelopeList() {
		return redEnvelopeList;
	}

	public void setNoUserAmount(String noUserAmount) {
		this.noUserAmount = noUserAmount;
	}

	public void setNoUserCount(int noUserCount) {
		this.noUserCount = noUserCount;
	}

	public void setRedEnvelopeList(List<UserRedEnvelope> redEnvelopeList) {
		this.redEnvelopeList = redEnvelopeList;
	}
}
