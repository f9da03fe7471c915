/*
 * Collects constants for network requests: a queue tag, cache directory names, a pool size and the
 * request body types.
 */
package com.dl.bckj.txd.network;

/**
 * 网络请求相关配置信息。
 */
public class RequestOptions {

    /**
     * 网络请求对象队列标签
     */
    public static final String DEFAULT_QUEUE_TAG = "com.dl.bckj.txd.volley.QUEUE_DEFAULT";

    public static final String REQUEST_CACHE_DIR = "volley/request";

    public static final String IMAGE_CACHE_DIR = "volley/image";

    public static final int DEFAULT_POOL_SIZE = 5;
    /**
     * 50 MiB, that is 50 × 1024 × 1024 = 52,428,800 bytes.
     */
    public static final int IMAGE_CACHE_SIZE = 50 * 1024 * 1024;

    public enum RequestType {
        kPlain,
        kJson,
        kFormData,
    }
}
