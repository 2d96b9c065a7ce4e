package com.vallavan.lib.leto.api.bean;

/**
 * One ad of the ad service's answer, as stored JSON (GameUtil). Its fields are read by the ad
 * modules and come with them.
 */
public class AdViewBean {
}
