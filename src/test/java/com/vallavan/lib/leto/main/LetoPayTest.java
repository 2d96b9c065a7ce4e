package com.vallavan.lib.leto.main;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import air.com.dorletor.trouble3.R;

import com.vallavan.lib.leto.api.bean.CustomPayParam;
import com.vallavan.lib.leto.api.bean.PaymentCallbackInfo;
import com.vallavan.lib.leto.api.bean.PaymentErrorMsg;
import com.vallavan.lib.leto.api.payment.OnPaymentListener;
import com.vallavan.lib.leto.login.LoginTestSupport;
import com.vallavan.lib.leto.login.MgcLoginActivity;
import com.welvivex.security.des3.Des3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.LetoLoginRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leto.showPay: the checks, the server's pay page in WebPayActivity, and its result at the listener. */
@RunWith(RobolectricTestRunner.class)
public class LetoPayTest {
    /**
     * "paid <orderId> <money> <msg>" or "error <code> <msg>", in the order they arrived.
     */
    private final List<String> heard = new ArrayList<>();
    private final OnPaymentListener listener = new OnPaymentListener() {
        public void paymentSuccess(PaymentCallbackInfo result) {
            heard.add("paid " + result.getOrderId() + " " + result.money + " " + result.msg);
        }

        public void paymentError(PaymentErrorMsg result) {
            heard.add("error " + result.code + " " + result.msg);
        }
    };
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = LoginTestSupport.startPlatform();
    }

    @After
    public void tearDown() throws Exception {
        LetoLoginRoutes.pays = false;
        LoginTestSupport.logout();
    }

    private static CustomPayParam order(float price) {
        CustomPayParam order = new CustomPayParam();
        // Every field is filled in, so a test can clear one to see showPay refuse the order.
        order.setCp_order_id("cp-77");
        order.setProduct_price(price);
        order.setProduct_id("gem60");
        order.setProduct_name("元宝");
        order.setExt("role=7");
        return order;
    }

    /** Leto.showPay after a login; the pay screen it opens. */
    private ActivityController<WebPayActivity> openPay(CustomPayParam order) throws Exception {
        LoginTestSupport.login(app);
        Leto.getInstance().showPay("1001", order, listener);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(WebPayActivity.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(WebPayActivity.class, start).setup();
    }

    /** What a browser does with the pay page: opens it, follows its pay link, and goes where that page sends it (a game's pay too). */
    public static void payOnThePage(WebPayActivity screen) throws Exception {
        WebView web = screen.findViewById(R.id.mgc_sdk_pay_webview);
        // The pay page's address, as onCreate() loaded it, with the order's params in its query.
        URL page = new URL(shadowOf(web).getLastLoadedUrl());
        // The pay link may be relative, so it is resolved against the page's address.
        URL link = new URL(page, find(get(page), "href=\"([^\"]+)\""));
        // The page behind the link names the result address after url=; that address carries the
        // encoded result.
        String back = find(get(link), "url=([^\"]+)\"");
        // True means the client took the address as the result and handled it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back));
    }

    private static String get(URL url) throws Exception {
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read() returns no bytes, then decodes the whole body as UTF-8.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        // On a miss, the failure message is the text that was searched.
        assertTrue(text, m.find());
        return m.group(1);
    }

    @Test
    public void payFailsUnlessTheServiceIsSetToPay() throws Exception {
        ActivityController<WebPayActivity> screen = openPay(order(6f));
        // The title is the product name, two spaces and the price with two decimals.
        assertEquals("元宝  ¥6.00", ((TextView) screen.get().findViewById(R.id.mgc_sdk_tv_charge_title)).getText().toString());
        payOnThePage(screen.get());
        assertEquals("[error -1 支付未完成]", heard.toString());
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        // The destroy after a result adds no cancel, so exactly one result is heard.
        assertEquals("one result only", 1, heard.size());
    }

    @Test
    public void payGoesThroughWhenTheServiceIsSetToPay() throws Exception {
        LetoLoginRoutes.pays = true;
        ActivityController<WebPayActivity> screen = openPay(order(6f));
        // Recreating the screen, as a rotation does, must not report a cancel.
        screen.recreate();
        assertEquals("a rotation is no cancel", 0, heard.size());
        payOnThePage(screen.get());
        assertEquals(1, heard.size());
        // The server's order id is MGC followed by digits, and the money is the 6f price.
        assertTrue(heard.get(0), heard.get(0).matches("paid MGC\\d+ 6\\.0 支付成功"));
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void payWithoutLoginOpensTheLoginInstead() throws Exception {
        // Without a login, the login screen opens in its fast-login type and the pay screen never
        // opens.
        Leto.getInstance().showPay("1001", order(6f), listener);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(MgcLoginActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("the login for a pay", MgcLoginActivity.TYPE_FAST_LOGIN, start.getIntExtra("type", -1));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void incompleteOrdersAreRefusedAndPricesCutToCents() throws Exception {
        LoginTestSupport.login(app);
        CustomPayParam order = order(6f);
        order.setCp_order_id(null);
        Leto.getInstance().showPay("1001", order, listener);
        // Each refused order shows a toast and starts no screen.
        assertEquals("订单号不能为空！", ShadowToast.getTextOfLatestToast());
        order = order(6f);
        order.setExt(null);
        Leto.getInstance().showPay("1001", order, listener);
        assertEquals("cp扩展参数不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // 12.345 becomes 12.34 both on the order object and in the price the pay screen receives.
        order = order(12.345f);
        Leto.getInstance().showPay("1001", order, listener);
        assertEquals(12.34f, order.getProduct_price(), 0.0001f);
        assertEquals(12.34f, shadowOf(app).getNextStartedActivity().getFloatExtra("price", 0), 0.0001f);
    }

    @Test
    public void leavingThePageOrAForgedResultIsNoPayment() throws Exception {
        ActivityController<WebPayActivity> screen = openPay(order(6f));
        // The back button finishes the screen without a result, so destroying it reports cancel
        // -2.
        screen.get().findViewById(R.id.mgc_sdk_tv_back).performClick();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        assertEquals("[error -2 用户取消支付]", heard.toString());

        // a "paid" result not encoded with this order's key is not believed
        heard.clear();
        screen = openPay(order(6f));
        WebView web = screen.get().findViewById(R.id.mgc_sdk_pay_webview);
        // The result says paid but is encoded with a key other than this order's, so the screen
        // cannot decode it and reports -1.
        String forged = Des3.encode("{\"status\":1,\"orderId\":\"MGC0\",\"money\":6.0}", "0123456789abcdef0123456789abcdef");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://api.mgc.example/mgc/pay/result?data=" + URLEncoder.encode(forged, "UTF-8"));
        assertEquals("[error -1 支付结果无效]", heard.toString());
    }
}
