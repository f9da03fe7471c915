/*
 * A checked exception that carries an optional Integer code alongside its message and cause.
 */
package com.dl.bckj.txd.network;

/**
 * 自定义的错误类型。
 */
public class ResponseError extends Exception {

    private static final long serialVersionUID = 1L;
    private Integer code;

    public ResponseError(Integer code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public ResponseError(Integer code, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.code = code;
    }

    /**
     * Leaves code null, so getCode on an error built this way returns null.
     */
    public ResponseError(String detailMessage) {
        super(detailMessage);
    }

    public Integer getCode() {
        return code;
    }
}
