/*
 * Wraps UMConfigure setup in three static steps: pre-init with an app key and channel, reporting
 * privacy-policy consent as granted, and full init for a phone device with logging off.
 */
package AD;

import android.app.Activity;
import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public class UMSDK {

    /**
     * 预初始化SDK
     */
    public static void UMPerInit(Context context){
        UMConfigure.preInit(context, "YOUR_UMENG_APPKEY", "xiaomi");
    }

    public static void PermissionInit(Activity activity){
        UMConfigure.submitPolicyGrantResult(activity, true);
    }
    /**
     * 初始化SDK
     */
    public static void Init(Context context){
        UMConfigure.setLogEnabled(false);
        //初始化组件化基础库
        UMConfigure.init(context, "YOUR_UMENG_APPKEY"
                ,"xiaomi", UMConfigure.DEVICE_TYPE_PHONE, null);

        UMConfigure.setProcessEvent(true);
    }

}
