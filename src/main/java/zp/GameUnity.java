/*
 * Unity-facing activity whose public methods are called from game scripts and mostly forward ad
 * requests to Adp on the main thread. Each forwarding method wraps its work in a Runnable posted
 * to a Handler on the main looper, so a caller on another thread returns at once and the Adp call
 * runs later on the UI thread. addVideo also parses its argument into the shared static map and
 * fields, and isVideoShow answers from Adp.isShowAd directly. onCreate stores the instance and
 * calls Adp.init, and the back key goes to Adp.addScreenExit and MiGame.exit.
 */
package zp;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.dasd.Climb.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Set;

import zp.go.Adp;
import zp.go.ToolDlg;

public class GameUnity extends UnityPlayerActivity {
    /**
     * Set in onCreate to the most recently created instance; null until the first onCreate.
     */
    public static UnityPlayerActivity m_instance;

    /**
     * Maps a game object name to "method_message" from addVideo; a repeated object name replaces
     * its earlier entry.
     */
    public static HashMap<String, String> actions =
            new HashMap<String, String>();

    static boolean isVideoShowTime = false;
    static boolean isFirstVideo = true;
    static int videoShowCode = 0;

    /**
     * Guards init so its posted task calls Adp.init once; it is read and written only inside that
     * main-thread task, so two queued init calls cannot both pass the check. onCreate does not set
     * it.
     */
    static boolean isInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        m_instance = this;
        Adp.init(this);
    }

    public void init() {
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isInit) {
                    Adp.init(GameUnity.this);
                    isInit = true;
                }
            }
        });
    }

    public String test(final String s) {
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GameUnity.this, s, Toast.LENGTH_LONG).show();
            }
        });
        return "Test";
    }

    /**
     * These three hold the parts of the most recent addVideo call; each call overwrites all of
     * them.
     */
    public static String objName;
    public static String methodName;
    public static String msgContent;

    public void addVideo(String str) {

        // Posted before the parsing below, so the ad request is queued even when the string is
        // malformed and the split throws.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Adp.addVideo();
            }
        });

        // Expects "object@method@message": for example "Player@OnReward@gold" stores Player ->
        // "OnReward_gold". Fewer than three parts throw ArrayIndexOutOfBoundsException, and extra
        // parts are ignored.
        String[] fields = str.split("@");
        actions.put(fields[0], fields[1] + "_" + fields[2]);


        objName = fields[0];
        methodName = fields[1];
        msgContent = fields[2];
    }

    public Set<String> getAllGameObjectNames() {
        // Returns the live key view of the shared map, so later addVideo calls show through it.
        return actions.keySet();
    }

    public String isVideoShow(String str) {

        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                // Encodes the ad flag as 1 or 0. The return below reads the flag itself, as the
                // string "1" or "0", so it does not wait for this post.
                if (Adp.isShowAd) {
                    videoShowCode = 1;
                } else {
                    videoShowCode = 0;
                }

            }
        });

        return (Adp.isShowAd ? 1 : 0) + "";

    }


    public void addScreen(final String adId, final String tag) {
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Adp.addScreen(adId, tag);
            }
        });

    }

    public void addPrivacy() {
        ToolDlg.creatMainDlgSafe(this);
    }

    /**
     * This overload without arguments posts an empty Runnable, so it only queues a no-op task.
     */
    public void addScreen() {

        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    public void addScreenExit() {

        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Adp.addScreenExit(GameUnity.this);
            }
        });
    }


    public void addBanner(final String adId, final String tag) {
        // Uses a 10 ms delay instead of a plain post, so the banner call runs no sooner than that
        // and after tasks already queued.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Adp.addBanner(adId, tag);
            }
        }, 10);


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so the default handling in super.onKeyDown is
        // skipped; Adp.addScreenExit runs before MiGame.exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//在此判断按下的键是不是返回键
            Adp.addScreenExit(this);
            MiGame.exit(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
