package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's messaging: it logs the message it would deliver to the game.
 */
public class UnityPlayer {
    /**
     * Only logs, unlike Unity, which calls this method on the named GameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", "UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}
