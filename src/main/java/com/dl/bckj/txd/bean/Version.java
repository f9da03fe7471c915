/*
 * Carries an isUpdate flag, a remark, a version String and a URL String. isUpdate is a primitive
 * int, so it reads 0 unless set, and the version String is not parsed or compared here.
 */
package com.dl.bckj.txd.bean;

public class Version extends BaseBean {

	private int isUpdate;// 是否更新
	private String remark;
	private String vNum;
	private String vUrl;

	public int getIsUpdate() {
		return isUpdate;
	}

	public String getRemark() {
		return remark;
	}

	public String getvNum() {
		return vNum;
	}

	public String getvUrl() {
		return vUrl;
	}

	public void setIsUpdate(int isUpdate) {
		this.isUpdate = isUpdate;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setvNum(String vNum) {
		this.vNum = vNum;
	}

	public void setvUrl(String vUrl) {
		this.vUrl = vUrl;
	}
}
