/*
 * Splash activity. onCreate switches to a fullscreen window with no title, shows an empty
 * TextView, and calls ToolDlg.creatMainDlgSafe. showHealth builds a black layout holding
 * splash.png from the assets and then calls dismiss. dismiss shows that layout and, 2.5 seconds
 * later, calls MiGame.init, starts GameUnity and finishes itself.
 */
package zp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;

import zp.go.ToolDlg;

public class MainActivity extends Activity {

    /**
     * Splash layout built in showHealth2; dismiss reads it, so showHealth2 must run first.
     */
    LinearLayout ly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TextView tv = new TextView(MainActivity.this);
        setContentView(tv);
        ToolDlg.creatMainDlgSafe(this);
    }

    public void showHealth() {
        showHealth2();
    }

    public void showHealth2() {
        ly = new LinearLayout(this);
        LinearLayout.LayoutParams ap = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        ap.gravity = Gravity.CENTER_HORIZONTAL;
        ly.setLayoutParams(ap);
        ly.setBackgroundColor(Color.BLACK);
        ImageView imageView = new ImageView(this);
        ly.addView(imageView);
        Bitmap image = null;
        try {
            InputStream is = getAssets().open("splash.png");
            image = BitmapFactory.decodeStream(is);
            is.close();
            imageView.setImageBitmap(image);
        } catch (Exception e) {
        }
        setContentView(ly);
        // image is set only when splash.png opens and decodes, and the left margin is computed
        // from its width.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView
                .getLayoutParams();
        lp.leftMargin = getMargin_Left(image.getWidth());

        lp.topMargin = 50;
        // Hidden here and made visible again by dismiss, which runs immediately after.
        ly.setVisibility(View.GONE);
        dismiss();
    }

    public void dismiss() {

        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_META_DATA
                            | PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        ly.setVisibility(View.VISIBLE);
        // After 2500 ms on the main thread, MiGame.init runs before GameUnity is started, and
        // finish removes the splash from the back stack.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                MiGame.init(MainActivity.this);
                Intent intent = new Intent(MainActivity.this, GameUnity.class);
                startActivity(intent);
                finish();
            }
        }, 2500);

    }

    /**
     * The margin centres the image: half of the screen width minus the image width. For example,
     * a 1080 px screen and a 600 px image give 240.
     */
    public int getMargin_Left(int w) {
//获取当前屏幕的分辨率
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // An image wider than the screen gives a negative margin: a 1080 px screen and a 1200 px
        // image give -60.
        return (width - w) / 2;
    }
}
