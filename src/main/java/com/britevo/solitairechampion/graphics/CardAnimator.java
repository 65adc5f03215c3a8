/*
 * Moves card elements in straight lines, from where they were when animate was called to their
 * current home, over each AnimationSpeed's duration. Positions change only when step or finish
 * runs, so a frame loop must keep calling step. The listener hears once each time the last running
 * animation ends.
 */
package com.britevo.solitairechampion.graphics;

import android.os.SystemClock;

import com.britevo.solitairechampion.model.CardElement;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Slides card elements from where they are to their homes.
 */
public final class CardAnimator {
	public interface Listener {
		void onAnimationFinished();
	}

	private final Listener listener;
	/** Per element: start x, start y, start time, duration. */
	private final HashMap<CardElement, long[]> running = new HashMap<CardElement, long[]>();

	public CardAnimator(Listener listener) {
		this.listener = listener;
	}

	/** Marks the element moving and slides it from where it is to its home over the speed's duration. */
	public void animate(CardElement element, AnimationSpeed speed) {
		Position p = element.getPosition();
		element.setMoving(true);
		// Animating an element again replaces its entry, so it restarts from where it is now.
		running.put(element, new long[] { p.getX(), p.getY(), SystemClock.uptimeMillis(), speed.getDuration() });
	}

	/** Advances all, ends finished ones, tells the listener when the last ends; true while any still moves. */
	public boolean step() {
		return advance(false);
	}

	public void finish() {
		advance(true);
	}

	private boolean advance(boolean end) {
		if (running.isEmpty()) {
			return false;
		}
		long now = SystemClock.uptimeMillis();
		Iterator<Map.Entry<CardElement, long[]>> it = running.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<CardElement, long[]> entry = it.next();
			CardElement e = entry.getKey();
			long[] a = entry.getValue();
			// The home is read on every step, so a card whose home changes mid-way heads for the
			// new one.
			Position home = e.getHome();
			long t = now - a[2];
			if (end || t >= a[3]) {
				e.setPosition(new Position(home.getX(), home.getY()));
				e.setMoving(false);
				it.remove();
			} else {
				// The move is linear in time: from x 0 to a home at 300 over 300 ms, at t 150 the
				// card is at 150.
				e.setPosition(new Position((int) (a[0] + (home.getX() - a[0]) * t / a[3]),
						(int) (a[1] + (home.getY() - a[1]) * t / a[3])));
			}
		}
		if (running.isEmpty()) {
			listener.onAnimationFinished();
		}
		return !running.isEmpty();
	}
}
