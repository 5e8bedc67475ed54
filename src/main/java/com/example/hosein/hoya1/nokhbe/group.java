/*
 * Screen for sending a question, with three text fields and a submit button, plus buttons that
 * open group_list, open answer, show a help dialog, or go back to MainActivity. Submitting clears
 * the shared static res_group, starts group_server with the field texts, shows a progress dialog
 * and starts a one-second Timer. Each tick runs on the UI thread and checks res_group for "ok",
 * "not ok" or "blank". Any of those results, or the tenth tick, closes the dialog and stops the
 * timer; only "ok" leaves the screen. onDestroy stops a running poll through the tm and pd fields
 * that the submit handler sets.
 */
package com.example.hosein.hoya1.nokhbe;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.hosein.hoya1.MainActivity;
import com.example.hosein.hoya1.R;

import java.util.Timer;
import java.util.TimerTask;

public class group extends Activity {

    ImageView alert;
    /**
     * Tick counter for the current poll. It is reset to 0 on each submit and only changed on the
     * UI thread.
     */
    int count=0;
    /**
     * Holds the most recent poll's timer, and pd holds its dialog, for use by onDestroy. pd is
     * always assigned before tm, so whenever tm is non-null, pd is too.
     */
    Timer tm;
    ProgressDialog pd;
    /**
     * Public and static, so it is shared by all instances and reachable from any class. The poll
     * here only reads it and resets it to the empty string, which matches none of the three
     * results.
     */
    public static String res_group="";

    Button bgroup1,bgroup2,bgroup3;
    EditText egroup1,egroup2,egroup3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group);

        bgroup1=(Button)findViewById(R.id.bgroup1);
        bgroup2=(Button)findViewById(R.id.bgroup2);
        bgroup3=(Button)findViewById(R.id.bgroup3);
        egroup1=(EditText) findViewById(R.id.egroup1);
        egroup2=(EditText) findViewById(R.id.egroup2);
        egroup3=(EditText) findViewById(R.id.egroup3);
        alert=(ImageView) findViewById(R.id.alert);

        ImageView babout=(ImageView)findViewById(R.id.babout);


        alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim5=AnimationUtils.loadAnimation(group.this,R.anim.anim5);
                alert.startAnimation(anim5);
                final Dialog dialog=new Dialog(group.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so only the balert button inside the dialog can close it.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.alert_nokhbe);
                Button balert=(Button)dialog.findViewById(R.id.balert);
                balert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        babout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim6=AnimationUtils.loadAnimation(group.this,R.anim.anim6);
                babout.startAnimation(anim6);
                Intent back=new Intent(group.this,MainActivity.class);
                startActivity(back);
                finish();
            }
        });

        bgroup1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent group_list=new Intent(group.this,group_list.class);
                startActivity(group_list);
                finish();
            }
        });

        bgroup2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent answer=new Intent(group.this,answer.class);
                startActivity(answer);
                finish();
            }
        });


        bgroup3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cleared before the request starts, so a result left over from an earlier submit
                // cannot be taken as the answer to this one.
                res_group="";
                // The arguments are passed in the order egroup2, egroup1, egroup3, not in field
                // order.
                new group_server("http://qa-portal.example/app/group.php",egroup2.getText().toString(),egroup1.getText().toString(),egroup3.getText().toString()).execute();


                // Stored both in a final local, which the timer task uses, and in the field, which
                // onDestroy uses. A second submit replaces the fields, while the earlier task
                // keeps its own dialog and timer.
                final ProgressDialog pd=group.this.pd=new ProgressDialog(group.this);
                pd.setMessage("لطفا صبر کنید...");
                pd.show();

                count=0;
                // poll res_group once a second; give up after 10 ticks
                final Timer tm=group.this.tm=new Timer();
                // With a 1 ms delay and a 1000 ms period, tick 1 runs almost at once and tick 10
                // runs about 9001 ms later, so the error toast appears after roughly nine seconds.
                tm.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {

                        // Timer threads cannot touch views, so each tick's work is posted to the
                        // UI thread. This also keeps every change to count and every read of
                        // res_group on a single thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                count++;
                                // The timeout check runs before the result checks in the same
                                // tick, so on the tenth tick a result that has just arrived is
                                // still handled after the error toast.
                                if(count==10){
                                    pd.cancel();
                                    tm.cancel();
                                    Toast.makeText(group.this,"خطا در برقراری ارتباط",Toast.LENGTH_LONG).show();
                                }


                                if (res_group.equals("ok")){
                                    pd.cancel();
                                    Toast.makeText(getApplicationContext(),"سوال شما با موفقیت ثبت شد\nمنتظر پاسخ بمانید",Toast.LENGTH_LONG).show();
                                    res_group="";
                                    tm.cancel();
                                    Intent  main=new Intent(group.this,MainActivity.class);
                                    startActivity(main);
                                    // finish() leads to onDestroy, which cancels this timer again
                                    // and dismisses the already cancelled dialog; calling
                                    // Timer.cancel a second time has no further effect.
                                    finish();
                                }
                                else if(res_group.equals("not ok")){
                                    pd.cancel();
                                    Toast.makeText(getApplicationContext(),"خطا در عملیات\nلطفا دوباره تلاش کنید",Toast.LENGTH_SHORT).show();
                                    res_group="";
                                    // The failure and blank results keep the user on this screen,
                                    // so the fields can be edited and submitted again.
                                    tm.cancel();
                                }
                                else if(res_group.equals("blank")){
                                    pd.cancel();
                                    Toast.makeText(getApplicationContext(),"لطفا سوال خود را بنویسید",Toast.LENGTH_SHORT).show();
                                    res_group="";
                                    tm.cancel();
                                }


                            }
                        });

                    }
                },1,1000);

            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the reply stops the poll and closes its dialog.
        if (tm != null) {
            // Reached only after at least one submit; the timer may already be cancelled by a
            // result or timeout, and cancelling it again does nothing.
            tm.cancel();
            pd.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        Intent back=new Intent(group.this,MainActivity.class);
        startActivity(back);
        finish();
    }
}
