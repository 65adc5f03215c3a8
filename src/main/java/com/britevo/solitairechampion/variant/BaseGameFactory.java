/*
 * Finds a variant's factory by reflection and starts and ends analytics sessions with the
 * variant's key.
 */
package com.britevo.solitairechampion.variant;

import android.content.Context;

import com.flurry.android.FlurryAgent;

/**
 * Base of a variant's GameFactory: its analytics key and session.
 */
public abstract class BaseGameFactory {
	private final Context context;

	public BaseGameFactory(Context context) {
		this.context = context;
	}

	public abstract String flurryId();

	/** The GameFactory in the package of the context's class. */
	public static BaseGameFactory get(Context context) {
		try {
			// The class must be named GameFactory, sit in the context class's package and have a
			// public constructor taking a Context; any failure becomes a RuntimeException.
			return (BaseGameFactory) Class.forName(context.getClass().getPackage().getName() + ".GameFactory")
					.getConstructor(Context.class).newInstance(context);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void startSession() {
		FlurryAgent.onStartSession(context, flurryId());
	}

	public void endSession() {
		FlurryAgent.onEndSession(context);
	}
}
