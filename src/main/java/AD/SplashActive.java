package AD;

import Tool.LoopTool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.qiqi.game.kbdmm3.mi.R;

import demo.MainActivity;

/**
 * Shows the splash ad, then moves on to MainActivity after a fixed delay.
 */
public class SplashActive extends Activity {

    static String TAG="SplashActive";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //接收日志
        Log.d(TAG,"进入开屏广告页面");
        //接收容器
        ADView.splashContainer = this.findViewById(R.id.splash_container);
        //播放开屏
        ADBridge.PlaySplash(this);
        // The timer fires after 5000 ms whatever the ad does; finish ignores it if the ad ended
        // first.
        new Thread(){
            public void run(){
                try {
                    //延时5秒关闭
                    sleep(5000);
                    Log.d(TAG,"延时结束，进入主页面");
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    @Override
    public synchronized void finish() {
        // The ad's end and the timer both call this; only the first moves on.
        if (isFinishing()) {
            return;
        }
        ADSwitch.CanAwake.set(false);
        //跳转上下文
        Intent i = new Intent(SplashActive.this, MainActivity.class);
        startActivity(i);
        // flag is set before notify while holding the lock, so a waiter that checks LoopTool.flag
        // can't miss the wakeup.
        synchronized (LoopTool.lock)
        {
            LoopTool.flag = true;
            LoopTool.lock.notify();
        }
        super.finish();
    }


    
}
