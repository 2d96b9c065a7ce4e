/*
 * Stand-in for the social SDK's share result listener (a sign-in and share service, which is not rebuilt).
 */
package com.umeng.socialize;

public interface UMShareListener {
    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable error);

    /** platform is null when the share board was closed without a choice. */
    void onCancel(SHARE_MEDIA platform);
}
