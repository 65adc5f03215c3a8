/*
 * Shows the app name and a Play button. onStart opens a session with the shared game factory, and
 * onStop closes it.
 */
package com.britevo.solitairechampion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevo.solitairechampion.variant.BaseGameFactory;

/**
 * The main menu: the title and a Play button that opens the variant's game screen.
 */
public class MainMenuActivity extends Activity {
	private BaseGameFactory factory;

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		factory = BaseGameFactory.get(this);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(R.string.app_name);
		root.addView(title);
		Button play = new Button(this);
		play.setText(R.string.play);
		play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Activity a = MainMenuActivity.this;
				// The class name comes from this running class's package plus ".GameActivity": for
				// a class in package a.b, the intent names a.b.GameActivity, resolved within this
				// app's package.
				startActivity(new Intent().setClassName(a, a.getClass().getPackage().getName() + ".GameActivity"));
			}
		});
		root.addView(play);
		setContentView(root);
	}

	@Override
	protected void onStart() {
		super.onStart();
		factory.startSession();
	}

	@Override
	protected void onStop() {
		super.onStop();
		factory.endSession();
	}
}
