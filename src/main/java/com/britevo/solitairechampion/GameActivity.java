/*
 * Builds a game engine from the subclass's game definition and wires it to a GameView, the saved
 * preferences and this activity, which acts as move tracker and observer. It then restores a saved
 * game or deals a new one. The lifecycle drives the engine: onResume resumes it, onPause pauses it
 * and writes the game to a private file, and onStop stops it. onStart and onStop open and close
 * the factory's session. Menu choices call into the engine, strategy or layout, and each progress
 * refresh updates the status line.
 */
package com.britevo.solitairechampion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.britevo.solitairechampion.gameengine.BaseLayoutStrategy;
import com.britevo.solitairechampion.gameengine.GameDefinition;
import com.britevo.solitairechampion.gameengine.GameEngine;
import com.britevo.solitairechampion.gameengine.GameStrategy;
import com.britevo.solitairechampion.gameengine.MoveTracker;
import com.britevo.solitairechampion.gameengine.ProgressInfo;
import com.britevo.solitairechampion.gameengine.TimeKeeper;
import com.britevo.solitairechampion.settings.Preferences;
import com.britevo.solitairechampion.variant.BaseGameFactory;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Observable;
import java.util.Observer;

/**
 * The game screen: runs the engine with the activity, keeps the game and shows its progress.
 */
public abstract class GameActivity extends Activity implements MoveTracker, Observer {
	/**
	 * One key serves as both the instance-state entry and the private file name.
	 */
	private static final String SAVE = "game";
	private BaseGameFactory factory;
	private GameStrategy strategy;
	private BaseLayoutStrategy layoutStrategy;
	private Preferences preferences;
	private GameView view;
	private GameEngine engine;
	/**
	 * Keeps refresh from reopening the win dialog on later progress changes; only newGame clears
	 * it.
	 */
	private boolean wonShown;

	protected abstract GameDefinition createGameDefinition();

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		factory = BaseGameFactory.get(this);
		GameDefinition game = createGameDefinition();
		strategy = game.createStrategy();
		layoutStrategy = game.createLayoutStrategy();
		preferences = new Preferences(this);
		view = new GameView(this);
		engine = new GameEngine(layoutStrategy, strategy, view, preferences, this, new TimeKeeper());
		// attach must run before setContentView, because the view's onSizeChanged uses the display
		// hook that attach creates.
		view.attach(engine);
		engine.addObserver(this);
		engine.setAutoPlay(preferences.isAutoPlay());
		setContentView(view);
		// The instance-state copy wins; the file is read only when there is none, as on a cold
		// start.
		byte[] data = state == null ? null : state.getByteArray(SAVE);
		if (data == null) {
			try {
				// A missing file has length 0, and openFileInput then throws
				// FileNotFoundException, an IOException, so data becomes null and a fresh deal
				// follows.
				data = new byte[(int) getFileStreamPath(SAVE).length()];
				DataInputStream in = new DataInputStream(openFileInput(SAVE));
				in.readFully(data);
				in.close();
			} catch (IOException e) {
				data = null;
			}
		}
		if (data == null) {
			engine.dealCards();
		} else {
			engine.loadState(data);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		factory.startSession();
	}

	@Override
	protected void onResume() {
		super.onResume();
		engine.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		engine.pause();
		try {
			OutputStream out = openFileOutput(SAVE, MODE_PRIVATE);
			out.write(engine.saveGame());
			out.close();
		} catch (IOException e) {
			// A failed write is only printed, so the pause still completes.
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		engine.stop();
		factory.endSession();
	}

	@Override
	protected void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
		state.putByteArray(SAVE, engine.saveGameHistory());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		int[] titles = { R.string.new_game, R.string.hint, R.string.redeal, R.string.auto_play,
				R.string.reserve_left };
		// Each item's id is its index in titles, and the switch in onOptionsItemSelected depends
		// on that; reordering titles means changing the cases to match.
		for (int i = 0; i < titles.length; i++) {
			menu.add(0, i, 0, titles[i]);
		}
		menu.getItem(3).setCheckable(true).setChecked(preferences.isAutoPlay());
		menu.getItem(4).setCheckable(true).setChecked(preferences.isReserveLeft());
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggled value, used only by the two checkable items.
		boolean on = !item.isChecked();
		switch (item.getItemId()) {
		case 0:
			newGame();
			break;
		case 1:
			engine.showHint();
			break;
		case 2:
			strategy.redeal();
			break;
		case 3:
			item.setChecked(on);
			preferences.setAutoPlay(on);
			engine.setAutoPlay(on);
			break;
		default:
			item.setChecked(on);
			preferences.setReserveLeft(on);
			layoutStrategy.setReserveLeft(on);
		}
		view.invalidate();
		return true;
	}

	private void newGame() {
		// Cleared first so the win dialog can appear again for the new game.
		wonShown = false;
		engine.restart();
		engine.dealCards();
		engine.resume();
	}

	public String getStatus() {
		ProgressInfo progress = engine.getProgress();
		// Elapsed time is in milliseconds: 125000 gives 125 seconds, shown as 2 minutes and 5
		// seconds.
		long seconds = progress.getElapsedTime() / 1000;
		return getString(R.string.status, progress.getCount(), progress.getHints(), seconds / 60,
				seconds % 60);
	}

	public void refresh() {
		layoutStrategy.showStatus(getStatus());
		view.invalidate();
		if (engine.isWon() && !wonShown) {
			wonShown = true;
			new AlertDialog.Builder(this)
					.setMessage(getString(R.string.won, engine.getProgress().getCount()))
					.setPositiveButton(R.string.new_game, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							newGame();
						}
					}).show();
		}
	}

	/**
	 * Called for the engine's Observable notifications and only redraws; the status text is
	 * updated by refresh.
	 */
	public void update(Observable observable, Object arg) {
		view.invalidate();
	}
}
