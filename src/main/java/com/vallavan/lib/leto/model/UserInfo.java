package com.vallavan.lib.leto.model;

/**
 * A remembered account.
 */
public class UserInfo {
    /**
     * Plain public fields with no checks; either one is null until it is set.
     */
    public String username;
    public String password;
}
