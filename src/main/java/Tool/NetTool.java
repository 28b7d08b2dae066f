/*
 * Classifies the active network and tests reachability. getAPNType maps the active connection to a
 * code from 0 to 5, and IsNetOk turns that code into yes or no. The ping methods run the system
 * ping command and read its exit status, and NetIsContent combines both checks. Other helpers read
 * the first non-loopback IP address and the telephony device id.
 */
package Tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetTool {

    /**
     * 判断是否是2G网络
     */
    public static boolean is2G(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Checks only the subtype, so it is false with no active network and true only for the
        // EDGE, GPRS or CDMA subtypes.
        if (activeNetInfo != null
                && (activeNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE
                || activeNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS
                || activeNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA)) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for no network, 1 for Wi-Fi, 2 for 2G or other mobile, 3 for 3G, 4 for non-roaming
     * LTE, and 5 for 5G: NETWORK_TYPE_NR, a subtype value, compared here with the type. Any other
     * type returns 0.
     */
    public static int getAPNType(Context context) {
        int netType = 0;

        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
        // No active connection gives 0.
        if (activeNetInfo == null) {
            return netType;
        }

        int nType = activeNetInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = activeNetInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
                    && !mTelephony.isNetworkRoaming()) {
                netType = 4; 
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    && !mTelephony.isNetworkRoaming()) {
                netType = 3; 
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE) {
                netType = 2; 
            } else {
                // Every remaining mobile subtype also counts as 2.
                netType = 2;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1; 
        } else if(nType == TelephonyManager.NETWORK_TYPE_NR){
            netType = 5; 
        }

        return netType;
    }

    public static boolean IsNetOk(Context context){
        int netType=getAPNType(context);
        // Codes 0 (none) and 2 (2G or other mobile) count as not usable; 1, 3, 4 and 5 count as
        // usable.
        if( netType==0||netType==2){
            return false;
        }else{
            return true;
        }
    }


    /**
     * Returns the first non-loopback address in interface order, which may be IPv4 or IPv6;
     * returns null when none is found or the enumeration throws.
     */
    public static String GetHostIp() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    InetAddress ia = ias.nextElement();
                    if (!ia.isLoopbackAddress()) {
                        return ia.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * Blocks the calling thread until ping exits, up to its 100 second deadline, and returns true
     * only for exit status 0.
     */
    public static boolean ping() {

        String result = null; // 作为ping的打印结果
        try {
            //ping -c 3 -w 100  中  ，-c 是指ping的次数 3是指ping 3次 ，-w 100  以秒为单位指定超时间隔，是指超时时间为100秒
            Process p = Runtime.getRuntime().exec("ping -c 3 -w 100 www.baidu.com");

            InputStream input = p.getInputStream();

            // 将进程输出包装为BufferedReader，方便逐行读取
            BufferedReader in = new BufferedReader(new InputStreamReader(input));

            // 用StringBuffer拼接读取的每行数据
            StringBuffer buffer = new StringBuffer();
            String line = "";
            // The output is read to the end before waitFor, so the process can't stall on a full
            // output pipe.
            while ((line = in.readLine()) != null){
                buffer.append(line);

            }
            Log.d("------ping-----", "result content : " + buffer.toString());
            int status = p.waitFor();  // ping的状态
            p.destroy();
            if (status == 0) {
                result = "success";
                return true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            // result only feeds this log line; the return value comes from status.
            Log.d("----result---", "result = " + result);
        }
        return false;
    }

    public static boolean isNetWorkAvailable() {
        Runtime runtime = Runtime.getRuntime();
        try {
            // Sends one echo request; waitFor blocks until ping exits, and exit code 0 means a
            // reply came back.
            Process p = runtime.exec("/system/bin/ping -c 1 www.baidu.com");// ping网址1次
            int ret = p.waitFor();
            return ret == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean NetIsContent(Context context) {
        // The ping runs first and the type check runs only if it fails, so this call can block for
        // as long as the ping takes.
        return isNetWorkAvailable()|| IsNetOk(context);
    }
}
