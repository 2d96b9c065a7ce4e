/*
 * Exercises SMS-code login through two entry points against StandInServer: the dialog opened by
 * LetoManager.showLogin and the MgcLoginActivity screen started by Leto.showLogin. setUp starts
 * the platform through LoginTestSupport with no stored login, then registers a listener that
 * appends each login outcome to heard as a string. The tests wait on that list with until and
 * compare its toString. openDialog and openScreen return the UI, and fill types the phone and code
 * into a form. tearDown clears LoginControl's static caches so that a login does not carry into
 * later tests in the same JVM.
 */
package com.vallavan.lib.leto.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import air.com.dorletor.trouble3.R;

import com.vallavan.lib.leto.LetoManager;
import com.vallavan.lib.leto.api.bean.LoginErrorMsg;
import com.vallavan.lib.leto.db.LoginControl;
import com.vallavan.lib.leto.db.impl.UserLoginInfodao;
import com.vallavan.lib.leto.main.Leto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static com.vallavan.lib.leto.login.LoginTestSupport.CODE;
import static com.vallavan.lib.leto.login.LoginTestSupport.PHONE;
import static com.vallavan.lib.leto.login.LoginTestSupport.TOKEN;
import static rentebex.ipk.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login dialog (LetoManager.showLogin) and the login screen (Leto.showLogin) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Outcomes in arrival order, each "success" or "error <code> <msg>". Comparing
     * heard.toString() with a value such as "[success]" checks both that exactly one outcome
     * arrived and which one it was.
     */
    private final List<String> heard = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = LoginTestSupport.startPlatform();
        // The assertions read login outcomes only through this listener. It writes into this test
        // instance's own heard list.
        LetoManager.getInstance().addLoginListener(new MgcLoginListener() {
            public void loginError(LoginErrorMsg error) {
                // For example, a refused code gives "error 400 验证码错误" and leaving the screen gives
                // "error -2 用户取消登陆".
                heard.add("error " + error.code + " " + error.msg);
            }

            public void loginSuccess() {
                heard.add("success");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        LoginTestSupport.logout();
    }

    /**
     * Shows the dialog over a freshly set-up plain Activity and takes it from
     * ShadowDialog.getLatestDialog. This relies on showLogin creating the dialog synchronously.
     */
    private Dialog openDialog() {
        LetoManager.getInstance().showLogin(Robolectric.buildActivity(Activity.class).setup().get());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The started intent must name MgcLoginActivity and carry FLAG_ACTIVITY_NEW_TASK, which
     * Android needs for a start from a non-activity context such as the Application whose shadow
     * recorded it. Building the activity from that same intent passes its extras (isPay) through.
     */
    private ActivityController<MgcLoginActivity> openScreen(boolean isPay) {
        Leto.getInstance().showLogin(isPay);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(MgcLoginActivity.class.getName(), start.getComponent().getClassName());
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return Robolectric.buildActivity(MgcLoginActivity.class, start).setup();
    }

    /**
     * Looks both fields up by id under the root it is given, so the same method serves the dialog
     * and the screen. Passing an empty code leaves the code field blank, as done before requesting
     * the SMS.
     */
    private static void fill(View form, String phone, String code) {
        ((TextView) form.findViewById(R.id.mgc_sdk_et_loginAccount)).setText(phone);
        ((TextView) form.findViewById(R.id.mgc_sdk_et_sms_code)).setText(code);
    }

    @Test
    public void dialogLogsInWithTheSmsCode() throws Exception {
        // A token stored before opening lets the next assertion prove that showLogin drops the
        // earlier session.
        LoginControl.saveUserToken("old-session");
        Dialog dialog = openDialog();
        assertFalse("the old login is cleared", LoginControl.isLogin());
        // getRootView of the submit button gives the dialog's whole view tree, where fill finds
        // both text fields.
        View form = dialog.findViewById(R.id.mgc_sdk_btn_loginSubmit).getRootView();
        fill(form, PHONE, "");
        Button send = form.findViewById(R.id.mgc_sdk_btn_send_sms_code);
        send.performClick();
        // The button text becomes "120秒" only after the SMS request succeeds. The button stays
        // unclickable while it counts down.
        until(() -> "120秒".contentEquals(send.getText()));
        assertFalse(send.isClickable());

        fill(form, PHONE, CODE);
        form.findViewById(R.id.mgc_sdk_btn_loginSubmit).performClick();
        // The login request completes asynchronously, so the test polls until the listener adds
        // the first outcome.
        until(() -> !heard.isEmpty());
        assertEquals("[success]", heard.toString());
        assertFalse(dialog.isShowing());
        assertEquals(TOKEN, LoginControl.getUserToken());
        assertEquals(PHONE, LoginControl.getUserId());
        // "20001" is the member id the server returns for PHONE's account.
        assertEquals("20001", LoginControl.getMemId());

        // the send button comes back after 120 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        // 119 s of looper time is not enough; one more second restores the label "获取验证码" and
        // clickability, so the countdown ends at exactly 120 s.
        assertFalse(send.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isClickable());
    }

    @Test
    public void dialogReportsAWrongCode() throws Exception {
        Dialog dialog = openDialog();
        // "000000" is a code the server refuses with 400.
        fill(dialog.findViewById(R.id.mgc_sdk_btn_loginSubmit).getRootView(), PHONE, "000000");
        dialog.findViewById(R.id.mgc_sdk_btn_loginSubmit).performClick();
        until(() -> !heard.isEmpty());
        assertEquals("[error 400 验证码错误]", heard.toString());
        assertTrue("the dialog stays for another try", dialog.isShowing());
        assertFalse(LoginControl.isLogin());
    }

    @Test
    public void dialogRefusesEmptyOrMalformedInput() throws Exception {
        Dialog dialog = openDialog();
        View form = dialog.findViewById(R.id.mgc_sdk_btn_loginSubmit).getRootView();
        View send = form.findViewById(R.id.mgc_sdk_btn_send_sms_code), submit = form.findViewById(R.id.mgc_sdk_btn_loginSubmit);
        // The phone field is still empty here, so the click only toasts and sends nothing.
        send.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // "1380013800" has ten digits, one short, so submit refuses it before any request is made.
        fill(form, "1380013800", CODE);
        // Reset so that the next assertion sees a toast from this click rather than the identical
        // earlier one.
        ShadowToast.reset();
        submit.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // "23800138000" has eleven digits but starts with 2. It is still refused, so the phone
        // check covers more than the length.
        fill(form, "23800138000", "");
        ShadowToast.reset();
        send.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A code of only spaces gets the empty-code message, so the code is trimmed before it is
        // checked.
        fill(form, PHONE, "  ");
        submit.performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // The sleep and looper idle give any stray request time to arrive before the test asserts
        // that no /mgc/sms or /mgc/user path was called and no outcome was reported.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StandInServer.start().requests().stream().noneMatch(r -> r.path.matches("/mgc/(sms|user)/.*")));
        assertTrue(heard.isEmpty());
    }

    @Test
    public void screenLogsInWithTheSmsCode() throws Exception {
        ActivityController<MgcLoginActivity> screen = openScreen(false);
        View form = screen.get().getMgcLoginView();
        // With no stored account the SMS form shows and the quick-login view is hidden.
        assertEquals(View.VISIBLE, form.getVisibility());
        assertEquals(View.GONE, screen.get().getMgcFastLoginView().getVisibility());
        fill(form, PHONE, "");
        form.findViewById(R.id.mgc_sdk_btn_send_sms_code).performClick();
        until(() -> "120秒".contentEquals(((Button) form.findViewById(R.id.mgc_sdk_btn_send_sms_code)).getText()));
        fill(form, PHONE, CODE);
        form.findViewById(R.id.mgc_sdk_btn_loginSubmit).performClick();
        until(() -> !heard.isEmpty());
        // A success finishes the screen. Destroying it afterwards checks that teardown does not
        // add a cancel error after the success.
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        assertEquals("a finished login is no cancel", "[success]", heard.toString());
        assertEquals(TOKEN, LoginControl.getUserToken());
    }

    @Test
    public void quickLoginIsOfferedAfterAFirstLogin() throws Exception {
        // isPay true with no account yet still shows the form. heard is cleared afterwards to drop
        // whatever closing this first screen reported.
        ActivityController<MgcLoginActivity> screen = openScreen(true);
        assertEquals("no account yet: the SMS form", View.VISIBLE, screen.get().getMgcLoginView().getVisibility());
        screen.pause().stop().destroy();
        heard.clear();

        // Logs in through LoginInteract.submitLogin, which stores the account that the next screen
        // offers for quick login.
        LoginTestSupport.login(app);
        screen = openScreen(true);
        // Opening the screen clears the active login but keeps the stored account, whose phone the
        // fast view shows.
        assertFalse("the screen cleared the login", LoginControl.isLogin());
        View fast = screen.get().getMgcFastLoginView();
        assertEquals(View.VISIBLE, fast.getVisibility());
        assertEquals(PHONE, ((TextView) fast.findViewById(R.id.mgc_sdk_tv_fastUserName)).getText().toString());
        // the login ends 3 s after the server's answer
        until(() -> {
            // Each poll advances the looper by 3 s, the delay after the server's answer. Polling
            // lets the network reply arrive between advances.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return !heard.isEmpty();
        });
        assertEquals("[success]", heard.toString());
        assertTrue(screen.get().isFinishing());
        assertEquals(TOKEN, LoginControl.getUserToken());
    }

    @Test
    public void refusedQuickLoginFallsBackToTheForm() throws Exception {
        // Stores the known phone with the token "tk-expired", which the server refuses. The screen
        // then falls back to the form with the phone prefilled, shows a toast, and reports no
        // outcome.
        UserLoginInfodao.getInstance(app).saveUserLoginInfo(PHONE, "tk-expired");
        ActivityController<MgcLoginActivity> screen = openScreen(true);
        until(() -> screen.get().getMgcLoginView().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.get().getMgcFastLoginView().getVisibility());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, ((TextView) screen.get().findViewById(R.id.mgc_sdk_et_loginAccount)).getText().toString());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void leavingTheScreenReportsACancel() throws Exception {
        ActivityController<MgcLoginActivity> screen = openScreen(false);
        // The back icon finishes the screen. Only after destroy does the listener get the single
        // cancel error, and no login is stored.
        screen.get().findViewById(R.id.iv_back).performClick();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        assertEquals("[error -2 用户取消登陆]", heard.toString());
        assertFalse(LoginControl.isLogin());
    }
}
