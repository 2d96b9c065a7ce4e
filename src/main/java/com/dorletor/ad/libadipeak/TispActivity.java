package com.dorletor.ad.libadipeak;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import rentebex.ipk.general.RUtils;

/**
 * The tip after a picture ad was opened: the advertised game (the extra "pkg", the ad's project
 * key) is on its way; "yes" shows it in the app store, "no" only closes.
 */
public class TispActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tips_ipeak_ad);
		// A missing extra makes pkg null, and the text then ends in "null".
		final String pkg = getIntent().getStringExtra("pkg");
		((TextView) findViewById(R.id.textView3)).setText("正在为您下载游戏，下载完成后请安装体验。\n" + pkg);
		((Button) findViewById(R.id.imageButton1)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The store is opened with the same key the text shows, and the tip closes either
				// way.
				RUtils.openMoreGameAppStore(pkg);
				finish();
			}
		});
		((Button) findViewById(R.id.imageButton2)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
