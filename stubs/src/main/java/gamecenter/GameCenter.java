package gamecenter;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the game-center sign-in service: it logs a sign-in, and confirms an exit at once.
 */
public class GameCenter {
    public static void init(Activity activity) {
        Log.i("GameCenter", "sign-in on " + activity);
    }

    public static void exit(Activity activity, Runnable onExit) {
        Log.i("GameCenter", "exit confirmed on " + activity);
        onExit.run();
    }
}
