package com.dl.bckj.txd.error;

/**
 * 响应监听器
 * @param <ResponseType> 响应类型注释
 */
public interface ResponseListener<ResponseType> {
    /**
     * 发生错误时调用
     * @param e Api异常
     */
    void onError(ApiException e);

    /**
     * 成功执行时调用
     * @param response 响应
     */
    void onSuccess(ResponseType response);
}
