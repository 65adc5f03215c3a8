/*
 * Supplies the shared base factory with its Context and overrides flurryId() to return a fixed
 * string constant.
 */
package com.britevo.solitairechampionhd.klondike;

import android.content.Context;

import com.britevo.solitairechampion.variant.BaseGameFactory;

public class GameFactory extends BaseGameFactory {

	public GameFactory(Context context) {
		super(context);
	}

	@Override
	public String flurryId() {
		return "YOUR_FLURRY_API_KEY";
	}
}
