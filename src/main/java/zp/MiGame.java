/*
 * Thin wrappers that hand the activity to GameCenter. exit finishes the activity only from the
 * callback GameCenter runs, so nothing finishes if that callback never comes.
 */
package zp;

import android.app.Activity;

import gamecenter.GameCenter;

/**
 * Game-center sign-in at launch, and its exit confirmation, which finishes the activity.
 */
public class MiGame {

    public static void init(Activity ac) {
        GameCenter.init(ac);
    }

    public static void exit(final Activity ac) {
        GameCenter.exit(ac, new Runnable() {
            @Override
            public void run() {
                ac.finish();
            }
        });
    }
}
