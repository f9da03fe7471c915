/*
 * Shared networking constants; ApiRequest uses ContentType to decide whether a request is sent as
 * multipart form data or JSON, and which Content-Type header it gets.
 */
package com.dl.bckj.txd.error;

/**
 * 常量配置信息
 */ 
public class NetworkConfig {
	public enum ContentType {
		kPlain, kJson, kFormData,
	}
    public static final String DEFAULT_QUEUE_NAME = "com.dl.bckj.txd.volley.QUEUE_DEFAULT";
    public static final String REQUEST_CACHE_DIR = "volley/request";
    public static final String IMAGE_CACHE_DIR = "volley/image";       
    public static final int THREAD_POOL_SIZE = 5;    
    public static final int DISK_CACHE_BYTES = 50 * 1024 * 1024;     // 50M disk cache.
}
