/*
 * Checks how a launched game's UI calls show on LetoActivity. Toasts and dialogs are read through
 * Robolectric's ShadowToast and ShadowDialog, alongside the screen's title, window colours and the
 * share chooser it starts. showModal waits on the user, so it goes through PendingCall, and the
 * test clicks or cancels the dialog before reading the answer.
 */
package com.vallavan.lib.leto.api;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.vallavan.lib.leto.widget.LoadingDialog;
import com.vallavan.lib.leto.widget.ModalDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import air.com.dorletor.trouble3.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A launched game's toasts, dialogs, screen bars and share sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GamePage.ShadowPageWebView.class)
public class UiShareModulesTest extends GamePageBase {

    @Test
    public void toastAndLoading() throws Exception {
        // The toast shows the title text, and hideToast must cancel that same latest toast.
        assertEquals("showToast:ok", errMsg("showToast", "{\"title\":\"Saved\",\"icon\":\"success\"}"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("hideToast:ok", errMsg("hideToast", "{}"));
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
        // Without a title showToast fails instead of showing an empty toast.
        assertEquals("showToast:fail title is not set", errMsg("showToast", "{}"));

        // showLoading opens a LoadingDialog with the title in loading_message; hideLoading must
        // dismiss that same dialog, checked through the kept reference.
        assertEquals("showLoading:ok", errMsg("showLoading", "{\"title\":\"Loading level\"}"));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        assertEquals("Loading level", ((TextView) loading.findViewById(R.id.loading_message)).getText().toString());
        assertEquals("hideLoading:ok", errMsg("hideLoading", "{}"));
        assertFalse(loading.isShowing());
        // mask alone is refused; title is required.
        assertEquals("showLoading:fail title is not set", errMsg("showLoading", "{\"mask\":true}"));
    }

    @Test
    public void modalAnswersTheButtonPressedOrCancel() throws Exception {
        // Creating the PendingCall first opens the dialog before getLatestDialog reads it; the
        // right button answers confirm true and cancel false.
        PendingCall asked = new PendingCall(page, "showModal", "{\"title\":\"Quit?\",\"content\":\"Progress is kept\",\"confirmText\":\"Quit\"}");
        Dialog modal = ShadowDialog.getLatestDialog();
        assertTrue(modal instanceof ModalDialog && modal.isShowing());
        assertEquals("Progress is kept", ((TextView) modal.findViewById(R.id.dlg_msg)).getText().toString());
        // No cancelText is given, so the left button keeps its default text.
        assertEquals("取消", ((TextView) modal.findViewById(R.id.dlg_left_btn)).getText().toString());
        modal.findViewById(R.id.dlg_right_btn).performClick();
        JSONObject answer = asked.answer();
        assertEquals("showModal:ok", answer.getString("errMsg"));
        assertTrue(answer.getBoolean("confirm"));
        assertFalse(answer.getBoolean("cancel"));

        // showCancel false hides the left button as GONE; cancelling the dialog, as the back key
        // would, must still answer with cancel true.
        PendingCall notice = new PendingCall(page, "showModal", "{\"content\":\"New level\",\"showCancel\":false}");
        modal = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, modal.findViewById(R.id.dlg_left_btn).getVisibility());
        modal.cancel();
        assertTrue(notice.answer().getBoolean("cancel"));
        // With neither title nor content the modal is refused.
        assertEquals("showModal:fail title or content must be set", errMsg("showModal", "{\"showCancel\":false}"));
    }

    @Test
    public void navigationBarsAndShareSheet() throws Exception {
        assertEquals("setNavigationBarTitle:ok", errMsg("setNavigationBarTitle", "{\"title\":\"Level 3\"}"));
        assertEquals("Level 3", page.screen.getTitle().toString());
        // backgroundColor #ff8800 becomes the opaque 0xffff8800 on both status and navigation
        // bars; frontColor #000000 asks for dark icons, set as SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
        assertEquals("setNavigationBarColor:ok", errMsg("setNavigationBarColor", "{\"frontColor\":\"#000000\",\"backgroundColor\":\"#ff8800\"}"));
        assertEquals(0xffff8800, page.screen.getWindow().getStatusBarColor());
        assertEquals(0xffff8800, page.screen.getWindow().getNavigationBarColor());
        assertTrue((page.screen.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        // frontColor accepts only #ffffff or #000000, so #ff0000 fails even with a valid
        // background.
        assertEquals("setNavigationBarColor:fail frontColor must be #ffffff or #000000, backgroundColor a colour",
                errMsg("setNavigationBarColor", "{\"frontColor\":\"#ff0000\",\"backgroundColor\":\"#ff8800\"}"));
        assertEquals("setNavigationBarTitle:fail title is not set", errMsg("setNavigationBarTitle", "{}"));

        File shot = new File(page.app.getFilesDir(), "leto/store/1001/shot.png");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        assertEquals("shareAppMessage:ok", errMsg("shareAppMessage", "{\"title\":\"Beat 9 points\",\"imageUrl\":\"wdfile://shot.png\"}"));
        // The share goes out as ACTION_CHOOSER wrapping the send intent in EXTRA_INTENT, with the
        // title as EXTRA_TEXT and the picture as an EXTRA_STREAM content Uri of the app's file
        // authority.
        Intent chooser = shadowOf(page.screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Beat 9 points", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("air.com.dorletor.trouble3.leto.files", stream.getAuthority());
        // An empty title counts as not set.
        assertEquals("shareAppMessage:fail title is not set", errMsg("shareAppMessage", "{\"title\":\"\"}"));
    }
}
