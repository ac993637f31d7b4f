package com.dasd.Climb;

/**
 * Stand-in for the game's exported Unity activity: it only extends the engine's player activity.
 */
public class UnityPlayerActivity extends com.unity3d.player.UnityPlayerActivity {
}
