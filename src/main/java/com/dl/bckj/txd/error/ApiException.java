/*
 * Checked exception carrying a message and an optional Integer code. The message-only constructor
 * leaves the code null, so callers of getCode must allow for null.
 */
package com.dl.bckj.txd.error;

public class ApiException extends Exception {

	private static final long serialVersionUID = 1L;

	private Integer code;
	
	public ApiException(Integer code, String message) {
		super(message);
		this.code = code;
	}
	
	public ApiException(Integer code,String message,Throwable cause){
		super(message,cause);
		this.code = code;
	}
	
	public ApiException(String message) {
		super(message);
	}

	public Integer getCode() {
		return code;
	}

}
