/*
 * Alternative Unity activity that shows the ToolDlg dialog and initializes Adp on creation, offers
 * a toast helper, and writes text into a file under external storage. writeTo reports both
 * outcomes through test: the path with the written contents on success, or the exception message
 * on IOException.
 */
package zp;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import zp.go.Adp;
import zp.go.ToolDlg;

public class GameUnity2 extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolDlg.creatMainDlgSafe(this);
        Adp.init(this);
    }


    /**
     * Safe to call from any thread in the sense that the toast is posted to the main looper; the
     * method returns "Test" at once.
     */
    public String test(final String s) {
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GameUnity2.this, s, Toast.LENGTH_LONG).show();
            }
        });
        return "Test";
    }

    public void writeTo(String fileName, String msg) {
        File storageDir = Environment.getExternalStorageDirectory();
        try {
            // The target is "<external storage>/msg/<fileName>.txt", and its contents are
            // replaced.
            File file = new File(storageDir + "/msg/" + fileName + ".txt");
            // Missing parent folders are created first; the results of mkdirs and createNewFile
            // are not checked, so a failure surfaces as the IOException from FileOutputStream.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // getBytes encodes with the platform default charset, and new String(bytes) below
            // decodes with the same one, so the toast echoes msg.
            byte[] bytes = msg.getBytes();
            fileOutputStream.write(bytes);
            test(file.getAbsolutePath() + "内容" + new String(bytes));
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            test(e.getLocalizedMessage());
            e.printStackTrace();
        }
    }
}
