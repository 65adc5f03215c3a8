/*
 * Sends drawing to the engine's view in onDraw and turns raw touch events into InputHandler calls.
 * A press that moves past the touch slop becomes a touch-down followed by drags. A press held past
 * the long-press timeout becomes a long press, and one lifted unmoved becomes a tap. Every event
 * invalidates the view.
 */
package com.britevo.solitairechampion;

import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.britevo.solitairechampion.gameengine.DisplayHook;
import com.britevo.solitairechampion.gameengine.GameEngine;
import com.britevo.solitairechampion.gameengine.InputHandler;
import com.britevo.solitairechampion.graphics.Surface;

/**
 * Draws the engine's board and turns touches into the engine's gestures.
 */
final class GameView extends View implements Surface {
	private GameEngine engine;
	private DisplayHook hook;
	private InputHandler input;
	private int downX;
	private int downY;
	private boolean dragging;
	private boolean pressed;
	private final Runnable longPress = new Runnable() {
		public void run() {
			pressed = true;
			input.onLongPress(downX, downY);
			invalidate();
		}
	};

	GameView(Context context) {
		super(context);
	}

	void attach(GameEngine engine) {
		this.engine = engine;
		hook = engine.createDisplayHook();
		input = engine.createInputHandler();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		DisplayMetrics m = getResources().getDisplayMetrics();
		// The scale is the diagonal in inches of the whole display, not this view: 1080 px and
		// 1920 px at 420 dpi give about 5.2 inches. attach must already have run.
		hook.onSizeChanged(w, h, Math.hypot(m.widthPixels / m.xdpi, m.heightPixels / m.ydpi));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		engine.getView().render(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int x = (int) e.getX();
		int y = (int) e.getY();
		int action = e.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			downX = x;
			downY = y;
			dragging = pressed = false;
			// Cancelled by a drag or a lift; if it fires, pressed turns the later lift into a
			// release instead of a tap.
			postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
		} else if (action == MotionEvent.ACTION_MOVE) {
			if (!dragging && Math.hypot(x - downX, y - downY)
					> ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				dragging = true;
				removeCallbacks(longPress);
				// The engine gets the original down point, not the point where the slop was
				// crossed.
				input.onTouchDown(downX, downY);
			}
			if (dragging) {
				input.onDrag(x, y);
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			removeCallbacks(longPress);
			if (dragging || pressed) {
				input.onRelease();
			} else if (action == MotionEvent.ACTION_UP) {
				input.onTap(x, y);
			}
		}
		invalidate();
		return true;
	}
}
