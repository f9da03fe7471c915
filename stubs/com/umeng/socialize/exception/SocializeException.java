package com.umeng.socialize.exception;

/**
 * Stand-in for the Umeng social error handed to UMAuthListener.onError.
 */
public class SocializeException extends Exception {
}
