/*
 * Registration screen that posts a name and phone number through register_server. On success it
 * saves the phone and a status of 1 before opening MainActivity. As in the login screen, the reply
 * is read from the static res_reg field by a Timer polling once a second on the UI thread. The
 * poll has a ten-tick timeout and handles the replies ok, not ok and blank. tm and pd keep the
 * latest attempt so onDestroy can stop them, and back navigation returns to login.
 */
package com.example.hosein.hoya1.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.hosein.hoya1.MainActivity;
import com.example.hosein.hoya1.R;

import java.util.Timer;
import java.util.TimerTask;

public class register extends Activity{
    LinearLayout l3;
    ImageView regb1;
    /**
     * Shared reply slot polled by the timer. It is reset to empty when an attempt starts and after
     * each recognised reply, so the next attempt starts clean.
     */
    public static String res_reg="";
    EditText rege1 , rege2;
    private SharedPreferences sp;
    int count_r=0;
    Timer tm;
    ProgressDialog pd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);

        l3 = (LinearLayout) findViewById(R.id.l3);
        regb1 = (ImageView) findViewById(R.id.regb1);
        rege1 = (EditText) findViewById(R.id.rege1);
        rege2 = (EditText) findViewById(R.id.rege2);
        regb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing connection only shows a toast: reg still runs, and its first timer
                // tick finds no network and cancels the wait.
                if (!internet()) {
                    Toast.makeText(getApplicationContext(), "خطا در اتصال به اینترنت", Toast.LENGTH_SHORT).show();
                }
                // Neither field is checked locally, so empty input is left to the server's blank
                // reply.
                reg(rege1.getText().toString(), rege2.getText().toString(), 1);
            }
        });


        Animation a2 = AnimationUtils.loadAnimation(this, R.anim.anim4);
        l3.startAnimation(a2);

    }

    private void reg(String name, final String tel, final int status) {
        String server = "https://app-backend.example/api/register.php";
        // A late reply to an earlier attempt must not be taken for this one's.
        res_reg = "";
        register_server r_server = new register_server(server, name, tel);
        r_server.execute();
        // each attempt gets its own 10-tick timeout
        count_r = 0;
        // The chained assignment gives a final local that the timer task captures and a field that
        // onDestroy reads.
        final ProgressDialog pd = this.pd = new ProgressDialog(this);
        pd.setMessage("لطفا صبر کنید...");
        pd.show();
        final Timer tm = this.tm = new Timer();
        // The first tick runs after 1 ms and then every 1000 ms, so the timeout at tick 10 fires
        // about 9 seconds in.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Timer ticks arrive on a background thread, so UI work is moved to the main
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!internet()) {
                            Toast.makeText(getApplicationContext(), "خطا در اتصال به اینترنت", Toast.LENGTH_SHORT).show();
                            pd.cancel();
                            tm.cancel();
                        }
                        count_r++;
                        // The reply checks still follow, so a reply that lands in the same tick as
                        // the timeout is acted on too.
                        if (count_r == 10) {
                            pd.cancel();
                            tm.cancel();
                            Toast.makeText(register.this, "خطا در برقراری ارتباط", Toast.LENGTH_LONG).show();
                        }
                        if (res_reg.equals("ok")) {
                            sp = getApplicationContext().getSharedPreferences("tel", MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("tel", tel);
                            edit.putInt("status", status);
                            // The status is saved before MainActivity starts, so the login screen
                            // later finds status 1 and skips its form.
                            edit.commit();
                            pd.cancel();
                            res_reg = "";
                            tm.cancel();
                            Intent mainactivity = new Intent(register.this, MainActivity.class);
                            startActivity(mainactivity);
                            finish();
                        } else if (res_reg.equals("not ok")) {
                            pd.cancel();
                            // Here the form stays open for another attempt, unlike the login
                            // screen's not ok case.
                            Toast.makeText(getApplicationContext(), "نام کاربری یا شماره تلفن اشتباه است", Toast.LENGTH_SHORT).show();
                            res_reg = "";
                            tm.cancel();
                        } else if (res_reg.equals("blank")) {
                            pd.cancel();
                            Toast.makeText(getApplicationContext(), "لطفا همه فیلدها را پر کنید", Toast.LENGTH_SHORT).show();
                            res_reg = "";
                            tm.cancel();
                        }
                    }
                });
            }
        }, 1, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the reply stops the poll and closes its dialog.
        if (tm != null) {
            tm.cancel();
            pd.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause ends this screen, so it does not stay in the back stack.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back reopens login instead of just finishing, since login finished itself on pause when
        // this screen opened.
        Intent back = new Intent(register.this, login.class);
        startActivity(back);
        finish();
    }

    public boolean internet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Same check as login's: true only for an active, connected network.
        return networkInfo != null && networkInfo.isConnected();
    }
}
