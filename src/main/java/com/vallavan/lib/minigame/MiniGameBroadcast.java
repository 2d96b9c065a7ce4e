/*
 * Declares a class with no fields or methods of its own.
 */
package com.vallavan.lib.minigame;

public class MiniGameBroadcast {
}
