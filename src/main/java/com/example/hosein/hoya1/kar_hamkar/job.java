/*
 * Detail screen for one entry from the job list, built like the other detail screen. onCreate
 * clears res_job, starts a background request keyed by the tapped row's name, shows a progress
 * dialog and polls once a second. The first non-empty value of res_job is split by wordjob into
 * nine text views. After ten ticks with no reply the poll stops and an error toast appears.
 * onDestroy stops the poll and closes the dialog.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hosein.hoya1.R;

import java.util.Timer;
import java.util.TimerTask;

public class job extends Activity{
TextView tjob1,tjob2,tjob3,tjob4,tjob5,tjob6,tjob7,tjob8,tjob9;
/**
 * Counts poll ticks; reaching 10 ends the wait with an error.
 */
private int count_t=0;
    Timer tm;
    ProgressDialog pd;
    /**
     * Static, so it is set from outside this class; any non-empty value is taken as the full
     * reply.
     */
    public static String res_job="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job);
        tjob1=(TextView)findViewById(R.id.tjob1);
        tjob2=(TextView)findViewById(R.id.tjob2);
        tjob3=(TextView)findViewById(R.id.tjob3);
        tjob4=(TextView)findViewById(R.id.tjob4);
        tjob5=(TextView)findViewById(R.id.tjob5);
        tjob6=(TextView)findViewById(R.id.tjob6);
        tjob7=(TextView)findViewById(R.id.tjob7);
        tjob8=(TextView)findViewById(R.id.tjob8);
        tjob9=(TextView)findViewById(R.id.tjob9);
        final ImageView babout=(ImageView)findViewById(R.id.babout);
        babout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim6 = AnimationUtils.loadAnimation(job.this, R.anim.anim6);
                babout.startAnimation(anim6);
                Intent back = new Intent(job.this, expert.class);
                startActivity(back);
                finish();
            }
        });
        // It is reset before the request so an earlier reply is not shown for a new entry.
        res_job="";
        // second_expert_adapter.ep2_n is the name of the job row that was tapped.
        job_server t1=new job_server("http://api.example/app/job_page.php",second_expert_adapter.ep2_n);
        t1.execute();

        pd=new ProgressDialog(job.this);
        pd.setMessage("please wait...");
        pd.show();
        tm=new Timer();
        // The first tick runs after 1 ms and then every 1000 ms, each one moved to the UI thread
        // because it changes views.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        count_t++;
                        // The tenth tick is about 9 seconds in. Once the timer is cancelled, a
                        // later reply is never shown.
                        if(count_t==10){
                            pd.cancel();
                            tm.cancel();
                            Toast.makeText(job.this, "خطا در برقراری ارتباط", Toast.LENGTH_LONG).show();
                        }
                        if(!res_job.equals("")){
                            pd.cancel();
                            wordjob(res_job);
                            res_job="";
                            tm.cancel();
                        }
                    }
                });
            }
        }, 1, 1000);
    }
    /**
     * The reply is cut at each '|', and a last piece without a closing '|' is dropped; '^' becomes
     * a line break. Only the first two fields and fields 6 and 7 swap places: for "a|b|c|" tjob2
     * gets "a", tjob1 gets "b" and tjob3 gets "c", and field 8 goes to tjob9.
     */
    private void wordjob(String temp) {
        String t;
        int c = 0,f=0;
        for (int i = 0; i < temp.length(); i++) {
            if(temp.charAt(i)=='|'){
                t=temp.substring(f,i);
                if(c==0){
                    tjob2.setText(t.replace("^","\n"));
                }
                if(c==1){
                    tjob1.setText(t.replace("^","\n"));
                }
                if(c==2){
                    tjob3.setText(t.replace("^","\n"));
                }
                if(c==3){
                    tjob4.setText(t.replace("^","\n"));
                }
                if(c==4){
                    tjob5.setText(t.replace("^","\n"));
                }
                if(c==5){
                    tjob6.setText(t.replace("^","\n"));
                }
                if(c==6){
                    tjob8.setText(t.replace("^","\n"));
                }
                if(c==7){
                    tjob7.setText(t.replace("^","\n"));
                }
                if(c==8){
                    tjob9.setText(t.replace("^","\n"));
                }
                c+=1;
                // The next field starts right after this separator, so "||" yields an empty field.
                f=i+1;
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the reply stops the poll and closes its dialog.
        tm.cancel();
        pd.dismiss();
    }

    @Override
    public void onBackPressed() {
        Intent back = new Intent(job.this, expert.class);
        startActivity(back);
        finish();
    }
}
