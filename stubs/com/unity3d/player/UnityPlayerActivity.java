// Stand-in for the game engine's player activity, which is not rebuilt here: the launcher
// activity that hosts the plug-ins and that a notification's content intent opens.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty here; Unity's activity creates and shows the player view.
 */
public class UnityPlayerActivity extends Activity {
}
