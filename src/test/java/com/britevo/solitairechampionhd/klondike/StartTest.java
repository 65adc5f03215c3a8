/*
 * Drives the app under Robolectric from the splash screen through the main menu's play button into
 * a dealt game. Each hop reads the intent the previous activity started and builds the next
 * activity from it. The game's content view is then drawn to target/screen.png. The test checks
 * both the status text and that the bottom of the picture is not one flat colour.
 */
package com.britevo.solitairechampionhd.klondike;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.britevo.solitairechampion.R;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app up to a dealt game, drawn to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void start() throws Exception {
		Activity splash = buildActivity(SplashScreenActivity.class).setup().get();
		// Advances the main looper's clock two seconds so delayed tasks run; the next lines expect
		// the menu to be started by then.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		Activity menu = buildActivity(MainMenuActivity.class, next).setup().get();
		ArrayList<View> play = new ArrayList<View>();
		// get(0) below throws if no view shows the play string.
		menu.getWindow().getDecorView().findViewsWithText(play, menu.getString(R.string.play),
				View.FIND_VIEWS_WITH_TEXT);
		play.get(0).performClick();
		next = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
		GameActivity game = buildActivity(GameActivity.class, next).setup().get();
		// Runs pending main-looper work before the view's size is read for the bitmap.
		shadowOf(getMainLooper()).idle();
		View view = game.findViewById(android.R.id.content);
		int w = view.getWidth();
		int h = view.getHeight();
		Bitmap screen = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		String status = game.getStatus();
		System.out.println(status);
		// The trailing dot matches any one character, so "time: 0:00" passes.
		assertTrue(status, status.matches("Moves: 0, hints: 0, time: 0:0."));
		int[] strip = new int[w * (h / 10)];
		// Copies the bottom tenth: with h = 800 that is 80 full-width rows starting at y = 720.
		screen.getPixels(strip, 0, w, 0, h - h / 10, w, h / 10);
		Arrays.sort(strip);
		// After sorting, differing first and last values prove at least two colours in the strip.
		assertTrue("status not drawn", strip[0] != strip[strip.length - 1]);
	}
}
