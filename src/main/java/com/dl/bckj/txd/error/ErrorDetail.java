/*
 * Plain holder for an error message and an Integer code. Unlike the beans, it is not Parcelable.
 */
package com.dl.bckj.txd.error;

public class ErrorDetail {

	private String message;
	private Integer code;
	
	public String getMessage() {
		return message;
	}
	public void setCode(Integer code) {
		this.code = code;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public Integer getCode() {
		return code;
	}
}
