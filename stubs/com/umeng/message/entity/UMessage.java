package com.umeng.message.entity;

/**
 * Stand-in for a Umeng push message. The app reads none of its fields, so it carries none.
 */
public class UMessage {
}
