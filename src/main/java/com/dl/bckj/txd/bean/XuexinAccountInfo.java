/*
 * Holds an account name and password as plain Strings, with a getter and setter for each and no
 * checks on either.
 */
package com.dl.bckj.txd.bean;

/**
 * @功能 学信账号信息
 */
public class XuexinAccountInfo extends BaseBean {

	private String name;// 姓名
	private String passWord;

	public String getName() {
		return name;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
}
