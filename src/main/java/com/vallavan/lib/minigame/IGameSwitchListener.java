package com.vallavan.lib.minigame;

/**
 * A game of the centre's screens is ready (unpacked at gamePath's game, or a page for classify
 * 10): the screen launches it. The three forms carry more of the game's fields.
 */
public interface IGameSwitchListener {

    void onJump(String gameId, String gamePath);

    void onJump(String gameId, String gamePath, int is_big_game, String apkurl, String apkpackagename, String name,
                int is_cps, String splash_pic);

    /**
     * Each form adds fields to the one before; a listener has to handle all three.
     */
    void onJump(String gameId, String gamePath, int is_big_game, String apkurl, String apkpackagename, String name,
                int is_cps, String splash_pic, int is_kp_ad, int is_more, String icon, String share_url,
                String share_msg, String packageurl, int classify);
}
