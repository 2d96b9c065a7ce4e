/*
 * Holds two settings, a host API dispatcher and a debug flag, that callers set on the nested
 * Builder and fix by calling build(). The config copies both values once when it is built and has
 * no setters, so later changes to the Builder do not reach it.
 */
package com.vallavan.lib.leto.config;

import com.vallavan.lib.leto.remote.IHostApiDispatcher;

public class LetoConfig {

    public final static String VERSION = "1.0.0";

    private IHostApiDispatcher hostApiDispatcher;
    private boolean debug;

    /**
     * Private, so instances come only from Builder.build(); a dispatcher left unset stays null.
     */
    private LetoConfig(Builder builder) {
        hostApiDispatcher = builder.hostApiDispatcher;
        debug = builder.debug;
    }

    public IHostApiDispatcher hostApiDispatcher() {
        return hostApiDispatcher;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private IHostApiDispatcher hostApiDispatcher;
        private boolean debug;

        public Builder setHostApiDispatcher(IHostApiDispatcher hostApiDispatcher) {
            this.hostApiDispatcher = hostApiDispatcher;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public LetoConfig build() {
            return new LetoConfig(this);
        }
    }
}
