/*
 * Subclasses the YSDK WeChat entry activity unchanged, adding no behavior.
 */
package com.dorletor.keng16.tengxun.wxapi;

import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

public class WXEntryActivity extends YSDKWXEntryActivity
{
}
