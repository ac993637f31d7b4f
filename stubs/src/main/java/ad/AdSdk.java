package ad;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad network: it shows nothing, logs each ad it is asked for, and counts a video
 * as watched at once.
 */
public class AdSdk {
    public static void showVideo(Activity activity, Runnable onReward) {
        Log.i("AdSdk", "video on " + activity);
        onReward.run();
    }

    public static void showScreen(Activity activity, String adId) {
        Log.i("AdSdk", "screen " + adId + " on " + activity);
    }

    public static void showBanner(Activity activity, String adId) {
        Log.i("AdSdk", "banner " + adId + " on " + activity);
    }
}
