package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social platforms; the app signs in with QQ only.
 */
public enum SHARE_MEDIA {
    QQ
}
