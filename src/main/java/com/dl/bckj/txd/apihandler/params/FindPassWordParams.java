/*
 * Carries the fields for resetting a password: the user name, an id card number, the code the user
 * received and a password. All are Strings stored and returned unchanged. Nothing is validated
 * here, so unset fields stay null.
 */
package com.dl.bckj.txd.apihandler.params;

public class FindPassWordParams extends ApiParams {

     /*
                idNumber	string	用户身份证
                identifyCode	string	用户收到的验证码
                passWord	string	用户的密码
                userName	string	用户的用户名
     */

    private String idNumber;
    /**
     * Named as in RegisterParams, which carries the same received code.
     */
    private String identifyCode;
    private String passWord;
    private String userName;

    public String getIdNumber() {
        return idNumber;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public String getPassWord() {
        return passWord;
    }

    public String getUserName() {
        return userName;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
