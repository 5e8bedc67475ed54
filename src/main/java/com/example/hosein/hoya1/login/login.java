/*
 * Login screen that sends a name and phone number to a login endpoint and moves on to MainActivity
 * on success, while a saved status of 1 skips the form at start-up. The request runs through
 * loginserver, and its outcome is read from the static res field. A Timer polls that field once a
 * second on the UI thread. Each tick checks connectivity, counts toward a ten-tick timeout and
 * reacts to the replies ok, not ok, blank and tekrari. The fields tm and pd keep the latest
 * attempt's timer and dialog so onDestroy can stop them.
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

public class login  extends Activity{

    LinearLayout l1 , l2;
    ImageView ivlogin1 , ivlogin2;
    /**
     * Shared reply slot read by the polling timer. It is reset to empty when an attempt starts and
     * after each recognised reply, so a later attempt never acts on a stale value.
     */
    public static String res="";
    EditText edtlogin1 , edtlogin3;
    private SharedPreferences sp;
    int count_f=0;
    Timer tm;
    ProgressDialog pd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        l1 = (LinearLayout) findViewById(R.id.l1);
        l2 = (LinearLayout) findViewById(R.id.l2);
        ivlogin2 = (ImageView) findViewById(R.id.ivlogin2);
        ivlogin1 = (ImageView) findViewById(R.id.ivlogin1);
        edtlogin1 = (EditText) findViewById(R.id.edtlogin1);
        edtlogin3 = (EditText) findViewById(R.id.edtlogin3);
        ivlogin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent reg = new Intent(login.this, register.class);
                startActivity(reg);
            }
        });

        // Prefs file "tel" in MODE_PRIVATE. A status of 1 is written here after a successful
        // login or registration.
        sp = getApplicationContext().getSharedPreferences("tel", MODE_PRIVATE);
        // Defaults to 0 when nothing has been saved, so a first launch shows the form.
        final int status = sp.getInt("status", 0);
        if (status == 1) {
            Intent in = new Intent(this, MainActivity.class);
            finish();
            startActivity(in);
        }
            ivlogin2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (internet()) {
                        // Only the phone field's character count is checked, so 10 or 11
                        // characters pass and 9 or 12 are rejected. The name goes to the server
                        // unchecked, and the server can answer blank.
                        if (edtlogin3.length() >= 10 && edtlogin3.length() <= 11) {
                            // The status passed here is the value saved on an ok reply.
                            login(edtlogin1.getText().toString(), edtlogin3.getText().toString(), 1);
                        } else {
                            Toast.makeText(getApplicationContext(), "لطفا شماره تلفن را صحیح وارد نمایید.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "خطا در اتصال به اینترنت", Toast.LENGTH_SHORT).show();
                    }
                }
            });

         Animation a1 = AnimationUtils.loadAnimation(this, R.anim.anim2);
        l1.startAnimation(a1);
         Animation a2 = AnimationUtils.loadAnimation(this, R.anim.anim3);
        l2.startAnimation(a2);

    }

    private void login(String name, final String tel, final int status) {
        String server = "https://app-backend.example/api/login.php";
        // A late reply to an earlier attempt must not be taken for this one's.
        res = "";
         loginserver server_login = new loginserver(server, name, tel);
        server_login.execute();
        // each attempt gets its own 10-tick timeout
        count_f = 0;
        // The chained assignment keeps a final local for the timer task to capture and sets the
        // field for onDestroy. A second attempt overwrites the fields, so only the newer dialog
        // and timer are reachable from there.
        final ProgressDialog pd = this.pd = new ProgressDialog(this);
        pd.setMessage("لطفا صبر کنید...");
        pd.show();
        final Timer tm = this.tm = new Timer();
        // The first tick runs after 1 ms and then every 1000 ms, so tick 10 lands about 9 seconds
        // after the attempt starts.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run on a background thread, but dialogs, toasts and activity changes
                // must happen on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cancelling stops later ticks, but the rest of this tick still runs,
                        // including the reply checks below.
                        if (!internet()) {
                            Toast.makeText(getApplicationContext(), "خطا در اتصال به اینترنت", Toast.LENGTH_SHORT).show();
                            pd.cancel();
                            tm.cancel();
                        }
                        count_f++;
                        if (count_f == 10) {
                            pd.cancel();
                            tm.cancel();
                            Toast.makeText(login.this, "خطا در برقراری ارتباط", Toast.LENGTH_LONG).show();
                        }
                        // Any value other than the four recognised strings, including the empty
                        // reset value, means keep waiting for the next tick.
                        if (res.equals("ok")) {
                            pd.cancel();
                            sp = getApplicationContext().getSharedPreferences("tel", MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("tel", tel);
                            edit.putInt("status", status);
                            // commit writes synchronously, so the status is on disk before
                            // MainActivity starts and the next launch takes the skip branch in
                            // onCreate.
                            edit.commit();
                            Toast.makeText(getApplicationContext(), "\n" + "ثبت نام شما با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                            res = "";
                            tm.cancel();
                            Intent mainactivity = new Intent(login.this, MainActivity.class);
                            startActivity(mainactivity);
                            finish();
                        } else if (res.equals("not ok")) {
                            pd.cancel();
                            Toast.makeText(getApplicationContext(), "خطا در عملیات"+"\n"+"لطفا دوباره تلاش کنید", Toast.LENGTH_SHORT).show();
                            res = "";
                            // Unlike blank and tekrari, this reply closes the screen instead of
                            // leaving the form open for another try.
                            finish();
                            tm.cancel();
                        } else if (res.equals("blank")) {
                            pd.cancel();
                            Toast.makeText(getApplicationContext(), "لطفا همه فیلدها را پر کنید", Toast.LENGTH_SHORT).show();
                            res = "";
                            tm.cancel();
                        } else if (res.equals("tekrari")) {
                            pd.cancel();
                            Toast.makeText(getApplicationContext(), "این شماره تکراری است. لطفا شماره دیگری درج نمایید", Toast.LENGTH_SHORT).show();
                            res = "";
                            tm.cancel();
                        }
                    }
                });
            }
        }, 1, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, such as opening register from ivlogin1, ends this activity; register's back
        // handler then starts a fresh login.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the reply stops the poll and closes its dialog.
        if (tm != null) {
            tm.cancel();
            // pd is assigned together with tm in login, so it is set whenever tm is.
            pd.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public boolean internet() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected; with no active
        // network the info is null, which gives false.
        return networkInfo != null && networkInfo.isConnected();

    }
}
