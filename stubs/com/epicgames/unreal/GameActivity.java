// Stand-in for the game engine's activity: the engine is a host program and is not rebuilt here.
package com.epicgames.unreal;

import android.app.Activity;

/**
 * Empty here, unlike the engine's real activity, which runs the game.
 */
public class GameActivity extends Activity {
}
