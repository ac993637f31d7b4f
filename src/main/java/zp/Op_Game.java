/*
 * Static helpers that put an activity into fullscreen on API 28 and later: content is laid out
 * into the display cutout, and the status and navigation bars are hidden through decor view flags.
 * fullScreen applies this once. fullScreenModel keeps it applied by scheduling itself through
 * freshDlg every 3 seconds and by re-applying when the system bars come back. createDlg shows a
 * non-cancelable dialog whose positive button starts fullScreenModel. Below API 28 both fullscreen
 * methods leave the window unchanged.
 */
package zp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

public class Op_Game {

    /**
     * SDK level, rewritten by each fullscreen call.
     */
    static int currentapiVersion;

    public static void jumpToCenter() {
    }

    public static void fullScreen(Context cc) {

        // cc must be an Activity; any other Context throws ClassCastException here.
        Activity mAc = (Activity) cc;

        //获取设备sdk版本
       currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.P){

            //设置页面全屏显示
            WindowManager.LayoutParams lp = mAc.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            mAc.getWindow().setAttributes(lp);

            //一定要设置Decor，才能隐藏状态栏
            int uiOptions = mAc.getWindow().getDecorView().getSystemUiVisibility();
            // ORs into the current flags, so bits set elsewhere are kept.
            int flags = uiOptions
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    ;
            mAc.getWindow().getDecorView().setSystemUiVisibility(flags);

        }

    }
    /**
     * Keeps at most one 3 s refresh queued: freshDlg sets it, and the delayed task clears it when
     * it runs.
     */
    static boolean isRefreshPending = false;
    public static void fullScreenModel(final Context cc) {

        final Activity mAc = (Activity) cc;

        //获取设备sdk版本
        currentapiVersion = Build.VERSION.SDK_INT;

        if (currentapiVersion >= Build.VERSION_CODES.P){

            //设置页面全屏显示
            WindowManager.LayoutParams lp = mAc.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            mAc.getWindow().setAttributes(lp);

            int uiOptions = mAc.getWindow().getDecorView().getSystemUiVisibility();
            int flags = uiOptions
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    ;
            mAc.getWindow().getDecorView().setSystemUiVisibility(flags);

           // Unless one is already pending (isRefreshPending), this schedules another
           // fullScreenModel in 3 s, which schedules again while the activity lives, so the flags
           // are re-applied every 3 seconds.
           freshDlg(cc);

            // Visibility 0 means no system UI flags remain, for example after a swipe brings the
            // bars back. Re-entering fullScreenModel hides them again and replaces this listener
            // with an equivalent one.
            mAc.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if (visibility == 0) {
                        fullScreenModel(mAc);

                    }
                }
            });

        }

    }


    public static void freshDlg(final Context cc){
        if (isRefreshPending)
            return;
        isRefreshPending = true;
        final Activity mAc = (Activity) cc;
        new Handler(cc.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefreshPending = false;
                // Ends the refresh loop once the activity is destroyed; otherwise fullScreenModel
                // queues the next refresh.
                if (!mAc.isDestroyed())
                    fullScreenModel(mAc);
            }
        },3000);
    }


    public static void createDlg(final Context cc) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cc);

        builder.setTitle("是否全屏显示游戏");
        builder.setMessage("全屏显示游戏");
        // Not cancelable, so the player has to pick a button; the negative button only closes the
        // dialog.
        builder.setCancelable(false);

        //设置按钮点击监听
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fullScreenModel(cc);

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.show();
    }

}
