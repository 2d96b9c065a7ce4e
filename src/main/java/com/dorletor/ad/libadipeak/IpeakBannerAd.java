/*
 * Shows a banner backed by a TaskData loaded under "getBannerAd". show() builds the container
 * once, sets the current bitmap and a click handler that opens the task, and starts loading when
 * no data exists yet. Each finished image load posts the bitmap to the view through _handler and
 * schedules the next loadData after the task's refresh time, forming a loop that destroy() stops.
 * onInit must run before show() because it creates the handler and the task.
 */
package com.dorletor.ad.libadipeak;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Timer;

import org.json.JSONException;

import rentebex.ipk.ad.AdListener;
import rentebex.ipk.ad.BannerAd;
import rentebex.ipk.ad.monitoring.AdMonitoring;
import rentebex.ipk.ad.monitoring.AdMonitoringAction;
import rentebex.ipk.general.TaskData;
import rentebex.ipk.general.TaskDataCallBack;

/**
 * IK的横幅广告，实现广告中的显示方法
 */
public class IpeakBannerAd extends BannerAd {
	private Handler _handler;
	private TaskData _data;
	private Timer _timer;
	/**
	 * Volatile because destroy() writes it while the load callback reads it; it is checked before
	 * scheduling and again inside the delayed task, so a reload already queued is dropped.
	 */
	private volatile boolean _destroyed;

	public IpeakBannerAd(Context context) {
		super(context);
	}

	public IpeakBannerAd(Context context, AdListener listner) {
		super(context, listner);
	}

	@Override
	protected void onInit() {
		Log.i("KengSDK", "IK横幅广告初始化");
		// Tied to the looper of the thread that runs onInit; view updates and reloads are posted
		// here.
		_handler = new Handler();
		_data = new TaskData(null);
		_timer = new Timer();
	}

	private void loadData() {
		_data.load("getBannerAd", new TaskDataCallBack() {

			@Override
			public void onError(TaskData task, String error) {
				Log.e("KengSDK", "IK横幅广告初始化失败");
			}

			@Override
			public void onComplete(TaskData task) {
				Log.i("KengSDK", "IK横幅广告初始化成功");
			}

			// The banner updates only while a container exists. The next load is scheduled after
			// getRefreshTime() seconds, so reloads go on after close(), until destroy().
			@Override
			public void onImageComplete(final TaskData task) {
				_handler.post(new Runnable() {
					public void run() {
						if (mContainer != null) {
							((ImageView) mContainer.findViewById(R.id.banner_view)).setImageBitmap(_data.getBitmap());
							task.doShowMonitorUrl();
						}
					}
				});
				
				if (_destroyed) {
					return;
				}
				try {
					_handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!_destroyed) {
								loadData();
							}
						}
					}, _data.getRefreshTime() * 1000);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public boolean show() {
		Log.i("KengSDK", "IK广告显示");
		if (mContainer == null) {
			mContainer = new RelativeLayout(mContext);
			((Activity) mContext).getLayoutInflater().inflate(R.layout.ipeak_banner, mContainer);
			((ImageView) mContainer.findViewById(R.id.banner_view)).setImageBitmap(_data.getBitmap());
			((ImageView) mContainer.findViewById(R.id.banner_view)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					_data.open();
					AdMonitoring.pushAction("ipeak", AdMonitoring.BANNER, AdMonitoringAction.CLICK);
				}
			});
			((Activity) mContext).addContentView(mContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
		// Starts the load chain only while the task has no data; later reloads come from
		// onImageComplete.
		if (_data.getData() == null) {
			loadData();
		}
		return true;
	}

	@Override
	public void destroy() {
		_destroyed = true;
		// Passing null clears every pending runnable, including queued view updates and reloads.
		_handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void close() {
		if(mContainer != null) {
			mContainer.removeAllViews();
			// With the reference cleared, later image loads skip the view update, and the next
			// show() builds a new container.
			mContainer = null;
		}
	}

}
