/*
 * Decides whether the current channel and city are blacklisted, and delivers the answer
 * asynchronously through IBlackListListener. If no city is known, getCityInfo asks each
 * IP-location service in cityUrls in turn until one yields a city, and stores it in LoginControl.
 * getBlackList then fetches list metadata; it reuses the cached WhiteListBean when the version
 * matches, and otherwise getBlackListOnServer downloads and caches the full list.
 * checkBlackListBean applies a weekday and time blackout first, then the channel's area list.
 * Every outcome ends in exactly one inBlackList or onFail call on the listener.
 */
package com.vallavan.lib.leto.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.vallavan.lib.leto.db.LoginControl;
import com.vallavan.lib.leto.listener.IBlackListListener;
import com.vallavan.lib.minigame.utils.GameUtil;
import com.pelnefen.game.base.bean.WhiteListBean;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.util.OkHttpUtil;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BlackListUtil {
    /**
     * The order is the fallback order, and each index selects the matching parser branch in
     * getCityFromReponse. Adding or reordering entries requires the same change there.
     */
    private static String[] cityUrls = new String[]{
            "http://ip.taobao.com/service/getIpInfo.php?ip=myip",
            "http://ip.ws.126.net/ipquery",
            "http://pv.sohu.com/cityjson?ie=utf-8",
            "https://restapi.amap.com/v3/ip?key=YOUR_AMAP_KEY"
    };


    /**
     * Always resolves the city by IP, starting with the first lookup service.
     */
    public static void checkBlackList(final Context context, final String channel, final IBlackListListener listener) {
        Log.i("WhiteUtil", "channel: " + channel);
        getCityInfo(context, channel, 0, listener);
    }

    /**
     * A non-empty cityId skips the IP lookup entirely. A null or empty cityId falls back to the
     * full lookup chain.
     */
    public static void checkBlackList(final Context context, final String channel, String cityId, final IBlackListListener listener) {
        Log.i("WhiteUtil", "channel: " + channel + "   ------ city=" + cityId);
        if (TextUtils.isEmpty(cityId)) {
            getCityInfo(context, channel, 0, listener);
            return;
        }
        getBlackList(context, channel, cityId, listener);
    }


    /**
     * The metadata response must have code 200 and a data object with version and url. Other codes
     * report failure, while malformed JSON falls back to the cached list.
     */
    public static void getBlackList(final Context context, final String channel, final String cityId, final IBlackListListener listener) {
        String url = SdkApi.getWhiteList();
        Request.Builder builder = new Request.Builder().get()
                .url(url);

        Request request = builder.build();

        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                listener.onFail("-1", "服务器访问异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() reads the whole body in one call.
                    String resp = response.body().string();
                    JSONObject object = new JSONObject(resp);
                    int code = object.getInt("code");
                    Log.d("WhiteUtil", "resp: " + resp);
                    if (code == 200) {
                        JSONObject data = object.getJSONObject("data");
                        String version = data.getString("version");
                        String url = data.getString("url");
                        // The cached list is used only when both versions are equal and the cached
                        // one is non-empty. A missing cache or a different version, for example
                        // cached "3" against server "4", downloads a fresh copy from the returned
                        // url.
                        WhiteListBean bean = GameUtil.loadWhiteList(context);
                        if (bean != null) {
                            String oldVersion = bean.getVersion();
                            if (!TextUtils.isEmpty(oldVersion) && oldVersion.equals(version)) {
                                checkBlackListBean(channel, cityId, bean, listener);
                            } else {
                                getBlackListOnServer(context, channel, cityId, url, listener);
                            }
                        } else {
                            getBlackListOnServer(context, channel, cityId, url, listener);
                        }
                    } else {
                        listener.onFail("-1", "服务器访问失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparsable metadata is not fatal when a list was cached earlier; that cached
                    // copy is checked without any version comparison.
                    WhiteListBean bean = GameUtil.loadWhiteList(context);
                    if (bean != null) {
                        bean.getVersion();
                        checkBlackListBean(channel, cityId, bean, listener);

                    } else {
                        listener.onFail("-1", "服务器访问异常");
                    }

                }
            }
        });

    }

    /**
     * Downloads the full list from the url given by the metadata response and checks it
     * immediately.
     */
    public static void getBlackListOnServer(final Context context, final String channel, final String cityId, String url, final IBlackListListener listener) {
        Request.Builder builder = new Request.Builder().get()
                .url(url);

        Request request = builder.build();

        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                listener.onFail("-1", "服务器访问异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String resp = response.body().string();
                    JSONObject object = new JSONObject(resp);

                    // The JSON is stored under the "WHITE_LIST" key before it is parsed with Gson.
                    GameUtil.saveJson(context, object.toString(), "WHITE_LIST");
                    WhiteListBean bean = new Gson().fromJson(object.toString(), WhiteListBean.class);
                    checkBlackListBean(channel, cityId, bean, listener);

                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFail("-1", "服务器访问异常");
                }
            }
        });

    }

    /**
     * Recursion walks the index forward one service at a time, so index must be within 0 to
     * cityUrls.length - 1. For example, a failure at index 3 gives nextIndex 4, which is at least
     * the length of 4, so onFail is reported instead of another request.
     */
    public static void getCityInfo(final Context context, final String channel, final int index, final IBlackListListener listener) {
        String url = cityUrls[index];
        Log.i("WhiteUtil", "getCityInfo: " + url);
        Request.Builder builder = new Request.Builder().get()
                .addHeader("accept", "*/*")
                .addHeader("connection", "Keep-Alive")
                .addHeader("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)")
                .url(url);


        Request request = builder.build();

        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure moves on to the next service, or reports failure after the
                // last one.
                e.printStackTrace();
                int nextIndex = index + 1;
                if (nextIndex >= cityUrls.length) {
                    listener.onFail("-1", "IP查询异常");
                } else {
                    getCityInfo(context, channel, nextIndex, listener);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                     String resp = response.body().string();
                     Log.i("WhiteUtil", "getCityInfo resp: " + resp);
                     // An empty city means the service answered but gave no usable city. It is
                     // handled the same way as a network failure and moves on to the next service.
                     String city = getCityFromReponse( index,  resp);

                    if (TextUtils.isEmpty(city)) {
                        int nextIndex = index + 1;
                        if (nextIndex >= cityUrls.length) {
                            listener.onFail("-1", "IP查询失败");
                        } else {
                            getCityInfo(context, channel, nextIndex, listener);
                        }
                    } else {
                        // The city and the current time are stored before the blacklist check, so
                        // callers can later reuse the city through the four-argument
                        // checkBlackList.
                        LoginControl.setCityId(city);
                        LoginControl.setCityUpdateTime(context,System.currentTimeMillis());
                        getBlackList(context, channel, city, listener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    int nextIndex = index + 1;
                    if (nextIndex >= cityUrls.length) {
                        listener.onFail("-1", "IP查询异常");
                    } else {
                        getCityInfo(context, channel, nextIndex, listener);
                    }
                }
            }
        });

    }

    public static boolean ipCheck(String text) {
        if (text != null && !text.isEmpty()) {
            // 定义正则表达式
            String regex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\."
                    + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
                    + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
                    + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
            // 判断ip地址是否与正则表达式匹配
            if (text.matches(regex)) {
                // 返回判断信息
                return true;
            } else {
                return false;
            }
        } else {
            // 返回判断信息
            return false;
        }
    }

    /**
     * Converts Calendar's Sunday-first numbering into Monday = 1 through Sunday = 7, the scale
     * compared against the blacktime week list. For example, Calendar.SUNDAY (1) becomes 7.
     * DAY_OF_WEEK only yields 1 to 7, so the default branch is not reached.
     */
    public static int getWeek() {
        Calendar cal = Calendar.getInstance();
        int date = cal.get(Calendar.DAY_OF_WEEK);
        switch (date) {
            case Calendar.MONDAY: {
                date = 1;
                break;
            }
            case Calendar.TUESDAY: {
                date = 2;
                break;
            }
            case Calendar.WEDNESDAY: {
                date = 3;
                break;
            }
            case Calendar.THURSDAY: {
                date = 4;
                break;
            }
            case Calendar.FRIDAY: {
                date = 5;
                break;
            }
            case Calendar.SATURDAY: {
                date = 6;
                break;
            }
            case Calendar.SUNDAY: {
                date = 7;
                break;
            }
            default: {
                date = 0;
                break;
            }
        }
        return date;
    }

    /**
     * Converts "H:mm" or plain "H" strings to minutes since midnight and tests the current local
     * time against that inclusive range. For example, "22:30" gives 1350 and "23" gives 1380, so
     * 22:45 (1365) is inside. Non-numeric parts throw NumberFormatException.
     */
    public static boolean inTimeDiff(String time, String endTime) {
        String[] split = time.split(":");
        String[] startTime = endTime.split(":");
        Calendar cal = Calendar.getInstance();
        int min = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
        int m = 0;
        if (split.length > 1) {
            m = Integer.parseInt(split[1]);
        }
        int endM = 0;
        if (startTime.length > 1) {
            endM = Integer.parseInt(startTime[1]);
        }
        int start = Integer.parseInt(split[0]) * 60 + m;
        int end = Integer.parseInt(startTime[0]) * 60 + endM;

        return min >= start && min <= end;
    }

    /**
     * The time blackout is checked first and applies to every channel and city. Only outside it
     * does the channel-specific area list matter.
     */
    public static void checkBlackListBean(String channel, String cityId, WhiteListBean bean, IBlackListListener listener) {
        WhiteListBean.BlacktimeBean blacktime = bean.getBlacktime();
        if (blacktime != null) {
            int week = getWeek();
            boolean contains = blacktime.getWeek().contains(week);
            // Both conditions must hold: today's number is in the week list, and the current time
            // falls within starttime to endtime.
            if (contains && BlackListUtil.inTimeDiff(blacktime.getStarttime(), blacktime.getEndtime())) {
                listener.inBlackList(true);
                return;
            }
        }
        // An empty channel is reported as a failure rather than as a not-blacklisted result.
        if (TextUtils.isEmpty(channel)) {
            if (listener != null) {
                listener.onFail("-1", "渠道信息为空");
            }
        } else {
            List<WhiteListBean.BlacklistBean> list = bean.getBlacklist();
            if (list != null && list.size() > 0) {
                // The first entry whose channel equals the given one decides the result, and later
                // entries for the same channel are ignored. The cityId must exactly equal one of
                // its area strings.
                for (WhiteListBean.BlacklistBean item : list) {
                    if (item.getChannel().equals(channel)) {
                        List<String> area = item.getArea();
                        if (listener != null) {
                            listener.inBlackList(area.contains(cityId));
                            return;
                        }
                    }
                }
                // No entry for this channel means the channel is not blacklisted.
                listener.inBlackList(false);
            } else {
                listener.inBlackList(false);
            }
        }
    }

    /**
     * 0 淘宝
     * 1 网易
     * 2 搜狐
     * 3 高德
     */
    public static String getCityFromReponse(int index, String resp) {
        // An empty result signals that no city was found, and getCityInfo then tries the next
        // service.
        String city = "";
        // Service 0 returns JSON with code 0 and data.city. The city is returned exactly as given,
        // unlike the other branches.
        if (index == 0) {
            try {
                JSONObject object = new JSONObject(resp);
                int code = object.getInt("code");
                Log.d("WhiteUtil", "resp: " + resp);
                if (code == 0) {
                    JSONObject data = object.getJSONObject("data");
                    city = data.getString("city");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (index == 1) {
            try {
                // The greedy group captures the brace-delimited text after "localAddress=". If
                // nothing matches, jsonStr stays empty and new JSONObject throws, which is
                // swallowed and leaves city empty.
                String matchStr = "localAddress=(\\{.*\\})";
                Pattern pattern = Pattern.compile(matchStr);
                Matcher matcher = pattern.matcher(resp);
                String jsonStr = "";
                // When there are several matches, the last one wins.
                while (matcher.find()) {
                    jsonStr = matcher.group(1);
                }
                JSONObject data = new JSONObject(jsonStr);
                String name = data.getString("city");
                // Only names ending in 市 are accepted, with that suffix removed; for example,
                // "杭州市" becomes "杭州". Any other name leaves city empty.
                if(name.endsWith("市")){
                    city = name.substring(0,name.length()-1);
                }

            } catch (Exception e) {

            }
        } else if (index == 2) {
            try {
                // The lazy group stops at the first closing brace after "returnCitySN = ". The
                // city name is read from the cname field.
                String matchStr = "returnCitySN = (\\{.*?\\})";
                Pattern pattern = Pattern.compile(matchStr);
                Matcher matcher = pattern.matcher(resp);
                String jsonStr = "";
                while (matcher.find()) {
                    jsonStr = matcher.group(1);
                }
                JSONObject data = new JSONObject(jsonStr);
                String name = data.getString("cname");
                if(name.endsWith("市")){
                    city = name.substring(0,name.length()-1);
                }
            } catch (Exception e) {

            }
        } else if (index == 3) {
            try {
                // Service 3 signals success with status 1 and puts city at the top level. The same
                // 市 suffix rule applies.
                JSONObject object = new JSONObject(resp);
                int code = object.getInt("status");
                if (code == 1) {
                    String name = object.getString("city");
                    if(name.endsWith("市")){
                        city = name.substring(0,name.length()-1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return city;
    }

}
