/*
 * Stand-in for the Mintegral ad SDK's install record (a vendor ad service, which is not rebuilt; obfuscated name as
 * the install receiver calls it): a package, its state and the time it was recorded.
 */
package com.mintegral.msdk.base.entity;

public class k {
    private String packageName;
    private int state;
    private long time;

    public void a(String packageName) {
        this.packageName = packageName;
    }

    public void a(int state) {
        this.state = state;
    }

    public void a(long time) {
        this.time = time;
    }

    public int b() {
        return state;
    }

    public long c() {
        return time;
    }

    public String d() {
        return packageName;
    }
}
