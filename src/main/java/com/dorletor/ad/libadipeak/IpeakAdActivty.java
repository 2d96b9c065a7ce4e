/*
 * Shows an image ad described by intent extras: "isFull" picks the layout, "data" is parsed into a
 * TaskData, and "bitmapDataUrl" plus the data's leftIcon and rightIcon keys are turned into
 * bitmaps through SelfAdTaskHandler. setBitmap then wires the views: it sizes or hides the icons,
 * hit-tests releases on the ad image to open the task, optionally delays the close button, and,
 * outside full-screen mode, moves the button and icons onto the corners of the scaled image before
 * each draw. Back presses are swallowed, so the screen closes only through the button or a counted
 * click.
 */
package com.dorletor.ad.libadipeak;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.ipk.ad.monitoring.AdMonitoring;
import rentebex.ipk.ad.monitoring.AdMonitoringAction;
import rentebex.ipk.general.RUtils;
import rentebex.ipk.general.ShareManager;
import rentebex.ipk.general.TaskData;

/**
 * 图片广告显示界面
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class IpeakAdActivty extends Activity {

	// Stays null if the "data" extra fails to parse as JSON.
	private TaskData _data = null;

	// Press coordinates saved on ACTION_DOWN so the ACTION_UP handler can give _data.open both the
	// start and end points of the gesture.
	private float downx;
	private float downy;
	// Chooses the layout, the monitoring category reported on click, and whether onPreDraw
	// repositions anything.
	private Boolean isFull = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		isFull = intent.getBooleanExtra("isFull", false);
		Log.i("KengSDK", "图片广告展示+" + isFull + "_" + R.layout.ipeak_ad);
		setContentView(isFull ? R.layout.ipeak_full_ad : R.layout.ipeak_ad);

		try {
			_data = new TaskData(new JSONObject(intent.getStringExtra("data")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		setBitmap(SelfAdTaskHandler.getBitmap(intent
				.getStringExtra("bitmapDataUrl")),
				SelfAdTaskHandler.getBitmap(getIconPath("leftIcon")),
				SelfAdTaskHandler.getBitmap(getIconPath("rightIcon")));

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

	}

	// Returns the string stored under key in the task data, or null when there is no data, the key
	// is absent, or reading it throws.
	private String getIconPath(String key) {
		String leftIcon = null;
		if (_data.getData() != null && _data.getData().has(key)) {
			try {
				leftIcon = _data.getData().getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return leftIcon;
	}

	// Rounds pixels to density-independent pixels; for example, density 2.0 and 101 px gives 101 /
	// 2 + 0.5 = 51.0, so 51.
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	private void setBitmap(Bitmap bitmap, Bitmap left, Bitmap right) {

		final ImageButton button = (ImageButton) findViewById(R.id.imageButton1);
		final ImageView leftIcon = (ImageView) findViewById(R.id.leftIcon);
		final ImageView rightIcon = (ImageView) findViewById(R.id.rightIcon);
		final ImageView view = (ImageView) findViewById(R.id.ad_view_1);
		Log.i("KengSDK", "showBitmap:" + leftIcon + "_" + rightIcon + "_"
				+ view);
		if (leftIcon != null) {
			if (left != null) {
				leftIcon.setImageBitmap(left);
				// Icons are drawn at twice the bitmap's pixel size: a 40 by 30 bitmap gets an 80
				// by 60 view.
				leftIcon.getLayoutParams().height = left.getHeight() * 2;
				leftIcon.getLayoutParams().width = left.getWidth() * 2;
			} else {
				leftIcon.setVisibility(View.GONE);
			}
		}
		if (rightIcon != null) {
			if (right != null) {
				rightIcon.setImageBitmap(right);
				rightIcon.getLayoutParams().height = right.getHeight() * 2;
				rightIcon.getLayoutParams().width = right.getWidth() * 2;
			} else {
				rightIcon.setVisibility(View.GONE);
			}
		}
		if (view != null) {

			view.setImageBitmap(bitmap);
			view.setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						downx = event.getX();
						downy = event.getY();
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						// The accepted area is a rectangle inset symmetrically by the button's
						// position: for a 1000 by 800 view and a button at (900, 100), px = 100,
						// py = 100, ax = 900, ay = 700, so releases strictly inside x 100 to 900
						// and y 100 to 700 count.
						int px = (int) (v.getWidth() - button.getX());
						int py = (int) (button.getY());
						int ax = (int) (v.getWidth() - px);
						int ay = (int) (v.getHeight() - py);
						if (px < event.getX() && py < event.getY()
								&& event.getX() < ax && event.getY() < ay) {
							Log.i("KengSDK", "点击成功");
							// Only a result of 200 starts TispActivity, which is given the task's
							// project key as "pkg".
							if (_data.open(downx, downy, event.getX(),
									event.getY()) == 200) {
								try {
									Intent intent = new Intent(RUtils
											.getContext(), TispActivity.class);
									intent.putExtra("pkg",
											_data.getProjectKey());
									RUtils.getContext()
											.startActivity(intent);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							// The click is recorded and the screen closes for every release inside
							// the area, whatever open returned.
							AdMonitoring.pushAction("ipeak", isFull ? AdMonitoring.FULLSCREEN : AdMonitoring.AD,
									AdMonitoringAction.CLICK);
							finish();
						}
						// Any release removes the listener, so later touches on the image are
						// ignored even when the first release fell outside the area.
						if (view != null) {
							view.setOnTouchListener(null);
						}
					}
					return true;
				}
			});
		}
		// 插屏关闭按钮初始为隐藏的
		button.setX(view.getWidth());
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The value is in seconds; "1.5" hides the button and shows it again 1500 ms later, while
		// a missing value or one under a millisecond leaves it visible.
		String visibleTime = ShareManager.getString("ad_button_visible_time");
		if ((visibleTime != null)
				&& ((int) (1000 * (Float.valueOf(visibleTime))) != 0)) {
			button.setVisibility(View.GONE);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					button.setVisibility(View.VISIBLE);
				}
			}, ((int) (1000 * (Float.valueOf(visibleTime)))));
		}
		ViewTreeObserver vto = view.getViewTreeObserver();
		// Runs before every draw and returns true, so each frame recomputes positions and drawing
		// is never cancelled.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				if (!isFull) {
					Boolean isWidth = false;
					// Scales by whichever axis differs less: a 1080 by 1920 view with a 600 by 400
					// bitmap gives w = 480 and h = 1520, so it uses the width factor 1.8 and a
					// scaled image of 1080 by 720.
					int w = Math.abs((view.getWidth() - bitmap.getWidth()));
					int h = Math.abs(view.getHeight() - bitmap.getHeight());
					if (w < h) {
						isWidth = true;
					}
					if (isWidth) {
						Log.i("KengSDK", "isWidth ");
						Float ww = Float.valueOf(view.getWidth())
								/ Float.valueOf(bitmap.getWidth());
						// Puts the button at the top-right corner of the scaled image centred in
						// the window; with a 1080 by 1920 window, that 1080 by 720 image and a 60
						// px button, x = 540 - 60 + 540 = 1020 and y = 960 - 360 = 600.
						button.setX(((RUtils.getWindowWidth(IpeakAdActivty.this) / 2)
								- button.getWidth() + (bitmap.getWidth() * ww)
								/ 2));
						button.setY((RUtils.getWindowHeight(IpeakAdActivty.this) / 2)
								- button.getHeight()
								* 0
								- (bitmap.getHeight() * ww) / 2);

						// The left icon sits inside the image's bottom-left corner and the right
						// icon inside its bottom-right corner.
						leftIcon.setX((RUtils
								.getWindowWidth(IpeakAdActivty.this) / 2)
								- (bitmap.getWidth() * ww) / 2);
						leftIcon.setY((RUtils
								.getWindowHeight(IpeakAdActivty.this) / 2)
								+ (bitmap.getHeight() * ww) / 2
								- leftIcon.getHeight());

						rightIcon
								.setX((RUtils
										.getWindowWidth(IpeakAdActivty.this) / 2)
										- rightIcon.getWidth()
										+ (bitmap.getWidth() * ww) / 2);
						rightIcon
								.setY((RUtils
										.getWindowHeight(IpeakAdActivty.this) / 2)
										+ (bitmap.getHeight() * ww) / 2
										- rightIcon.getHeight());
					} else {
						Log.i("KengSDK", "isHeight");
						// Same placement as the width branch, but scaled by the height factor.
						Float hh = Float.valueOf(view.getHeight())
								/ Float.valueOf(bitmap.getHeight());

						button.setX(((RUtils.getWindowWidth(IpeakAdActivty.this) / 2)
								- button.getWidth() + (bitmap.getWidth() * hh)
								/ 2));
						button.setY((RUtils.getWindowHeight(IpeakAdActivty.this) / 2)
								- button.getHeight()
								* 0
								- (bitmap.getHeight() * hh) / 2);

						// The zero-weighted term adds nothing, so the left icon's left edge lines
						// up with the image's left edge.
						leftIcon.setX((RUtils
								.getWindowWidth(IpeakAdActivty.this) / 2)
								- leftIcon.getWidth()
								* 0
								- (bitmap.getWidth() * hh) / 2);
						leftIcon.setY((RUtils
								.getWindowHeight(IpeakAdActivty.this) / 2)
								- leftIcon.getHeight()
								+ (bitmap.getHeight() * hh) / 2);

						rightIcon
								.setX((RUtils
										.getWindowWidth(IpeakAdActivty.this) / 2)
										- rightIcon.getWidth()
										+ (bitmap.getWidth() * hh) / 2);
						rightIcon
								.setY((RUtils
										.getWindowHeight(IpeakAdActivty.this) / 2)
										- rightIcon.getHeight()
										+ (bitmap.getHeight() * hh) / 2);
					}
				}
				return true;
			}
		});
	}

	// Left empty so the back key cannot dismiss the ad.
	@Override
	public void onBackPressed() {
	}

}
