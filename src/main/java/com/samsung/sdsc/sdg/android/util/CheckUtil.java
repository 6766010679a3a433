/*
 * Static helpers for device and network checks. They read connectivity and Wi-Fi state from system
 * services, match a mobile-number pattern, and show a network-error dialog. They also switch
 * mobile data through reflection on the connectivity manager's internals, and tell whether a call
 * is in progress from the newest running-log row.
 */
package com.samsung.sdsc.sdg.android.util;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.samsung.sdsc.sdg.android.log.SSDataBaseUtil;
import com.samsung.sdsc.sdg.android.widget.CustomGpsDialog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckUtil {
    
    /** 检查用户是否有网络连接 */
    public static boolean checkNet(Context context) {

        boolean flag = true;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);

        // With no connectivity service the answer is simply false.
        if (connectivityManager == null) {

            flag = false;

        } else {

            // getActiveNetworkInfo gives null when no network is active, which leads to false.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isAvailable()) {

                flag = true;

            } else {

                flag = false;

            }
        }

        return flag;

    }

    /**
     * 是否开启了wifi；
     * @param context
     * @return 开启了返回true
     */
    public static boolean checkWifi(Context context){
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        // Reports whether the Wi-Fi radio is switched on, not whether it is connected to a
        // network.
        return wifiManager.isWifiEnabled();
    }
    
    /**
     * flase:not opened ; true:opened
     * 
     * @return flase:not opened ; true:opened
     */
    private static boolean isOpenWiFi(Context context) {

        /** network connection */

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();

        boolean opened = false;

        for (int i = 0; i < networkInfos.length; i++) {

            if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED && networkInfos[i].getType() == ConnectivityManager.TYPE_WIFI) {
                if (networkInfos[i].getState() == NetworkInfo.State.CONNECTING) {
                    opened = true;
                    break;
                }

            }
        }

        return opened;
    }
    /*
     * 验证手机号码
     */
    public static boolean isMobileNO(String mobiles){    
        
        boolean flag = false;    
        try{    
          // The pattern requires 11 digits in total: 13x; 15x except 154; 180 or 182–189; or 170
          // or 172–179, followed by 8 more digits. For example, 13912345678 matches and
          // 15412345678 does not.
          Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,2-9])|(17[0,2-9]))\\d{8}$");    
          Matcher m = p.matcher(mobiles);    
          flag = m.matches();    
          }catch(Exception e){    
            // A null argument makes matcher throw, and that exception is caught here, so null
            // returns false.
            flag = false;    
          }    
        return flag;    
      } 
    
    /**
     * 弹出提示框，如果设置 就走设置网络，
     * 如果退出，执行退出app.
     * @param context
     */
   public static void AlertNetError(Context context, DialogInterface.OnClickListener onClickListener){
       CustomGpsDialog.Builder builder = new CustomGpsDialog.Builder(context);  
       
       builder.setTitle("提示");
       builder.setMessage("网络连接错误");
       
       // Both buttons share one listener, so the listener has to tell "设置" and "退出" apart itself.
       builder.setPositiveButton("设置", onClickListener);
       builder.setNegativeButton("退出", onClickListener);
       builder.create().show();
    }
   
   /**
    * 移动流量打开或者关闭
    * @param context
    * @param enabled
    */
   public static void setMobileDataEnabled(Context context, boolean enabled){
       
       ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
       try {
        Class<?> connectivityManagerClass =               
                Class.forName(connectivityManager.getClass().getName());               
            // Reads the private mService field of the ConnectivityManager and calls its
            // setMobileDataEnabled(boolean) through reflection. Each checked failure is only
            // logged with its exception name, and the method returns without changing anything.
            Field iConnectivityManagerField = connectivityManagerClass.getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);               
            Object iConnectivityManager = iConnectivityManagerField.get(connectivityManager);
            Class<?> iConnectivityManagerClass =                
                Class.forName(iConnectivityManager.getClass().getName());   
            Method setMobileDataEnabledMethod =                
                iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);   
            setMobileDataEnabledMethod.setAccessible(true);               
            setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
            
    } catch (ClassNotFoundException e) {
        Log.d("setMobileDataEnabled", "ClassNotFoundException");
    } catch (NoSuchFieldException e) {
     Log.d("setMobileDataEnabled", "NoSuchFieldException");
    } catch (IllegalArgumentException e) {
       Log.d("setMobileDataEnabled", "IllegalArgumentException");
    } catch (IllegalAccessException e) {
       Log.d("setMobileDataEnabled", "IllegalAccessException");
    } catch (NoSuchMethodException e) {
       Log.d("setMobileDataEnabled", "NoSuchMethodException");
    } catch (InvocationTargetException e) {
        Log.d("setMobileDataEnabled", "InvocationTargetException");
    }               
    }
   
   
   /**
    * 是否在通话中
    * @param context
    * @return
    */
   public static boolean isCall(Context context){
       String columns[] = new String[] { "_id",
               "running_ios_type", "running_type", "internet_type",
               "start_date", "end_date" };
       Cursor query = context.getContentResolver().query(
               SSDataBaseUtil.URI_RUNNING, columns, null, null,
               null);
       
       try {
       // Only the newest row is examined. An empty table makes moveToLast return false, so the
       // result is false.
       if (query.moveToLast()){
               int id = query.getInt(query
                       .getColumnIndex("_id"));
               String running_type = query.getString(query
                       .getColumnIndex("running_type"));

               System.out.println(id + "="
                       + running_type);
               // A call is reported only when that row's running_type is exactly "CALL".
               if (running_type != null
                       && running_type.equals("CALL"))
                   return true;
           }
       return false;
       } finally {
           query.close();
       }
   }
}
