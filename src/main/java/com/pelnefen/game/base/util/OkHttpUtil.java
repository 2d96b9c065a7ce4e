package com.pelnefen.game.base.util;

/**
 * The platform's shared OkHttp client, under the name the game centre's files import: the mini-game
 * API's one (com.vallavan.lib.leto.utils.OkHttpUtil: enqueue, downLoadFile, appendUrlParam, ...).
 */
public class OkHttpUtil extends com.vallavan.lib.leto.utils.OkHttpUtil {
}
