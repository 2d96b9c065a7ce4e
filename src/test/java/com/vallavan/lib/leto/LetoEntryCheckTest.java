/*
 * Tests LetoManager.isShow, which answers through an IBlackListListener after its server requests
 * finish. The platform is started on StandInServer for each test. into turns the listener's
 * callbacks into the strings "open", "black" or "fail <code>", and check polls until one arrives.
 * The last test calls BlackListUtil.checkBlackListBean directly on a list parsed from JSON,
 * without the server. tearDown restores whiteListUp because it is static.
 */
package com.vallavan.lib.leto;

import android.app.Application;

import com.google.gson.Gson;
import com.pelnefen.game.base.bean.WhiteListBean;
import com.vallavan.lib.leto.db.LoginControl;
import com.vallavan.lib.leto.listener.IBlackListListener;
import com.vallavan.lib.leto.utils.BlackListUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import rentebex.ipk.Waits;
import standin.LetoRoutes;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static rentebex.ipk.Waits.requests;

/** LetoManager.isShow, the mini-game entry's check: city by IP lookup, then the server's white list. */
@RunWith(RobolectricTestRunner.class)
public class LetoEntryCheckTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        app = LetoTestSupport.startPlatform();
    }

    @After
    public void tearDown() {
        LetoRoutes.whiteListUp = true;
    }

    /**
     * A listener writes one string per answer, so the tests compare plain strings: inBlackList
     * true gives "black", false gives "open", and onFail with code -1 gives "fail -1".
     */
    private static IBlackListListener into(final AtomicReference<String> answer) {
        return new IBlackListListener() {
            @Override
            public void inBlackList(boolean isBlack) {
                answer.set(isBlack ? "black" : "open");
            }

            @Override
            public void onFail(String code, String msg) {
                answer.set("fail " + code);
            }
        };
    }

    /**
     * isShow answers asynchronously; the reference stays null until a callback fires, and
     * Waits.until polls for that.
     */
    private String check(String channel) {
        AtomicReference<String> answer = new AtomicReference<>();
        LetoManager.getInstance().isShow(app, channel, into(answer));
        Waits.until(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void openChannelIsShownAndTheListIsKeptByVersion() throws Exception {
        assertEquals("open", check("open_channel"));
        assertEquals("深圳", LoginControl.getCityId());
        // Requests are cleared so the counts below cover only the second check.
        server.clearRequests();
        // listed for another city only; the list of the same version is not fetched again
        assertEquals("open", check("shanghai_channel"));
        // On the second check the white-list endpoint is asked once, but list.json is not fetched
        // again.
        assertEquals(0, requests("/mgc/white_list/list.json"));
        assertEquals(1, requests("/mgc/white_list"));
    }

    @Test
    public void channelBlackListedInTheCityIsNotShown() throws Exception {
        assertEquals("black", check("black_channel"));
    }

    @Test
    public void channelTestGetsTheListsAnswerWhichHouGameOverrides() throws Exception {
        // The list names "test" for this city; HouGame shows the entry for channel test anyway.
        assertEquals("black", check("test"));
    }

    @Test
    public void unreachableWhiteListFailsTheCheck() throws Exception {
        LetoRoutes.whiteListUp = false;
        // When the white-list route is down, the check fails with code -1 rather than answering
        // open or black.
        assertEquals("fail -1", check("open_channel"));
    }

    @Test
    public void blackTimeWindowClosesEveryChannel() {
        AtomicReference<String> answer = new AtomicReference<>();
        // The week lists all seven days and the window runs from 0:00 to 23:59, while the channel
        // list is empty.
        WhiteListBean allDay = new Gson().fromJson("{\"blacktime\":{\"week\":[1,2,3,4,5,6,7],\"starttime\":\"0:00\",\"endtime\":\"23:59\"},"
                + "\"blacklist\":[]}", WhiteListBean.class);
        // The check answers black from the time window alone, since "open_channel" is not on the
        // empty list.
        BlackListUtil.checkBlackListBean("open_channel", "深圳", allDay, into(answer));
        assertEquals("black", answer.get());
    }
}
