/*
 * Robolectric tests for the launch flow (privacy dialog, splash, then GameUnity), GameUnity's
 * bridge methods, GameUnity2's file write, Op_Game.createDlg's fullscreen handling and Adconfig's
 * asset reading. Each test drives the main looper by hand, because clicks and delays only post
 * work and the effects appear only after the looper runs. The tests also depend on the app's
 * assets: privacy.txt, a.txt and the splash image.
 */
package zp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import zp.go.Adconfig;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Clicks a button on the most recently shown dialog, then drains the main looper so work
     * posted by the click handler has run before the caller asserts. It returns that dialog so the
     * caller can check whether it closed.
     */
    static AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void launchAgreeShowsSplashThenStartsGame() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Both sides are turned into strings, so only the text is compared.
        assertEquals(Adconfig.getContent(main, "privacy.txt").toString(),
                shadowOf(dialog).getMessage().toString());

        click(DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        ViewGroup content = main.findViewById(android.R.id.content);
        LinearLayout splash = (LinearLayout) content.getChildAt(0);
        assertEquals(View.VISIBLE, splash.getVisibility());
        ImageView image = (ImageView) splash.getChildAt(0);
        // Ties the test to the splash image's size: its bitmap must be 240 pixels wide.
        assertEquals(240, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // Nothing has been started yet: the game activity waits for the splash delay.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Advancing 2.5 s of simulated time lets the delayed start of GameUnity run, and the
        // launcher finishes with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(GameUnity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void launchRefuseFinishes() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(DialogInterface.BUTTON_NEGATIVE);
        // Advancing 3 s shows that refusing never schedules the game later, either.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void gameUnityTestPrivacyAndBackKey() {
        GameUnity game = Robolectric.setupActivity(GameUnity.class);
        assertEquals("Test", game.test("hi"));
        // The toast with the argument appears only once the looper runs, so idle comes before the
        // toast check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());

        game.addPrivacy();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(DialogInterface.BUTTON_POSITIVE);
        // Agreeing from GameUnity only closes the dialog and leaves the game running.
        assertFalse(game.isFinishing());

        // Returning true means the back key was consumed, and the key press ends in finish.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(game.isFinishing());
    }

    @Test
    public void gameUnity2WritesMessageFile() throws Exception {
        GameUnity2 game = Robolectric.setupActivity(GameUnity2.class);
        // GameUnity2 shows a dialog as soon as it is set up.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        File file = new File(Environment.getExternalStorageDirectory(), "msg/x.txt");
        game.writeTo("x", "hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        // The toast joins the absolute path, the literal 内容 and the written text, with no
        // separators.
        assertEquals(file.getAbsolutePath() + "内容hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createDlgConfirmGoesFullscreenAndCancelOnlyCloses() {
        // These are the three system-UI flags a confirmed createDlg must set. Every check masks
        // with them, so other visibility bits do not matter.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        Activity cancelled = Robolectric.setupActivity(Activity.class);
        Op_Game.createDlg(cancelled);
        // Cancel only closes the dialog and sets none of the flags.
        assertFalse(click(DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertEquals(0, cancelled.getWindow().getDecorView().getSystemUiVisibility() & flags);

        // Built through a controller, unlike the setupActivity calls, so this activity can be
        // destroyed later.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        Op_Game.createDlg(activity);
        click(DialogInterface.BUTTON_POSITIVE);
        View decor = activity.getWindow().getDecorView();
        assertEquals(flags, decor.getSystemUiVisibility() & flags);
        // Short-edges mode lets the window extend into the display cutout on the screen's short
        // edges.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);

        // The flags are cleared by hand, and after 3 s they are set again. This shows a scheduled
        // task restores them, not just the click.
        decor.setSystemUiVisibility(0);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(3000));
        assertEquals(flags, decor.getSystemUiVisibility() & flags);

        // The bars come back twice: still one pending re-apply, and none once the activity is gone.
        decor.dispatchSystemUiVisibilityChanged(0);
        // The due time of the latest posted task serves as a marker: if the second change posted a
        // new re-apply, this value would move.
        Duration pending = looper.getLastScheduledTaskTime();
        looper.idleFor(Duration.ofMillis(1000));
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(pending, looper.getLastScheduledTaskTime());
        controller.destroy();
        looper.idleFor(Duration.ofMillis(3000));
        // A ZERO next-task time means the looper queue is empty.
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
    }

    @Test
    public void assetText() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A missing asset yields empty text rather than an exception.
        assertEquals("", Adconfig.getContent(activity, "missing.txt").toString());
        assertEquals("127.0.0.1:18080\n", Adconfig.getContent(activity, "a.txt").toString());
        // a.txt holds the address with a trailing newline. getIP returns it without the newline.
        assertEquals("127.0.0.1:18080", Adconfig.getIP(activity));
    }
}
