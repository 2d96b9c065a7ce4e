/*
 * Stand-in for the YSDK sign-in SDK's UserRelationRet (a vendor sign-in service, which is not rebuilt): a friends
 * answer of a sign-in platform. A guest has none, so none is sent.
 */
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
