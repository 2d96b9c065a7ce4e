/*
 * Declares a public class with no fields or methods of its own.
 */
package com.vallavan.lib.leto.cache;

public class CacheManager {
}
