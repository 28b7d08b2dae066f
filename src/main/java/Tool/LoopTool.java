/*
 * Schedules repeating and one-shot callbacks through handlers, timers and plain threads, and keeps
 * each one's handler, runnable, timer or thread in static maps under an integer id. PostLoop,
 * LoopTimeTask, ThreadLoop and postDelay all take ids from one counter, so each id belongs to one
 * kind, and the matching stop method looks it up in that kind's map. ThreadWait parks a new thread
 * on a shared lock until the flag is set.
 */
package Tool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class LoopTool {

    public interface LoopCallBack{
         void CallBack();
    }

    public interface DelayCallBack{
        void call();
    }

    static HashMap<Integer,Handler> handlers=new HashMap<>();

    static HashMap<Integer,Handler> taskHandlers=new HashMap<>();

    static HashMap<Integer,Timer> Timers=new HashMap<>();

    static HashMap<Integer,Runnable> runnables=new HashMap<>();

    static HashMap<Integer,Handler> threadHandlers=new HashMap<>();

    static HashMap<Integer,Thread> threads=new HashMap<>();

    static HashMap<Integer,Handler> DelaysHandlers=new HashMap<>();

    static HashMap<Integer,Runnable> DelaysRunnable=new HashMap<>();


    /**
     * Starts at -1 so the first id handed out is 0; each scheduling call pre-increments it.
     */
    static int count=-1;

    public static int  PostLoop(int delayTime,LoopCallBack callBack){
        // The no-argument Handler binds to the calling thread's Looper, so the callback runs on
        // that thread and the caller must have a Looper.
        Handler handler=new Handler();

        Runnable r = new Runnable(){
            @Override
            public void run() {
               callBack.CallBack();
                // Re-posts itself after the callback returns, so the period is delayTime plus the
                // callback's run time.
                handler.postDelayed(this, delayTime);
            }
        };
        handlers.put(++count,handler);
        runnables.put(count,r);
        handler.postDelayed(r, delayTime);
        return count;
    }

    public static void ClosePostLoop(int id){
        // Removes only a pending post. An id from another scheduling method isn't in this map, so
        // requireNonNull throws NullPointerException.
        Objects.requireNonNull(handlers.get(id)).removeCallbacks(runnables.get(id));
    }

    /**
     * Runs the callback once, delayTime ms later, on the calling thread's Looper; the timer thread
     * only sends message 1 to the handler.
     */
    public static int LoopTimeTask(int delayTime,LoopCallBack callBack){
        Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what==1){
                    callBack.CallBack();
                }
                super.handleMessage(msg);
            }
        };
        Timer timer=new Timer();
        TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    // Fired once; ends the timer's thread.
                    timer.cancel();
                }
            };
        taskHandlers.put(++count,handler);

        Timers.put(count,timer);
        timer.schedule(timerTask,delayTime);
        return count;
    }

    public static void StopTask(int id){
        // Has no effect once the task has run, because the timer has already cancelled itself.
        Objects.requireNonNull(Timers.get(id)).cancel();
    }



    public static int ThreadLoop(int delayTime,LoopCallBack callBack){
        Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what==1){
                    callBack.CallBack();
                }
                super.handleMessage(msg);
            }
        };
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Repeats until interrupted. An interrupt that lands in sleep ends the thread, and
                // one that arrives while sending makes the next sleep throw at once.
                while (true) {
                    try {
                        Thread.sleep(delayTime);
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        };
        Thread thread=new Thread(r);
        threadHandlers.put(++count,handler);
        threads.put(count,thread);
        thread.start();
        return count;
    }

    public static void StopThreadLoop(int id){
        Objects.requireNonNull(threads.get(id)).interrupt();
    }


    public static synchronized int postDelay(int delayTime,DelayCallBack callBack){
        // Uses the main looper, so the callback always runs on the UI thread whatever thread calls
        // this.
        Handler handler=new Handler(Looper.getMainLooper());
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                callBack.call();
            }
        };
        handler.postDelayed(runnable,delayTime);
        DelaysHandlers.put(++count,handler);
        DelaysRunnable.put(count,runnable);
        return count;
    }
    public static void StopDelay(int id){
        Objects.requireNonNull(DelaysHandlers.get(id)).removeCallbacks(DelaysRunnable.get(id));
    }

    public static void TimerDelay(int delayTime,DelayCallBack callBack){
        Timer timer=new Timer();
        TimerTask timerTask=new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's own background thread, not on a Looper thread.
                callBack.call();
            }
        };
        timer.schedule(timerTask,delayTime);
    }

    public static void ThreadDelay(int delayTime,DelayCallBack callBack){

        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delayTime);
                    callBack.call();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });thread.start();

    }

    public static boolean  flag = false;
    public static final Object lock = new Object();

    public static void ThreadWait(DelayCallBack callBack){

        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized(lock) {

                    // Another thread must set flag to true and then call notify or notifyAll on
                    // lock while holding it; the loop rechecks flag, so any earlier wakeup goes
                    // back to waiting.
                    while (!flag) {//条件不满足
                        try {
                            lock.wait();//进入等待
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // The callback runs while the lock is still held.
                    callBack.call();
                }
            }

        });thread.start();

    }


}
