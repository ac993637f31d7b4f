package zp.go;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Adconfig {

    public static StringBuilder getContent(Context context, String fileName){
        StringBuilder stringBuilder = new StringBuilder();

        try {
            InputStream open = context.getAssets().open(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(open);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = bufferedReader.readLine();
            // Each line gets "\n" appended, so a file with lines "a" and "b" yields "a\nb\n" even
            // if the file has no trailing newline.
            while (line!=null){
                stringBuilder.append(line+"\n");
                line = bufferedReader.readLine();
            }
            bufferedReader.close();

        }catch (Exception e){

        }
        return stringBuilder;
    }

    /**
     * Starts true and becomes false only after a fetch gets a 200 reply; volatile, so other
     * threads see the write made by getAdShow.
     */
    static volatile boolean isAdShow = true;

    /**
     * First response line of the last successful fetch; readLine returns null for an empty body.
     */
    static volatile String content = "";

    public static String getIP(Context context){
        String  ip = null;
        try {
            InputStream open = context.getAssets().open("a.txt");
            InputStreamReader inputStreamReader = new InputStreamReader(open);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            ip =  bufferedReader.readLine();
            bufferedReader.close();

        }catch (Exception e){

        }
        return ip;
    }


    public static void getIsAdShow(final Context context, final String packageName){

        new Thread(){
            @Override
            public void run() {
                // The boolean result is dropped here; callers read isAdShow and content instead.
                getAdShow(context,packageName);

            }
        }.start();
    }

    /**
     * Blocking network call: on the main thread Android throws NetworkOnMainThreadException, which
     * the catch turns into isAdShow = true.
     */
    public static boolean getAdShow(Context context, String packageName){
        try {
            // A null from getIP becomes the literal host "null" in this string.
            String url = "http://"+getIP(context)+"/apps/"+packageName+".txt";
            URL httpurl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) httpurl.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("accept","*/*");
            connection.setRequestProperty("connection", "Keep-Alive");// 维持长连接
            connection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            connection.connect();
            int code = connection.getResponseCode();
            if(code==HttpURLConnection.HTTP_OK){
                 InputStream inputStream  = connection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
               content = bufferedReader.readLine();
                bufferedReader.close();
                isAdShow = false;
            }else{
                isAdShow = true;
            }

        }catch (Exception e){
            isAdShow = true;
            e.printStackTrace();
        }


            return isAdShow;
    }
}
