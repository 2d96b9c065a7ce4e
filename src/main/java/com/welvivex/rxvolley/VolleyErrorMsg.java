/*
 * Maps an HTTP status code, or -1 together with an exception text, to a Chinese message for the
 * user.
 */
package com.welvivex.rxvolley;

public class VolleyErrorMsg {
	public static String getMessage(int code,String s) {
		String msg;
		switch (code) {
		// With -1, the message depends on the text's prefix, and a null text gets the same message
		// as a ConnectException.
		case -1:
			if (s==null) {
				msg="网络连接超时";
			}else if (s.startsWith("java.net.ConnectException:")) {
				msg="网络连接超时";
			}else if (s.startsWith("java.lang.IllegalArgumentException:")) {
				msg="请求参数错误";
			}else {				
				msg="服务器忙";
			}
			break;
		case 400:// Bad Request
			msg = "服务器忙";
			break;
		case 403:// Forbidden
			msg = "服务器忙";
			break;
		case 404:// Not Found
			msg = "服务器忙";
			break;
		case 500:// Server Error
			msg = "服务器忙";
			break;
		case 502:
			msg = "网络不通，请确认您手机已联网";
			break;
		default:
			msg="网络请求错误"+code;
			break;
		}
		return msg;
	}
}
