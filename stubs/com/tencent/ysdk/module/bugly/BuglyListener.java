/*
 * Stand-in for the YSDK crash reporter's BuglyListener (a vendor service, which is not rebuilt): the extra text and
 * data a crash report would carry. No report is sent here.
 */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
