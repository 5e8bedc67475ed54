/*
 * Collects five text fields plus the phone value stored under "tel", posts them through
 * hamkari_server, then polls the shared static res_hamkari once a second on the UI thread until
 * the background task writes a reply. The replies "ok", "not ok" and "blank" each close the
 * progress dialog, stop the timer and show a toast. "ok" also returns to MainActivity, "not ok"
 * finishes this screen, and "blank" keeps the form open for another try. After ten ticks without a
 * handled reply, the poll gives up with an error toast.
 */
package com.example.hosein.hoya1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class hamkari extends Activity{
    EditText eh1;
    EditText eh2;
    EditText eh3;
    EditText eh4;
    EditText eh5;
    Button bh1;
    /**
     * Written by hamkari_server on its background thread and read by the timer tick on the UI
     * thread; empty means no reply has arrived yet.
     */
    public static String res_hamkari="";
    SharedPreferences sp3;
    /**
     * Ticks elapsed in the current poll; it is reset on each submit so the ten-tick limit starts
     * over.
     */
    int count=0;
    /**
     * Kept in fields, beside the local finals the tick uses, so onDestroy can stop the poll and
     * close the dialog of the latest submit.
     */
    Timer tm;
    ProgressDialog pd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hamkari);


        eh1=(EditText)findViewById(R.id.eh1);
        eh2=(EditText)findViewById(R.id.eh2);
        eh3=(EditText)findViewById(R.id.eh3);
        eh4=(EditText)findViewById(R.id.eh4);
        eh5=(EditText)findViewById(R.id.eh5);
        bh1=(Button)findViewById(R.id.bh1);

        ImageView babout= (ImageView)findViewById(R.id.babout);
        babout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim6= AnimationUtils.loadAnimation(hamkari.this,R.anim.anim6);
                babout.startAnimation(anim6);
                Intent back = new Intent(hamkari.this,MainActivity.class);
                startActivity(back);
                finish();
            }
        });


        bh1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored phone value is sent as name_sp; an empty string is sent when nothing
                // is stored.
                sp3 = getApplicationContext().getSharedPreferences("tel", MODE_PRIVATE);
                String name_sp = sp3.getString("tel", "");

                // Cleared before the send so a reply left from an earlier submit is not read as
                // the answer to this one.
                res_hamkari="";
                count=0;
                new hamkari_server("https://app-server.example/app/hamkari.php",name_sp,eh1.getText().toString(),
                        eh2.getText().toString(),eh3.getText().toString(),eh4.getText().toString(),eh5.getText().toString()).execute();
                // The local final and the field point to the same dialog; a second submit replaces
                // the field, so onDestroy only reaches the newest dialog and timer.
                final ProgressDialog pd=hamkari.this.pd=new ProgressDialog(hamkari.this);
                pd.setMessage("لطفا صبر کنید...");
                pd.show();
                final Timer tm = hamkari.this.tm = new Timer();
                // First tick after 1 ms, then every 1000 ms, so tick 10 and the error toast come
                // about nine seconds after submit.
                tm.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                count++;
                                if(count==10){
                                    pd.cancel();
                                    tm.cancel();
                                    Toast.makeText(hamkari.this,"خطا در برقراری ارتباط",Toast.LENGTH_LONG).show();
                                }
                                if(res_hamkari.equals("ok")){

                                    pd.cancel();
                                    Toast.makeText(getApplicationContext(),"اطلاعات شما با موفقیت ثبت گردید\nپس از بررسی با شما تماس گرفته خواهد شد",Toast.LENGTH_LONG).show();


                                    // Cleared so later ticks do not act on the same reply again.
                                    res_hamkari="";
                                    tm.cancel();

                                    Intent mainactivity= new Intent(hamkari.this,MainActivity.class);
                                    startActivity(mainactivity);
                                    finish();
                                }
                                else if(res_hamkari.equals("not ok")){
                                    pd.cancel();
                                    Toast.makeText(getApplicationContext(),"خطا در عملیات\nلطفا دوباره تلاش کنید",Toast.LENGTH_SHORT).show();
                                    res_hamkari="";
                                    finish();
                                    tm.cancel();
                                }
                                else if(res_hamkari.equals("blank")){
                                    pd.cancel();
                                    Toast.makeText(getApplicationContext(),"لطفا شماره تلفن خود را بنویسید",Toast.LENGTH_SHORT).show();
                                    res_hamkari="";
                                    tm.cancel();
                                }
                            }
                        });
                    }
                }, 1 , 1000);
            }
        });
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
        Intent back = new Intent(hamkari.this, MainActivity.class);
        startActivity(back);
        finish();
    }
}
