/*
 * Sets up the whole process at start: installs a crash handler that only logs, records the
 * InterTool day check, prepares ADBridge and listens for network changes. Static fields expose the
 * instance, context and latest network state to other code, and the network callback starts the ad
 * login, guarded by isLogined.
 */
package demo;

import AD.ADBridge;
import AD.ADSwitch;

import Tool.InterTool;
import Tool.NetworkDetector;
import Tool.NetworkStateReceiver;
import Tool.NeverCrash;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class MyApplication extends Application {

    public static MyApplication Instance=null;
    static String TAG = "MyApplication";
    public  static  boolean IsNowDay,isLogined = false;
    public static Context context;
    public static int netType;
    public static NetworkDetector networkDetector;

    @Override
    public void onCreate() {
        super.onCreate();
        Instance = this;
        initCrash();
        IsNowDay = InterTool.CheckTowDay(this);

        // This must be set before NetWorkRealTimeRegister, which builds the detector from this
        // static field.
        context = getApplicationContext();
        ADBridge.UIPerInit(context);

        NetWorkRealTimeRegister();

    }

    private void initCrash() {
        NeverCrash.init(new NeverCrash.CrashHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.d(TAG, "程序异常请将日志发给研发人员");
            }
        });
    }

    void NetWorkRealTimeRegister(){
        networkDetector = new NetworkDetector(context);
        networkDetector.register(new NetworkStateReceiver.NetStateListener() {
            @Override
            public void onNetworkStateChanged(int currentNetState) {
                netType = currentNetState;
                Log.d(TAG, "onNetworkStateChanged: "+currentNetState);
                // State 0 only sets the flag. A later state 1 or 2 sees it set and calls
                // ADMgr.login if isLogined is still false. A 1 or 2 that arrives before any 0 does
                // nothing.
                if(currentNetState == 0){
                    if(!ADSwitch.firstLoginSuc){
                        ADSwitch.firstLoginSuc = true;
                    }
                }else if (currentNetState == 1 || currentNetState == 2 ){
                    if(ADSwitch.firstLoginSuc){
                        if(!isLogined) {
                            isLogined = true;
                            ADMgr.login();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onTerminate() {
        networkDetector.unregister();
        super.onTerminate();
    }
}
