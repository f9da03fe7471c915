/*
 * Describes one coupon owned by a user: name, face value, end time, id, usage and validity flags,
 * source type and id, a remark and a usage type. The flags are primitive ints whose codes this
 * class does not define. An unset flag reads 0, so it cannot be told apart from an explicit 0.
 */
package com.dl.bckj.txd.bean;

public class UserClipCoupon extends BaseBean {

	private String clipCouponName;// 借款券名称
	private double denomination;// 借款券面额
	/**
	 * endTime is an unparsed String, so checking expiry against it needs parsing elsewhere.
	 * isValidity is stored on its own and not derived from endTime.
	 */
	private String endTime;
	private int clipCouponId;// 借款券id
	private int isUsed;// 是否可用
	private int isValidity;// 是否在有效期内
	private int sourceType; // 来源类型
	private String sourceId; // 来源标识
	private String remark;
	private int usedType;

	public int getClipCouponId() {
		return clipCouponId;
	}

	public String getClipCouponName() {
		return clipCouponName;
	}

	public double getDenomination() {
		return denomination;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getIsUsed() {
		return isUsed;
	}

	public int getIsValidity() {
		return isValidity;
	}

	public String getRemark() {
		return remark;
	}

	public String getSourceId() {
		return sourceId;
	}

	public int getSourceType() {
		return sourceType;
	}

	public int getUsedType() {
		return usedType;
	}

	public void setClipCouponId(int clipCouponId) {
		this.clipCouponId = clipCouponId;
	}

	public void setClipCouponName(String clipCouponName) {
		this.clipCouponName = clipCouponName;
	}

	public void setDenomination(double denomination) {
		this.denomination = denomination;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setIsUsed(int isUsed) {
		this.isUsed = isUsed;
	}

	public void setIsValidity(int isValidity) {
		this.isValidity = isValidity;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setUsedType(int usedType) {
		this.usedType = usedType;
	}

}
