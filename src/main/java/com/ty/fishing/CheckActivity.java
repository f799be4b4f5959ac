/*
 * Launch gate that reads the SIM operator code through TelephonyManager and, in every branch, only
 * logs a label, starts MyActivity and finishes itself, so whichever operator is present, the app
 * goes to the same place next.
 */
package com.ty.fishing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

// SIM卡检测
public class CheckActivity extends Activity {
       private TelephonyManager telephonyManager;

       @Override
       protected void onCreate(Bundle savedInstanceState) {
              super.onCreate(savedInstanceState);
              // 获取TelephonyManager对象
              telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
              // 获取SIM卡运营商代码
              String imsi = telephonyManager.getSimOperator();

              // The code is compared with fixed strings in order; the final else takes any code
              // not listed.
              if (imsi.equals("46001")) {
                     System.out.println("联通");
                     startActivity(new Intent(CheckActivity.this, MyActivity.class));
                     // finish() removes this screen from the back stack, so Back from the game
                     // does not return to it.
                     finish();
              } else if (imsi.equals("46003")) {
                     System.out.println("电信");
                     startActivity(new Intent(CheckActivity.this, MyActivity.class));
                     finish();
              } else if (imsi.equals("46000") || imsi.equals("46002")) {
                     System.out.println("移动");
                     startActivity(new Intent(CheckActivity.this, MyActivity.class));
                     finish();
              } else {
                     System.out.println("没有");
                     startActivity(new Intent(CheckActivity.this, MyActivity.class));
                     finish();
              }
       }
}
