/*
 * Stand-in for the social SDK's list of platforms (a sign-in and share service, which is not rebuilt): the platforms
 * the share board offers.
 */
package com.umeng.socialize;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
