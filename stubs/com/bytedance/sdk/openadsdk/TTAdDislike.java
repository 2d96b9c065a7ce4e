/*
 * Stand-in for the Pangle ad SDK's TTAdDislike (a vendor ad service, which is not rebuilt): the answer of the
 * banner's "not interested" control.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
