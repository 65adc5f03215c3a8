/*
 * Builds a vertical layout with the splash image above the app name. After 1500 milliseconds on
 * the main thread, it starts the activity class passed to the constructor and finishes itself, so
 * Back does not return to the splash.
 */
package com.britevo.solitairechampion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the splash and the title for a moment, then opens the next screen.
 */
public class BaseSplashScreenActivity extends Activity {
	private final Class<? extends Activity> next;

	/**
	 * Android creates activities through a no-argument constructor, so a subclass must supply one
	 * that passes the next screen here.
	 */
	public BaseSplashScreenActivity(Class<? extends Activity> next) {
		this.next = next;
	}

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(this);
		image.setImageResource(R.drawable.splash);
		root.addView(image);
		TextView title = new TextView(this);
		title.setText(R.string.app_name);
		root.addView(title);
		setContentView(root);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(BaseSplashScreenActivity.this, next));
				finish();
			}
		}, 1500);
	}
}
