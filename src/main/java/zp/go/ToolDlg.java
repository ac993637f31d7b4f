/*
 * Builds and shows a privacy dialog whose message is the privacy.txt asset, read through Adconfig.
 * The dialog cannot be cancelled, so back or an outside tap cannot close it, and only its two
 * buttons lead on.
 */
package zp.go;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import zp.MainActivity;

/**
 * The privacy dialog. Agreeing starts the splash when shown by MainActivity, refusing finishes
 * the activity.
 */
public class ToolDlg {

    public static void creatMainDlgSafe(final Activity ac) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ac);

        builder.setTitle("隐私政策");
        builder.setMessage(Adconfig.getContent(ac, "privacy.txt"));
        builder.setCancelable(false);

        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissed before showHealth so the dialog does not stay over the splash. For any
                // activity other than MainActivity, agreeing only closes the dialog.
                dialog.dismiss();
                if (ac instanceof MainActivity) {
                    ((MainActivity) ac).showHealth();
                }
            }
        });
        builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ac.finish();
            }
        });
        builder.show();
    }
}
