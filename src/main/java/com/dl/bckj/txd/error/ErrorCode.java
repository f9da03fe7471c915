/*
 * Integer codes used with ApiException. SUCCESS_CODE is compared with the server's resultInfo
 * code, negative values mark transport failures, DATA_ERROR marks unusable bodies, and
 * REQUEST_TIMEOUT_MS sets the Volley timeout.
 */
package com.dl.bckj.txd.error;

/**
 * 预定义的常用的错误代码
 */
public class ErrorCode {
    // 请求成功代码
    public static final Integer SUCCESS_CODE = 10001;
    
    //请求超时时间（毫秒）
    public static final Integer REQUEST_TIMEOUT_MS = 30000;
    
    //默认错误码
    public static final Integer DEFAULT_ERROR = -1;
    
    //超时错误
    public static final Integer TIMEOUT_ERROR = -16;
    
    //验证错误
    public static final Integer AUTH_ERROR = -15;
    
    public static final Integer CANCEL_ERROR = -14;
    
    //无网络连接错误
    public static final Integer NO_CONNECTION_ERROR = -13;
    
    //解析错误
    public static final Integer PARSE_ERROR = -12;
    
    //数据错误
    public static final Integer DATA_ERROR = 0x7FFFFFF0;
}
