/*
 * Collects nine text fields and sends them to add_expert.php through add_expert_server. The submit
 * button passes the field texts to add_expert. That method resets the shared static reply and the
 * tick counter, starts the request, shows a dialog, and polls the reply once a second on the UI
 * thread. "ok" shows success and moves to expert. "not ok" and "blank" show a toast, stop the poll
 * and leave the form open for another try. Ten ticks without one of these end with a connection
 * error toast.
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

public class add_expert extends Activity{
    /**
     * Public static so code outside the activity can store the reply here; the poll compares it
     * against three exact strings.
     */
    public static String res_add_expert = "" ;
     EditText eadd1, eadd2, eadd3, eadd4, eadd5, eadd6, eadd7, eadd8, eadd9;
     Button badd1;
     /**
      * Reset on each submission, so every press gets its own ten ticks.
      */
     int count = 0 ;
     /**
      * tm and pd hold the timer and dialog of the latest submission so onDestroy can stop them;
      * both are null until the first press.
      */
     Timer tm ;
     ProgressDialog pd ;
    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_expert);
        eadd1 = (EditText) findViewById(R.id.eadd1);
        eadd2 = (EditText) findViewById(R.id.eadd2);
        eadd3 = (EditText) findViewById(R.id.eadd3);
        eadd4 = (EditText) findViewById(R.id.eadd4);
        eadd5 = (EditText) findViewById(R.id.eadd5);
        eadd6 = (EditText) findViewById(R.id.eadd6);
        eadd7 = (EditText) findViewById(R.id.eadd7);
        eadd8 = (EditText) findViewById(R.id.eadd8);
        eadd9 = (EditText) findViewById(R.id.eadd9);
        badd1 = (Button) findViewById(R.id.badd1);
        final ImageView babout =(ImageView) findViewById(R.id.babout);
        babout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim6 = AnimationUtils.loadAnimation(add_expert.this, R.anim.anim6);
                babout.startAnimation(anim6);
                Intent back = new Intent(add_expert.this,expert.class);
                startActivity(back);
                finish();

            }
        });
        badd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order maps eadd1 to eadd9 onto age, name, unit, field, mari, city, fixtel,
                // mobtel and cv.
                add_expert(eadd1.getText().toString(), eadd2.getText().toString(), eadd3.getText().toString(), eadd4.getText().toString(), eadd5.getText().toString(),
                        eadd6.getText().toString(), eadd7.getText().toString(), eadd8.getText().toString(), eadd9.getText().toString()) ;
            }
        });
    }
        /**
         * Every call starts a new request, dialog and timer, and the fields are pointed at the
         * newest pair.
         */
        private void add_expert(String age , String name , String unit , String field , String mari , String city , String fixtel , String mobtel , String cv) {
        // Cleared before the request so an old reply cannot end this poll early.
        res_add_expert = "";
        count = 0 ;
        new add_expert_server("https://app.example/app1/add_expert.php", age , name , unit , field , mari , city , fixtel , mobtel , cv).execute();
        // The final locals let the anonymous Runnable capture this press's dialog; the fields give
        // onDestroy access to the same objects.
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
                            // The first tick runs after 1 ms and then every 1000 ms, so the tenth
                            // tick is about 9 seconds after submitting.
                            if (count==10) {
                                pd.cancel();
                                tm.cancel();
                                Toast.makeText(add_expert.this, "خطا در برقراری ارتباط", Toast.LENGTH_LONG).show();
                            }
                            // Only exact matches count; any other reply is ignored, and the poll
                            // continues until the tenth tick.
                            if (res_add_expert.equals("ok")) {
                            pd.cancel();
                            Toast.makeText(getApplicationContext(), "اطلاعات شما با موفقیت ثبت شد\nمنتظر تایید بمانید", Toast.LENGTH_SHORT).show();
                            // The timer is cancelled just after clearing the slot, so no later
                            // tick sees this reply again.
                            res_add_expert = "";
                            tm.cancel();
                                Intent expert = new Intent(add_expert.this, com.example.hosein.hoya1.kar_hamkar.expert.class);
                                startActivity(expert);
                                // Finishing keeps the form from staying under expert in the back
                                // stack.
                                finish();
                            }
                            else  if (res_add_expert.equals("not ok")) {
                                // The form stays open with its entries, so the user can press
                                // submit again.
                                pd.cancel();
                                Toast.makeText(getApplicationContext(), "خطا در عملیات\nلطفا دوباره تلاش کنید", Toast.LENGTH_SHORT).show();
                                res_add_expert = "";
                                tm.cancel();
                            }
                            else  if (res_add_expert.equals("blank")) {
                                pd.cancel();
                                // The blank case keeps the form open like "not ok", with its own
                                // message.
                                Toast.makeText(getApplicationContext(), "لطفا نام خود را بنویسید",Toast.LENGTH_SHORT).show();
                                res_add_expert = "";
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
            // Both back paths lead to expert rather than simply finishing.
            Intent back = new Intent(this,expert.class);
            startActivity(back);
            finish();
        }

    }
