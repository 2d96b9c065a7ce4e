/*
 * Tests WheelViewDialog with three wheel types: WheelTypeSimple with two levels built from a map
 * of lists, WheelTypeMore with three linked levels, and WheelAddress3Type with address data from
 * an asset. show builds the dialog over a fresh Activity, idles the main looper, and returns one
 * wheel. wheel maps levels 0 to 2 to the three wheel ids, and shown lists the texts that level's
 * adapter holds. Changing a wheel refreshes the levels below it, and a button press reports
 * through a listener into reported.
 */
package com.welvivex.views.wheelview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welvivex.views.wheelview.dialog.WheelViewDialog;
import com.welvivex.views.wheelview.dialog.WheelViewDialogListener;
import com.welvivex.views.wheelview.dialog.WheelViewDialogSimpleListener;
import com.welvivex.views.wheelview.model.TimeWheelData;
import com.welvivex.views.wheelview.model.WheelData;
import com.welvivex.views.wheelview.type.WheelAddress3Type;
import com.welvivex.views.wheelview.type.WheelType;
import com.welvivex.views.wheelview.type.WheelTypeMore;
import com.welvivex.views.wheelview.type.WheelTypeSimple;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.base.R;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WheelPickerTest {
    /**
     * Holds the reports in order: button name, positions, values, label. Tests read them at
     * indexes 0 to 3.
     */
    private final List<Object> reported = new ArrayList<Object>();
    private WheelViewDialog dialog;

    /**
     * The WheelData listener shared by the More and Address types. The Simple type gets its own
     * String listener.
     */
    private final WheelViewDialogListener listener = new WheelViewDialogListener() {
        public void onlickLeft(int[] positions, WheelData[] values, String label) {
            report("left", positions, values, label);
        }

        public void onlickRight(int[] positions, WheelData[] values, String label) {
            report("right", positions, values, label);
        }
    };

    /**
     * values is Object[] so that both String[] and WheelData[] can be stored.
     */
    private void report(String button, int[] positions, Object[] values, String label) {
        reported.addAll(Arrays.asList(button, positions, values, label));
    }

    private WheelView show(WheelType type, int wheel) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new WheelViewDialog.Builder(activity).setWheelType(type).create();
        dialog.show();
        // Runs queued main-thread work so the wheels are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return wheel(wheel);
    }

    private WheelView wheel(int level) {
        // level must be 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.wheel_dialog_wheel1, R.id.wheel_dialog_wheel2, R.id.wheel_dialog_wheel3};
        return (WheelView) dialog.findViewById(ids[level]);
    }

    private List<String> shown(int level) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < wheel(level).getViewAdapter().getItemsCount(); i++) {
            texts.add(wheel(level).getViewAdapter().getItemText(i).toString());
        }
        return texts;
    }

    /**
     * Key and text are the same, so shown texts match the keys used in the maps.
     */
    private static TimeWheelData item(String key) {
        TimeWheelData data = new TimeWheelData();
        data.setWheelKey(key);
        data.setWheelText(key);
        return data;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void simplePickerRefreshesTheNextLevelAndReportsRight() {
        // Second-level lists keyed by the first level's text.
        Map<String, List<String>> sizes = new HashMap<String, List<String>>();
        sizes.put("shirt", Arrays.asList("S", "M", "L"));
        sizes.put("shoe", Arrays.asList("40", "41"));
        WheelTypeSimple type = new WheelTypeSimple(new WheelViewDialogSimpleListener() {
            public void onlickLeft(int[] positions, String[] values, String label) {
                report("left", positions, values, label);
            }

            public void onlickRight(int[] positions, String[] values, String label) {
                report("right", positions, values, label);
            }
        }, "size", Arrays.asList("shirt", "shoe"), sizes);
        WheelView first = show(type, 0);
        // The first item, shirt, fills level 1. The third wheel is GONE for a two-level type.
        assertEquals(Arrays.asList("S", "M", "L"), shown(1));
        assertEquals(View.GONE, dialog.findViewById(R.id.wheel_dialog_wheel3).getVisibility());

        // Level 1 is moved to L first. Switching to shoe resets it to 0, so the report gives
        // positions {1, 0} with values shoe and 40.
        wheel(1).setCurrentItem(2);
        first.setCurrentItem(1);
        assertEquals(Arrays.asList("40", "41"), shown(1));
        dialog.findViewById(R.id.wheel_dialog_right).performClick();

        assertEquals("right", reported.get(0));
        assertArrayEquals(new int[]{1, 0}, (int[]) reported.get(1));
        assertArrayEquals(new String[]{"shoe", "40"}, (Object[]) reported.get(2));
        assertEquals("size", reported.get(3));
        // Pressing the right button also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void linkedPickerRefreshesEveryLowerLevelAndReportsLeft() {
        // Months are keyed by year and days by month. 2023-12 and 2025 have no entry.
        Map<String, List<TimeWheelData>> months = new HashMap<String, List<TimeWheelData>>();
        months.put("2023", Arrays.asList(item("2023-11"), item("2023-12")));
        months.put("2024", Arrays.asList(item("2024-01")));
        Map<String, List<TimeWheelData>> days = new HashMap<String, List<TimeWheelData>>();
        days.put("2023-11", Arrays.asList(item("30")));
        days.put("2024-01", Arrays.asList(item("01"), item("02")));
        WheelView first = show(new WheelTypeMore(listener, "date",
                Arrays.asList(item("2023"), item("2024"), item("2025")), months, days), 0);
        // Year 2023 leads to its first month, 2023-11, whose days are just 30.
        assertEquals(Arrays.asList("30"), shown(2));

        // Year 2024 refreshes both levels below it: month 2024-01 and its days 01 and 02.
        first.setCurrentItem(1);
        assertEquals(Arrays.asList("2024-01"), shown(1));
        assertEquals(Arrays.asList("01", "02"), shown(2));
        wheel(2).setCurrentItem(1);
        dialog.findViewById(R.id.wheel_dialog_left).performClick();
        assertEquals("left", reported.get(0));
        // Positions {1, 0, 1}, with the third value being day 02.
        assertArrayEquals(new int[]{1, 0, 1}, (int[]) reported.get(1));
        assertEquals("02", ((WheelData[]) reported.get(2))[2].getWheelText());

        // A year with no months empties both lower levels.
        first.setCurrentItem(2);
        assertEquals(Collections.emptyList(), shown(1));
        assertEquals(Collections.emptyList(), shown(2));
    }

    @Test
    public void addressPickerFromTheAssetFollowsADragAndReportsLeft() {
        // The asset's first province has the single city 北京市 and these three districts.
        WheelView province = show(new WheelAddress3Type(listener), 0);
        assertEquals(Arrays.asList("北京市"), shown(1));
        assertEquals(Arrays.asList("东城区", "西城区", "朝阳区"), shown(2));
        // District 2 is chosen here; the province change below resets it, giving positions {1, 1,
        // 0}.
        wheel(2).setCurrentItem(2);

        // Drag the provinces up by one row: the next province comes to the middle.
        float x = province.getWidth() / 2f, y = province.getHeight() / 2f, row = province.getHeight() / 5f;
        // row is a fifth of the wheel's height, taken as one item's height. The move of one row
        // up, followed by a release at the same point, should leave province 1 centred.
        long t = SystemClock.uptimeMillis();
        province.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        province.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y - row, 0));
        province.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y - row, 0));
        // Province 1 refreshes the cities to 广州市 and 深圳市 and the districts to those of the first
        // city.
        assertEquals(1, province.getCurrentItem());
        assertEquals(Arrays.asList("广州市", "深圳市"), shown(1));
        assertEquals(Arrays.asList("越秀区", "天河区"), shown(2));

        wheel(1).setCurrentItem(1);
        assertEquals(Arrays.asList("福田区", "南山区"), shown(2));
        dialog.findViewById(R.id.wheel_dialog_left).performClick();
        assertEquals("left", reported.get(0));
        assertArrayEquals(new int[]{1, 1, 0}, (int[]) reported.get(1));
        WheelData[] chosen = (WheelData[]) reported.get(2);
        // The district's getWheelValue carries an extra value, read here as 518048.
        assertEquals("广东省 深圳市 福田区 518048", chosen[0].getWheelText() + " " + chosen[1].getWheelText()
                + " " + chosen[2].getWheelText() + " " + chosen[2].getWheelValue());
        // The address type passes no label, so the reported label is null.
        assertNull(reported.get(3));
    }
}
