package com.vallavan.lib.leto.model;

/**
 * Answer of a sent SMS code: its presence is the success.
 */
public class SmsSendResultBean {
}
