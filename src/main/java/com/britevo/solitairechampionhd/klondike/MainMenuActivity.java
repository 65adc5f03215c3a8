/*
 * Empty subclass: every behaviour comes unchanged from the shared MainMenuActivity.
 */
package com.britevo.solitairechampionhd.klondike;

public class MainMenuActivity extends com.britevo.solitairechampion.MainMenuActivity {

}
