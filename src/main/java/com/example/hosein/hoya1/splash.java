/*
 * Checks for an active network, then posts the current time and the stored phone value through
 * main_server and polls MainActivity.res_main once a second. A non-empty res_main opens the login
 * screen and stops the poll. Fifteen ticks without it open internet_error instead, as does having
 * no network at all. The splash finishes itself whenever it is paused, so it is gone once login or
 * the error screen covers it.
 */
package com.example.hosein.hoya1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.example.hosein.hoya1.login.login;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class splash extends Activity{
    SharedPreferences sp1;
    /**
     * Ticks since the poll started; fifteen ends it.
     */
    int count=0;
    Timer tm;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        if (internet()){

            // Local time down to the second, as year-month-day-hour-minute-second joined by
            // dashes.
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String cdt= sdf.format(new Date());

            sp1=getApplicationContext().getSharedPreferences("tel",MODE_PRIVATE);
            String s=sp1.getString("tel","");
            new main_server("https://app-server.example/app/main.php",cdt,s).execute();

            tm = new Timer();
            tm.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            count++;
                            // Fifteen ticks at a one-second period from a 1 ms start come about
                            // fourteen seconds after launch.
                            if(count==15){
                                tm.cancel();
                                // internet_error
                                Intent i= new Intent(splash.this,internet_error.class);
                                startActivity(i);
                                finish();
                            }
                            if (!MainActivity.res_main.equals("")) {

                                Intent login1 = new Intent(splash.this, login.class);
                                // The splash is not finished here; onPause finishes it once login
                                // covers it.
                                startActivity(login1);

                                tm.cancel();


                            }
                        }
                    });
                }
            }, 1 , 1000);


        }
        else {

            // internet_error
            Intent i = new Intent(this, internet_error.class);
            startActivity(i);
            finish();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A finished splash opens no screen.
        if (tm != null) {
            tm.cancel();
        }
    }

    /**
     * True only when an active network exists and reports itself connected; it says nothing about
     * whether the server answers, which the poll covers.
     */
    public boolean internet() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }


    /**
     * Left empty so the back key can't leave the splash while the check runs.
     */
    @Override
    public void onBackPressed() {
    }
}
