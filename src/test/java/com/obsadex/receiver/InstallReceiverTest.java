package com.obsadex.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dorletor.AdNetworksTest;
import com.mintegral.msdk.base.b.i;
import com.mintegral.msdk.base.b.p;
import com.mintegral.msdk.base.entity.k;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rentebex.ipk.ad.manager.WeightAdManger;
import rentebex.ipk.agent.KengSDK;
import standin.KengApiRoutes;
import standin.StandInServer;

/** An app installed while the game runs with Mintegral's SDK: recorded, and reported to the SDK's server. */
@RunWith(RobolectricTestRunner.class)
public class InstallReceiverTest {

    @Before
    public void setUp() throws Exception {
        AdNetworksTest.clearAdManagers();
    }

    @After
    public void tearDown() throws Exception {
        if (KengSDK.getInstance() != null) KengSDK.getInstance().destroy();
        KengApiRoutes.register(StandInServer.start());
        AdNetworksTest.clearAdManagers();
    }

    @Test
    public void anInstalledAppIsRecordedAndReported() throws Exception {
        StandInServer.start().clearRequests();
        AdNetworksTest.startGame("{\"data\":[" + AdNetworksTest.position("insert", false, "mintegral") + "]}");
        AdNetworksTest.until(() -> WeightAdManger.getInstance().getWeightConfigAtName("insert") != null);
        Context app = RuntimeEnvironment.getApplication();
        k clicked = new k(); // recorded by Mintegral's SDK a moment ago, with state 2
        clicked.a("com.example.clicked");
        clicked.a(2);
        clicked.a(System.currentTimeMillis());
        p.a(i.a(app)).a(clicked);

        added("com.example.other");
        added("com.example.clicked");
        AdNetworksTest.until(() -> reports().size() == 2);

        Map<String, String> other = reports().get("com.example.other");
        assertEquals("2", other.get("type"));
        assertEquals("0", other.get("flag"));
        assertEquals("1", reports().get("com.example.clicked").get("flag"));
        assertNotNull(p.a(i.a(app)).a("com.example.other")); // remembered from now on
    }

    /**
     * The system's PACKAGE_ADDED broadcast, handed to the receivers the manifest declares for it
     * (Robolectric's own delivery drops the filter's data scheme, so it matches none).
     */
    private static void added(String pkg) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
    }

    /** The install reports the server got, by package. */
    private static Map<String, Map<String, String>> reports() {
        List<StandInServer.Request> sent = StandInServer.start().requests().stream()
                .filter(r -> r.path.equals("/sdkAd/install")).collect(Collectors.toList());
        return sent.stream().map(StandInServer.Request::form).collect(Collectors.toMap(f -> f.get("packages"), f -> f));
    }
}
