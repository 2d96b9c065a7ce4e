package com.vallavan.lib.leto.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The API names a module or host API answers; read at registration.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LetoApi {
    /**
     * Kept at run time so registration can read it by reflection. It goes on classes only.
     */
    String[] names();
}
