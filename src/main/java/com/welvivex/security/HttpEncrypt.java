/*
 * Builds and checks request signatures. Each signer leaves out any "sign" entry and joins every
 * other key with its value. It sorts those strings, follows each with "|", and appends the middle
 * 16 characters of a 32-character key. It then passes the result through Des3.encode and MD5.md5.
 * decode recomputes the signature from the same map and compares it with the one supplied.
 */
package com.welvivex.security;

import com.kymjs.rxvolley.client.HttpParams;
import com.kymjs.rxvolley.toolbox.HttpParamsEntry;
import com.welvivex.security.des3.Des3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeSet;

public class HttpEncrypt {
	public static void main(String[] args) {
	}
	
	/**
	 * android app接口参数签名常用工具类
	 * @param params
	 * @return
	 */
	public static String getAppSign(Map<String, String> params, String appEncryptKey) {
		// A null map is signed as if it were empty, so the base string holds only the key slice,
		// if any.
		if (params == null) {
			params = new HashMap<String, String>();
		}

		String sign = null;
		StringBuffer sb = new StringBuffer();
		Set<Entry<String, String>> set = params.entrySet();
		Iterator<Entry<String, String>> it = set.iterator();

		// The TreeSet orders entries by their joined key and value text and drops exact
		// duplicates, so {b=2, a=1} gives "a1|b2|".
		Set<String> paramsKeySet = new TreeSet<String>();
		while (it.hasNext()) {
			Entry<String, String> en = it.next();

			// A "sign" entry stays out of the base string, and the computed result replaces the
			// value stored here.
			if ("sign".equals(en.getKey())) {
				sign = en.getValue();
			} else {
				paramsKeySet.add(en.getKey() + en.getValue());
			}
		}

		for (String one : paramsKeySet) {
			sb.append(one).append("|");
		}
		
		// Only a key of exactly 32 characters contributes, and only its characters 8 through 23; a
		// null or other-length key adds nothing.
		if (appEncryptKey!=null && appEncryptKey.length()==32) {
			sb.append(appEncryptKey.substring(8, 24));
		}

		try {
			sign = MD5.md5(Des3.encode(sb.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			sign = "exception";
		}
		return sign;
	}
	/**
	 * android app接口参数签名常用工具类
	 * @param params
	 * @return
	 */
	public static String getAppSign(HttpParams params, String appEncryptKey) {
		if (params == null) {
			params = new HttpParams();
		}

		String sign = null;
		StringBuffer sb = new StringBuffer();
		// Entries come from getUrlParamsMap, and each k and v are joined as in the map variant.
		ArrayList<HttpParamsEntry> paramsList = params.getUrlParamsMap();

		Set<String> paramsKeySet = new TreeSet<String>();
		for (HttpParamsEntry en : paramsList) {

			if ("sign".equals(en.k)) {
				sign = en.v;
			} else {
				paramsKeySet.add(en.k + en.v);
			}
		}

		for (String one : paramsKeySet) {
			sb.append(one).append("|");
		}
		
		if (appEncryptKey!=null && appEncryptKey.length()==32) {
			sb.append(appEncryptKey.substring(8, 24));
		}

		try {
			sign = MD5.md5(Des3.encode(sb.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			sign = "exception";
		}
		return sign;
	}

	/**
	 * android接口签名获取
	 * 
	 * @param params
	 * @return
	 */
	public static String getSign(Map<String, String[]> params, String appEncryptKey) {
		if (params == null) {
			params = new HashMap<String, String[]>();
		}

		String sign = null;
		StringBuffer sb = new StringBuffer();
		Set<Entry<String, String[]>> set = params.entrySet();
		Iterator<Entry<String, String[]>> it = set.iterator();

		Set<String> paramsKeySet = new TreeSet<String>();
		while (it.hasNext()) {
			Entry<String, String[]> en = it.next();

			if ("sign".equals(en.getKey())) {
				// A multi-valued parameter contributes only its first value, via getValue.
				sign = getValue(en);
			} else {
				paramsKeySet.add(en.getKey()+getValue(en));
			}
		}

		for (String one : paramsKeySet) {
			sb.append(one).append("|");
		}
		
		if (appEncryptKey!=null && appEncryptKey.length()==32) {
			sb.append(appEncryptKey.substring(8, 24));
		}

		try {
			sign = MD5.md5(Des3.encode(sb.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			sign = "exception";
		}
		return sign;
	}

	/**
	 * 签名校验，正确返回true
	 * 
	 * @param params
	 * @return
	 */
	public static boolean decode(Map<String, String[]> params, String appEncryptKey) {
		// params must be non-null here, unlike in getSign; a missing or empty sign array compares
		// as the empty string.
		String[] values=params.get("sign");
		String sign=(values!=null&&values.length>0)?values[0]:"";
		
		if (sign.equals(getSign(params, appEncryptKey))) {
			return true;
		}else {
			return false;
		}
		
	}
	public static String getValue(Map.Entry<String, String[]> entry) {		
		String[] values=entry.getValue();
		// A null or zero-length array gives the empty string, so the key alone enters the base
		// string.
		return (values!=null&&values.length>0)?values[0]:"";
	}
}
