/*
 * Reads the stored user id, filling it from GetID the first time, and tells whether the stored
 * first date differs from today.
 */
package Tool;

import android.content.Context;
import android.util.Log;

import demo.MainActivity;
import demo.MyApplication;

import java.util.Objects;

public class InterTool {
    static String TAG="InterTool";
    public static String GetUID(String id){
        try{
           // An empty or null stored id is replaced by a fresh device id; any exception here is
           // only logged.
           if( Objects.equals(StorageTool.GetStorageTool(MainActivity.mainActivity).getUID(), "")||Objects.equals(StorageTool.GetStorageTool(MainActivity.mainActivity).getUID(), null)){
               StorageTool.GetStorageTool(MainActivity.mainActivity).SetUId(GetID.getDeviceId(MyApplication.Instance));
           }
        }catch (Exception e){
            Log.e("安卓", "GetUID: " +e );
        }
        Log.e("安卓"," GetUID=====   =  "+ StorageTool.GetStorageTool(MainActivity.mainActivity).getUID());
        // A non-null id argument is returned as given; only null returns the stored one.
        if(id==null){
            return StorageTool.GetStorageTool(MainActivity.mainActivity).getUID();
        }
        return id;
    }

    /**
     * True when the stored first date is not today's date from TimeTool, so on any later day.
     */
    public static boolean CheckTowDay(Context context){
        String time= StorageTool.GetStorageTool(context).GetFirstTime();
        if(!time.equals(TimeTool.GetDate())){
            return true;
        }
        return false;
    }
}
