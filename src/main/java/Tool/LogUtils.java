/*
 * Writes messages to logcat under one tag, and appends crash text to a file named crashLog in the
 * app's files directory.
 */
package Tool;

import android.util.Log;

import demo.MyApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class LogUtils {
    static final String TAG="LogUtils";

    static FileOutputStream out;
    static BufferedWriter writer;

    public static void e(String logMessage){
        Log.e(TAG, logMessage);
    }

    public static void file(String crashLog){
        try{
            // The true argument opens the file in append mode, so each call adds to it instead of
            // replacing it; no newline is added between entries.
            out = new FileOutputStream(new File(MyApplication.Instance.getFilesDir(), "crashLog"), true);
            writer = new BufferedWriter(new OutputStreamWriter(out));
            writer.write(crashLog);
        }catch (IOException e){
            e(String.valueOf(e));
        }finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

}
