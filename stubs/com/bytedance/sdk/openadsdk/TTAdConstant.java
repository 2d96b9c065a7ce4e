/*
 * Stand-in for the Pangle ad SDK's TTAdConstant (a vendor ad service, which is not rebuilt): a video's orientation.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;
    int HORIZONTAL = 2;
}
