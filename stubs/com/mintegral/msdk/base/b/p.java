/*
 * Stand-in for the Mintegral ad SDK's install records table (a vendor ad service, which is not rebuilt; obfuscated
 * name as the install receiver calls it): one "state,time" entry per package in the store.
 */
package com.mintegral.msdk.base.b;

import com.mintegral.msdk.base.entity.k;

public class p {
    private final i store;

    private p(i store) {
        this.store = store;
    }

    public static p a(i store) {
        return new p(store);
    }

    /** The package's record; null when none. */
    public k a(String packageName) {
        String value = packageName == null ? null : store.prefs.getString(packageName, null);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        k record = new k();
        record.a(packageName);
        record.a(Integer.parseInt(parts[0]));
        record.a(Long.parseLong(parts[1]));
        return record;
    }

    public void a(k record) {
        store.prefs.edit().putString(record.d(), record.b() + "," + record.c()).apply();
    }
}
