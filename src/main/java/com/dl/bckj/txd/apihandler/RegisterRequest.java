package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.apihandler.params.ApiParams;
import com.dl.bckj.txd.apihandler.params.RegisterParams;
import com.dl.bckj.txd.error.ApiRequest;

/**
 * 名称: 请求注册接口<br>
 * 
 * @param userName  用户名
 * @param passWord 密码
 * @param deviceToken 设备token
 * @param identifyCode 验证码
 * @param recommend 推广人码
 */
public class RegisterRequest extends ApiRequest<String> {

  private RegisterParams params;
  
  private static final String TAG = RegisterRequest.class.getName();

  /**
   * All five values go into one RegisterParams object, which setRequestParams sends in place of whatever
   * the caller passes.
   */
  public RegisterRequest(String userName, String passWord, String deviceToken, String identifyCode, String recommend) {
    super();
    params = new RegisterParams();
    params.setDeviceToken(deviceToken);
    params.setIdentifyCode(identifyCode);
    params.setPassWord(passWord);
    params.setRecommend(recommend);
    params.setUserName(userName);
  }

  @Override
  public int getMethod() {
    return Request.Method.POST;
  }
  
  /**
   * The argument shadows the field, so this.params is required to pass the stored object.
   */
  @Override
  protected void setRequestParams(ApiParams params) {
    super.setRequestParams(this.params);
  }

  @Override
  public String getUrlPath() {
    return "/apiRegister";
  }

  @Override
  public String getTag() {
    return TAG;
  }

}
