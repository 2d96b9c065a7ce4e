/*
 * Tests how OnlineTaskHandler loads the online parameters, the review switch and the one-time
 * promotion from StandInServer. Each test starts StartActivity with Waits.launch and polls the
 * main looper with Waits.until. A read made before any reply falls back to the copy stored in
 * ShareManager, and a reply overwrites both the loaded data and that stored key. The review and
 * promotion cases load a second time, so they call Waits.stop first, and tearDown stops any timer
 * a start left running.
 */
package rentebex.ipk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rentebex.ipk.agent.activity.StartActivity;
import rentebex.ipk.agent.taskhandler.OnlineTaskHandler;
import rentebex.ipk.general.RUtils;
import rentebex.ipk.general.ShareManager;
import standin.KengApiRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineParametersTest {

    @After
    public void tearDown() {
        // OnlineTaskHandler keeps static state, so without this stop the next test would inherit
        // this test's timer and data.
        Waits.stop();
    }

    @Test
    public void parametersAreStoredAndRead() {
        ShareManager.init(RuntimeEnvironment.getApplication());
        // ShareManager is initialised first so this stored value counts as a reply from an earlier
        // run.
        ShareManager.updateKey("PAY_AMOUNT_NO_AD", "9");
        // Clears loaded data, so the reads below see no reply and use the stored copy.
        OnlineTaskHandler.destroy();
        // before the reply: the stored copy of an earlier one, else "error json"
        assertEquals("9", OnlineTaskHandler.getOnlineString("PAY_AMOUNT_NO_AD"));
        assertEquals("error json", OnlineTaskHandler.getOnlineString("not_sent"));

        Waits.launch();
        // Polls until the reply is in; the server's 6 then replaces the stored 9.
        Waits.until(() -> OnlineTaskHandler.getOnlineData() != null);
        assertEquals("6", OnlineTaskHandler.getOnlineString("PAY_AMOUNT_NO_AD"));
        // getOnlineInteger reads the same string, so "6" gives 6, while a missing name's "error
        // json" gives 0.
        assertEquals(6, OnlineTaskHandler.getOnlineInteger("PAY_AMOUNT_NO_AD"));
        // The reply is written back to ShareManager, which the next run's first read falls back
        // to.
        assertEquals("6", ShareManager.getString("PAY_AMOUNT_NO_AD"));
        assertEquals("error json", OnlineTaskHandler.getOnlineString("not_sent"));
        assertEquals(0, OnlineTaskHandler.getOnlineInteger("not_sent"));
    }

    @Test
    public void theReviewSwitchFollowsTheServerAndIsOnWhenItFails() {
        StandInServer s = StandInServer.start();
        ActivityController<StartActivity> start = Waits.launch();
        Waits.until(() -> Waits.logged("审核状态[关]"));
        assertFalse(OnlineTaskHandler.isReview());
        assertFalse(RUtils.getIsReview());

        Waits.stop();
        // A body that is not JSON makes the switch load fail, and a failed load turns review on.
        s.route("/api/getAuditSwitch", r -> "busy".getBytes());
        try {
            OnlineTaskHandler.loadOnlineData(start.get());
            Waits.until(() -> Waits.logged("默认审核"));
            assertTrue(OnlineTaskHandler.isReview());
            assertTrue(RUtils.getIsReview());
        } finally {
            // Restores the default routes even when an assertion fails, so later tests see the
            // usual replies.
            KengApiRoutes.register(s);
        }
    }

    @Test
    public void thePromotionIsActivatedOnce() {
        // Clears the recorded requests so only this test's /api/active call is found below.
        StandInServer.start().clearRequests();
        ActivityController<StartActivity> start = Waits.launch();
        Waits.until(() -> "true".equals(ShareManager.getString("KENG_PROMOTION_DO")));
        assertEquals("P2024", StandInServer.start().requests().stream()
                .filter(r -> r.path.equals("/api/active")).findFirst().get().query.get("code"));

        Waits.stop();
        // The second load brings the parameters count to 2, but the stored KENG_PROMOTION_DO of
        // "true" keeps /api/active at one call.
        OnlineTaskHandler.loadOnlineData(start.get());
        Waits.until(() -> Waits.requests("/api/getParameters") == 2);
        assertEquals(1, Waits.requests("/api/active"));
    }
}
