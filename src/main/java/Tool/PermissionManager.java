/*
 * Checks runtime permissions for an activity and requests the ones not yet granted. Init checks a
 * static list, filled here with write access to external storage, and collects the missing entries
 * in a second static list. It requests those with request code 100, and the answer reaches the
 * activity's onRequestPermissionsResult, not this class.
 */
package Tool;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理的工具类
 */
public class PermissionManager {
    /**
     * 检测权限状态后返回
     */
    public interface PermissionCallback {
        /**
         * 获取权限
         */
        void onPermissionGranted();

        /**
         * 没有权限
         */
        void onPermissionDenied();
    }
    static String TAG="PermissionManager";
    /**
     * Sent with the permission request; the activity sees the same code in its result callback.
     */
    public static final int REQUEST_CODE = 100;


    private static List<String> PermissionList=new ArrayList<>();

    private static List<String> LackList=new ArrayList<>();

    public static boolean Init(Activity activity){
        boolean flag=checkPermissionAll(activity);
        Log.d(TAG, "Init--->检查协议 "+flag);
        if(flag){
            return true;
        }else{
            // Returns false right away; the user's answer comes later through the activity's
            // result callback.
            ActivityCompat.requestPermissions(activity, LackList.toArray(new String[0]), REQUEST_CODE);
        }
        return false;
    }


    /**
     * 检查是否有某权限
     *
     * @param permission 权限名称
     * @return true:已申请权限;false:没有申请权限;
     */
    private static boolean checkPermission(Activity activity,String permission) {
        int checkPermission = ContextCompat.checkSelfPermission(activity,
                permission);
        return checkPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求权限
     * @param permissions 请求的权限
     * @param callback 权限请求后的回调
     */
    public static void requestPermission(Activity activity, String[] permissions, PermissionCallback callback) {
        // The callback fires once per permission, so three permissions give three calls, each
        // granted or denied as that permission is checked.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                //no 权限
                callback.onPermissionDenied();
            } else {
                //yes 权限
                callback.onPermissionGranted();
            }
        }
    }
    private static boolean checkPermissionAll(Activity activity){
        boolean flag=true;
        PermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each ungranted entry goes into LackList, which Init passes to the request, and clears
        // flag.
        for (String permission:PermissionList) {
            boolean tempFlag=checkPermission(activity,permission);
            if(!tempFlag){
                LackList.add(permission);
                flag=false;
            }
        }
        return flag;
    }

    /**
     * 跳转到系统应用权限设置页面
     * @param activity 发起跳转的Activity
     * @param packagename 应用包名
     */
    private void goToAppSetting(Activity activity, String packagename) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", packagename, null);
        intent.setData(uri);
        ActivityCompat.startActivityForResult(activity, intent, REQUEST_CODE, null);
    }

}
