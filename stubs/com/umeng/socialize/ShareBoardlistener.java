/*
 * Stand-in for the social SDK's share board listener (a sign-in and share service, which is not rebuilt): the
 * platform the user tapped on the board.
 */
package com.umeng.socialize;

public interface ShareBoardlistener {
    void onclick(SHARE_MEDIA platform);
}
