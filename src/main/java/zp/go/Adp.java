/*
 * Every ad call is gated on isShowAd. It starts false and is set only by the background thread
 * that init starts to query Adconfig, so ads asked for before that answer arrives do nothing. init
 * must run first because it stores the activity that addVideo, addScreen and addBanner show ads
 * on. A watched video's callback forwards GameUnity's stored object, method and message to Unity.
 */
package zp.go;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import ad.AdSdk;
import zp.GameUnity;

/**
 * Shows ads through the ad network while the config server lets them show, and sends a watched
 * video's reward back to Unity.
 */
public class Adp {
    /**
     * Marked volatile because the thread started in init writes it while callers on other threads
     * read it.
     */
    public static volatile boolean isShowAd;

    static Activity activity;
    static String screenId;

    public static void init(final Activity ac) {
        activity = ac;
        AdNet.isAdScreenNeedClose();
        new Thread() {
            @Override
            public void run() {
                isShowAd = Adconfig.getAdShow(ac, ac.getPackageName());
            }
        }.start();
    }

    public static void addVideo() {
        if (isShowAd) {
            AdSdk.showVideo(activity, new Runnable() {
                @Override
                public void run() {
                    // GameUnity's static fields are read when the reward fires, not when the video
                    // is requested, so a value set in between is the one sent.
                    UnityPlayer.UnitySendMessage(GameUnity.objName, GameUnity.methodName, GameUnity.msgContent);
                }
            });
        }
    }

    public static void addScreen(String adId, String tag) {
        // Kept so addScreenExit can show the same interstitial later. Before any addScreen call it
        // is null.
        screenId = adId;
        addScreenExit(activity);
    }

    /**
     * An interstitial with the last id given to addScreen, unless AdNet closed screens.
     */
    public static void addScreenExit(Activity ac) {
        if (isShowAd && !AdNet.isClose) {
            AdSdk.showScreen(ac, screenId);
        }
    }

    public static void addBanner(String adId, String tag) {
        if (isShowAd) {
            AdSdk.showBanner(activity, adId);
        }
    }
}
