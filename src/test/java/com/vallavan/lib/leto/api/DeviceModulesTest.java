/*
 * Tests the device modules as a launched game's page calls them, with the page and its errMsg,
 * call and event helpers coming from GamePageBase. Each test sets up a Robolectric device
 * (clipboard, connectivity, battery broadcast, window, vibrator, sensors, location, camera), calls
 * an API by name with a JSON or malformed body, and checks the "<api>:ok" or "<api>:fail <reason>"
 * message along with the values. Calls that answer only after a device event go through
 * PendingCall, whose answer is read once the event has been delivered. ShadowDebugWebView is
 * registered in @Config so the static WebView debug switch can be recorded.
 */
package com.vallavan.lib.leto.api;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.vallavan.lib.leto.scancode.ui.ScanCodeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.Arrays;

import air.com.dorletor.trouble3.R;
import rentebex.ipk.Waits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device modules as a launched game's page calls them, with Robolectric's devices behind them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceModulesTest.ShadowDebugWebView.class)
public class DeviceModulesTest extends GamePageBase {

    /** Also records the web page debugging switch. */
    @Implements(WebView.class)
    public static class ShadowDebugWebView extends GamePage.ShadowPageWebView {
        /**
         * This is null until the page turns debugging on or off.
         */
        static Boolean debugging;

        /**
         * The static WebView method is replaced, so the switch is recorded instead of reaching the
         * engine.
         */
        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    @Test
    public void debugSwitchClipboardAndDialler() throws Exception {
        // Only a boolean enableDebug is accepted; the string "yes" counts as not set.
        assertEquals("setEnableDebug:ok", errMsg("setEnableDebug", "{\"enableDebug\":true}"));
        assertEquals(Boolean.TRUE, ShadowDebugWebView.debugging);
        assertEquals("setEnableDebug:fail enableDebug is not set", errMsg("setEnableDebug", "{\"enableDebug\":\"yes\"}"));

        ClipboardManager clipboard = (ClipboardManager) page.screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("setClipboardData:ok", errMsg("setClipboardData", "{\"data\":\"level 7\"}"));
        assertEquals("level 7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A clip set outside the game must be what getClipboardData reads back.
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "copied elsewhere"));
        assertEquals("copied elsewhere", page.call("getClipboardData", "").getString("data"));
        assertEquals("setClipboardData:fail data is not set", errMsg("setClipboardData", "{}"));

        // The page opens the dialler with a tel: URI; it does not place the call.
        assertEquals("makePhoneCall:ok", errMsg("makePhoneCall", "{\"phoneNumber\":\"10086\"}"));
        Intent dial = shadowOf(page.screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        // A body that is not JSON gets the same failure as a missing phone number.
        assertEquals("makePhoneCall:fail phoneNumber is not set", errMsg("makePhoneCall", "not json"));
    }

    @Test
    public void networkTypeSystemInfoAndBattery() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) page.screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The active network decides the answer: Wi-Fi gives "wifi", mobile LTE gives "4g", and no
        // active network gives "none".
        assertEquals("wifi", page.call("getNetworkType", "{}").getString("networkType"));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals("4g", page.call("getNetworkType", "{}").getString("networkType"));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("none", page.call("getNetworkType", "{}").getString("networkType"));

        JSONObject info = page.call("getSystemInfoSync", "");
        float density = page.screen.getResources().getDisplayMetrics().density;
        assertEquals("getSystemInfoSync:ok", info.getString("errMsg"));
        assertEquals("android", info.getString("platform"));
        assertEquals("1.0", info.getString("version"));
        assertEquals(density, info.getDouble("pixelRatio"), 0.001);
        // The width is reported in density-independent units: for example, 480 px at density 1.5
        // rounds to 320.
        assertEquals(Math.round(page.screen.getResources().getDisplayMetrics().widthPixels / density), info.getInt("screenWidth"));

        // With no sticky battery broadcast yet, there is nothing to report.
        assertEquals("getBatteryInfo:fail no battery report", errMsg("getBatteryInfo", "{}"));
        // The level is scaled to a percentage: 21 of a scale of 50 gives 21 × 100 / 50 = 42.
        page.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 21)
                .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        JSONObject battery = page.call("getBatteryInfoSync", "");
        assertEquals(42, battery.getInt("level"));
        assertTrue(battery.getBoolean("isCharging"));
    }

    @Test
    public void screenAndVibration() throws Exception {
        assertEquals("setScreenBrightness:ok", errMsg("setScreenBrightness", "{\"value\":0.3}"));
        // The value is written to the window's brightness attribute, and getScreenBrightness reads
        // that attribute back.
        assertEquals(0.3f, page.screen.getWindow().getAttributes().screenBrightness, 0.001);
        assertEquals(0.3, page.call("getScreenBrightness", "{}").getDouble("value"), 0.001);
        // Values outside 0 to 1 are refused, as 1.5 is here.
        assertEquals("setScreenBrightness:fail value must be 0-1", errMsg("setScreenBrightness", "{\"value\":1.5}"));
        assertEquals("setKeepScreenOn:ok", errMsg("setKeepScreenOn", "{\"keepScreenOn\":true}"));
        assertTrue((page.screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("setKeepScreenOn:fail keepScreenOn is not set", errMsg("setKeepScreenOn", "{}"));

        Vibrator vibrator = (Vibrator) page.screen.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals("vibrateLong:ok", errMsg("vibrateLong", "{}"));
        // The shadow keeps the last duration: 400 ms for a long vibration, then 15 ms for a short
        // one.
        assertEquals(400, shadowOf(vibrator).getMilliseconds());
        assertEquals("vibrateShort:ok", errMsg("vibrateShort", "{}"));
        assertEquals(15, shadowOf(vibrator).getMilliseconds());
    }

    /**
     * A reading with high accuracy and timestamp 1 is sent only to the listeners of the given
     * sensor.
     */
    private void sense(SensorManager sensors, Sensor sensor, float... values) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values)
                .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).setTimestamp(1).build(), sensor);
    }

    @Test
    public void accelerometerAndGyroscopeSendReadingsWhileStarted() throws Exception {
        SensorManager sensors = (SensorManager) page.screen.getSystemService(Context.SENSOR_SERVICE);
        // Without a registered accelerometer the start fails; the sensors are added only after
        // this.
        assertEquals("startAccelerometer:fail sensor not available", errMsg("startAccelerometer", "{}"));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(gyroscope);

        assertEquals("startAccelerometer:ok", errMsg("startAccelerometer", "{\"interval\":\"game\"}"));
        sense(sensors, accelerometer, 0, SensorManager.GRAVITY_EARTH, 0);
        // Acceleration is reported in units of gravity, so GRAVITY_EARTH on y comes out as 1.
        assertEquals(1, page.event("onAccelerometerChange").getDouble("y"), 0.001);
        assertEquals("startGyroscope:ok", errMsg("startGyroscope", "{}"));
        sense(sensors, gyroscope, 0.5f, 0, -0.25f);
        // Gyroscope values are passed on unchanged, so z stays -0.25.
        assertEquals(-0.25, page.event("onGyroscopeChange").getDouble("z"), 0.001);

        page.controller.pause();
        // Pausing the screen unregisters every sensor listener, and resuming registers the two
        // started ones again.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        page.controller.resume();
        assertEquals(2, shadowOf(sensors).getListeners().size());
        assertEquals("stopAccelerometer:ok", errMsg("stopAccelerometer", "{}"));
        assertEquals("stopGyroscope:ok", errMsg("stopGyroscope", "{}"));
        // Both stop calls leave no listeners at all.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void compassAndDeviceMotion() throws Exception {
        SensorManager sensors = (SensorManager) page.screen.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor field = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensors).addSensor(accelerometer);
        // With only the accelerometer present the compass cannot start; it also needs the magnetic
        // field sensor.
        assertEquals("startCompass:fail sensor not available", errMsg("startCompass", "{}"));
        shadowOf(sensors).addSensor(field);
        shadowOf(sensors).addSensor(rotation);

        assertEquals("startCompass:ok", errMsg("startCompass", "{}"));
        sense(sensors, accelerometer, 0, 0, SensorManager.GRAVITY_EARTH);
        sense(sensors, field, -30, 0, -40); // lying flat, the top pointing east
        JSONObject heading = page.event("onCompassChange");
        assertEquals(90, heading.getDouble("direction"), 0.5);
        // The compass accuracy follows the HIGH accuracy that sense puts on each reading.
        assertEquals("high", heading.getString("accuracy"));

        assertEquals("startDeviceMotionListening:ok", errMsg("startDeviceMotionListening", "{\"interval\":\"ui\"}"));
        float half = (float) Math.sqrt(0.5);
        // A rotation vector of (0, 0, √0.5) with scalar √0.5 is a 90° turn about z, since
        // 2·acos(√0.5) = 90°; with no tilt, beta stays 0.
        sense(sensors, rotation, 0, 0, half, half); // turned a quarter about the z axis
        JSONObject motion = page.event("onDeviceMotionChange");
        assertEquals(270, motion.getDouble("alpha"), 0.5);
        assertEquals(0, motion.getDouble("beta"), 0.5);
    }

    @Test
    public void locationNeedsPermissionThenAnswersTheFix() throws Exception {
        // Without the location permission the call is refused before the providers are looked at.
        assertEquals("getLocation:fail auth deny", errMsg("getLocation", "{}"));
        shadowOf(page.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) page.screen.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertEquals("getLocation:fail location service is off", errMsg("getLocation", "{}"));
        // With both providers still off, gcj02 gets the type error rather than the location-off
        // error, so the type is checked first.
        assertEquals("getLocation:fail only type wgs84 is supported", errMsg("getLocation", "{\"type\":\"gcj02\"}"));

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The call is made before the fix exists; it answers only once the fix below is simulated.
        PendingCall call = new PendingCall(page, "getLocation", "{\"type\":\"wgs84\"}");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setAccuracy(8);
        shadowOf(locations).simulateLocation(fix);
        JSONObject answer = call.answer();
        assertEquals("getLocation:ok", answer.getString("errMsg"));
        assertEquals(31.23, answer.getDouble("latitude"), 1e-6);
        assertEquals(121.47, answer.getDouble("longitude"), 1e-6);
        // The fix's accuracy of 8 comes back as horizontalAccuracy.
        assertEquals(8, answer.getDouble("horizontalAccuracy"), 1e-6);
    }

    @Test
    public void scanCodeReadsTheCodeOnTheScannerScreen() throws Exception {
        // scanCode starts ScanCodeActivity for a result and answers only when that result comes
        // back.
        PendingCall call = new PendingCall(page, "scanCode", "{}");
        ShadowActivity.IntentForResult started = shadowOf(page.screen).getNextStartedActivityForResult();
        assertEquals(ScanCodeActivity.class.getName(), started.intent.getComponent().getClassName());
        // The camera permission is granted before the scanner is built, since the scanner opens
        // the camera.
        shadowOf(page.app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ScanCodeActivity> scanner = Robolectric.buildActivity(ScanCodeActivity.class, started.intent).setup();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scanner.get().findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        // The fake holder does not call its callbacks by itself; calling surfaceCreated is what
        // makes the scanner open the camera and start the preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The scanner keeps its camera in a private field, so it is read by reflection.
        Field field = ScanCodeActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner.get());
        assertTrue(shadowOf(camera).isPreviewing());

        // the camera's picture of a QR code: the brightness plane of an NV21 frame
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame is width × height luminance bytes followed by half as many chroma bytes: a
        // 640×480 preview gives 460800 bytes. Filling with 255 makes the luminance plane white.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        // The code takes three quarters of the shorter edge and is centred: for 640×480 it is 360
        // pixels square, starting 60 rows down and 140 columns in, with its dark modules set to 0.
        int side = Math.min(size.width, size.height) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode("https://game.example/gift?code=42", BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    frame[(y + (size.height - side) / 2) * size.width + x + (size.width - side) / 2] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        Waits.until(() -> scanner.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner.get()).getResultCode());
        // Robolectric does not carry the scanner's result back to the game screen, so it is handed
        // over by hand.
        shadowOf(page.screen).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(scanner.get()).getResultIntent());
        JSONObject answer = call.answer();
        assertEquals("scanCode:ok", answer.getString("errMsg"));
        assertEquals("https://game.example/gift?code=42", answer.getString("result"));
        assertEquals("QR_CODE", answer.getString("scanType"));
        // The scanner is torn down so that the second scan starts from a fresh screen.
        scanner.pause().stop().destroy();

        PendingCall closed = new PendingCall(page, "scanCode", "{}");
        started = shadowOf(page.screen).getNextStartedActivityForResult();
        // A cancelled scan with no result data answers "scanCode:fail cancel".
        shadowOf(page.screen).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("scanCode:fail cancel", closed.answer().getString("errMsg"));
    }
}
