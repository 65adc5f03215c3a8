/*
 * Passes this package's MainMenuActivity class to the base splash screen through a no-argument
 * constructor.
 */
package com.britevo.solitairechampionhd.klondike;

import com.britevo.solitairechampion.BaseSplashScreenActivity;

public class SplashScreenActivity extends BaseSplashScreenActivity {

    public SplashScreenActivity() {
        super(MainMenuActivity.class);
    }
}
