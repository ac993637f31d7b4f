/*
 * Starts a background thread that fetches a remote text file and sets the static isClose and adTxt
 * from its contents. The body is split on underscores, and the first character of the second part
 * decides the result: '0' sets adTxt to "ad_0" and isClose to true. Any other character, a non-200
 * reply or any exception sets isClose to false. The method returns before the result is known.
 */
package zp.go;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdNet {
    static boolean isClose = false;
    public static String adTxt = "";


    public static void isAdScreenNeedClose(){

        new Thread(){
            @Override
            public void run() {

                try {
                    URL url = new URL("https://config.example/ad/8.java");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = conn.getInputStream();
                        // A single read of up to 1024 bytes; bytes left unfilled stay zero and
                        // become part of msg. A body such as "x_0" gives a second part starting
                        // with '0', and a body without "_" throws and is caught below.
                        byte[] data = new byte[1024];
                        inputStream.read(data);
                        inputStream.close();
                        String msg = new String(data);
                        String[] datas = msg.split("_");
                        char c = datas[1].charAt(0);
                        if(c=='0'){
                           adTxt =  "ad_0";
                           isClose = true;
                        }else{
                            isClose = false;
                        }

                    }else{
                        isClose = false;
                    }
                } catch (Exception ex) {
                    isClose = false;

                }
            }
        }.start();


    }



}
