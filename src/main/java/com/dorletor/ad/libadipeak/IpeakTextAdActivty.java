/*
 * Shows a text ad whose title and content come from intent extras, with the task parsed from the
 * "data" extra. One button simply closes the screen; the other opens the task, shows a download
 * toast, records a click and closes. Back presses are swallowed.
 */
package com.dorletor.ad.libadipeak;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.ipk.ad.monitoring.AdMonitoring;
import rentebex.ipk.ad.monitoring.AdMonitoringAction;
import rentebex.ipk.general.RUtils;
import rentebex.ipk.general.TaskData;

/**
 * 文字广告显示界面
 */
@SuppressLint("NewApi")
public class IpeakTextAdActivty extends Activity {
	
	private TaskData _data = null;
	private String _url = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ipeak_text_ad);
		Intent intent = getIntent();
		_url = intent.getStringExtra("url");
		try {
			_data = new TaskData(new JSONObject(intent.getStringExtra("data")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.textView1)).setText(intent.getStringExtra("title"));
		((TextView) findViewById(R.id.textView2)).setText(intent.getStringExtra("content"));
		
		((ImageButton) findViewById(R.id.imageButton2)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		((ImageButton) findViewById(R.id.imageButton1)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the task first; the toast, the click record and finish() follow whatever
				// open does.
				_data.open();
				RUtils.showLongToast(RUtils.getContext(), "正在为您下载...");
				AdMonitoring.pushAction("ipeak", AdMonitoring.AD, AdMonitoringAction.CLICK);
				finish();
			}
		});
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	@Override
	public void onBackPressed() {}

}
