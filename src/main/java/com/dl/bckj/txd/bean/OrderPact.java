/*
 * Wraps a single String field, data, with only a getter and a setter.
 */
package com.dl.bckj.txd.bean;

public class OrderPact extends BaseBean {

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
