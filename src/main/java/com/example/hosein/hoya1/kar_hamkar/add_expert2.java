/*
 * Second registration form: nine fields sent to add_expert2.php through add_expert2_server. That
 * task stores the server's text in the static res_add_expert2. After each press, a once-a-second
 * UI-thread poll reacts to "ok", "not ok" or "blank", or gives up after ten ticks. Only "ok"
 * leaves the form, moving to expert. onDestroy stops an unfinished poll and closes its dialog.
 */
package com.example.hosein.hoya1.kar_hamkar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.hosein.hoya1.R;

import java.util.Timer;
import java.util.TimerTask;

public class add_expert2 extends Activity {
    /**
     * add_expert2_server writes the reply here from its background thread.
     */
    public static String res_add_expert2 = "" ;
    EditText eadd1s, eadd2s, eadd3s, eadd4s, eadd5s, eadd6s, eadd7s, eadd8s, eadd9s;
    Button badd1s;
    int count = 0 ;
    /**
     * tm and pd point at the latest press's timer and dialog; both are null before any press.
     */
    Timer tm ;
    ProgressDialog pd ;
    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_expert2);
        eadd1s = (EditText) findViewById(R.id.eadd1s);
        eadd2s = (EditText) findViewById(R.id.eadd2s);
        eadd3s = (EditText) findViewById(R.id.eadd3s);
        eadd4s = (EditText) findViewById(R.id.eadd4s);
        eadd5s = (EditText) findViewById(R.id.eadd5s);
        eadd6s = (EditText) findViewById(R.id.eadd6s);
        eadd7s = (EditText) findViewById(R.id.eadd7s);
        eadd8s = (EditText) findViewById(R.id.eadd8s);
        eadd9s = (EditText) findViewById(R.id.eadd9s);
        badd1s = (Button) findViewById(R.id.badd1s);
        final ImageView babout =(ImageView) findViewById(R.id.babout);
        babout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim6 = AnimationUtils.loadAnimation(add_expert2.this, R.anim.anim6);
                babout.startAnimation(anim6);
                Intent back = new Intent(add_expert2.this,expert.class);
                startActivity(back);
                finish();

            }
        });
        badd1s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // eadd1s to eadd9s become location, name, act, pnum, field, age, tel, sex and
                // more, which the server task posts under those same keys.
                add_expert(eadd1s.getText().toString(), eadd2s.getText().toString(), eadd3s.getText().toString(), eadd4s.getText().toString(), eadd5s.getText().toString(),
                        eadd6s.getText().toString(), eadd7s.getText().toString(), eadd8s.getText().toString(), eadd9s.getText().toString()) ;
            }
        });
    }
    /**
     * Shares its name with the method in add_expert but sends this form's fields to
     * add_expert2.php.
     */
    private void add_expert(String location , String name , String act , String pnum , String field , String age , String tel , String sex , String more) {
        // Clearing first means a reply left from an earlier press is not taken as this one's.
        res_add_expert2 = "";
        // Each press restarts the tick count, so a retry gets the full wait.
        count = 0 ;
        new add_expert2_server("https://app.example/app1/add_expert2.php", location , name , act , pnum , field , age , tel , sex , more).execute();
        // Stored both as a final local for the Runnable and as a field for onDestroy.
        final ProgressDialog pd = this.pd = new ProgressDialog(this);
        pd.setMessage("لطفا صبر کنید...");
        pd.show();
        // Polls once a second for the server reply, giving up after ten ticks
        final Timer tm = this.tm = new Timer();
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
            count++ ;
            // The tenth tick comes about 9 seconds after the press, since the first tick runs
            // after 1 ms.
            if (count==10) {
                pd.cancel();
                tm.cancel();
                Toast.makeText(add_expert2.this, "خطا در برقراری ارتباط", Toast.LENGTH_LONG).show();
            }
            // The server task joins reply lines without separators, so a reply of "ok" followed by
            // a newline arrives as "ok" and matches.
            if (res_add_expert2.equals("ok")) {
                pd.cancel();
                Toast.makeText(getApplicationContext(), "اطلاعات شما با موفقیت ثبت شد\nمنتظر تایید بمانید", Toast.LENGTH_SHORT).show();
                res_add_expert2 = "";
                tm.cancel();
                Intent expert = new Intent(add_expert2.this, com.example.hosein.hoya1.kar_hamkar.expert.class);
                startActivity(expert);
                finish();
            }
            else  if (res_add_expert2.equals("not ok")) {
                pd.cancel();
                Toast.makeText(getApplicationContext(), "خطا در عملیات\nلطفا دوباره تلاش کنید", Toast.LENGTH_SHORT).show();
                res_add_expert2= "";
                tm.cancel();
            }
            else  if (res_add_expert2.equals("blank")) {
                pd.cancel();
                Toast.makeText(getApplicationContext(), "لطفا اطلاعات تماس شرکت را بنویسید", Toast.LENGTH_SHORT).show();
                res_add_expert2 = "";
                tm.cancel();
            }
                    }
                });
            }
        },1,1000);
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
    public void onBackPressed() {
        // Goes to expert whether or not anything was submitted.
        Intent back = new Intent(this,expert.class);
        startActivity(back);
    finish();
    }
}
