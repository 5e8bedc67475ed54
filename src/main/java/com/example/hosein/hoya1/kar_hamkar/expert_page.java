/*
 * Detail screen for one entry from the first list. onCreate clears the shared reply field, starts
 * a background request with the name of the tapped row, shows a progress dialog and starts a
 * one-second poll. The poll waits for res_expert_page_server to become non-empty, then hands it to
 * wordexpert_page, which splits it into nine fields for the text views. After ten ticks with no
 * reply the poll stops and shows an error toast. onDestroy stops the poll and dismisses the
 * dialog.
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

public class expert_page extends Activity {
    TextView tep1,tep2,tep3,tep4,tep5,tep6,tep7,tep8,tep9;
    /**
     * Static, so it is set from outside this class; the poll treats any non-empty value as the
     * complete reply.
     */
    public static String res_expert_page_server="";
    /**
     * Counts poll ticks; it only grows, and the value 10 ends the wait.
     */
    private int count_t=0;
    Timer tm;
    ProgressDialog pd;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expert_page);
        tep1=(TextView)findViewById(R.id.tep1);
        tep2=(TextView)findViewById(R.id.tep2);
        tep3=(TextView)findViewById(R.id.tep3);
        tep4=(TextView)findViewById(R.id.tep4);
        tep5=(TextView)findViewById(R.id.tep5);
        tep6=(TextView)findViewById(R.id.tep6);
        tep7=(TextView)findViewById(R.id.tep7);
        tep8=(TextView)findViewById(R.id.tep8);
        tep9=(TextView)findViewById(R.id.tep9);
        final ImageView babout=(ImageView)findViewById(R.id.babout);
        babout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim6 = AnimationUtils.loadAnimation(expert_page.this, R.anim.anim6);
                babout.startAnimation(anim6);
                Intent back = new Intent(expert_page.this, expert.class);
                startActivity(back);
                finish();
            }
        });
        // It is cleared before the request starts so a reply left over from an earlier visit is
        // not shown for this entry.
        res_expert_page_server="";
        // first_expert_adapter.ep_n holds the name of the row tapped in the list, and it is the
        // key sent with the request.
        expert_page_server t1=new expert_page_server("http://api.example/app/expert_page.php",first_expert_adapter.ep_n);
        t1.execute();

        pd=new ProgressDialog(expert_page.this);
        pd.setMessage("please wait...");
        pd.show();
        tm=new Timer();
        // The first tick runs after 1 ms and then every 1000 ms. Each tick moves to the UI thread
        // because it touches the dialog, the toast and the text views.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        count_t++;
                        // The tenth tick comes about 9 seconds after the start. Cancelling the
                        // timer here means a reply that arrives later is never shown.
                        if(count_t==10){
                            pd.cancel();
                            tm.cancel();
                            Toast.makeText(expert_page.this, "خطا در برقراری ارتباط", Toast.LENGTH_LONG).show();
                        }
                        if(!res_expert_page_server.equals("")){
                            pd.cancel();
                            wordexpert_page(res_expert_page_server);
                            // The field is cleared after use so the next tick, if it still runs
                            // before the cancel, does not show the reply twice.
                            res_expert_page_server="";
                            tm.cancel();
                        }
                    }
                });
            }
        }, 1, 1000);
    }
    /**
     * Only text that ends with '|' counts as a field, so a last piece with no closing '|' is
     * dropped. Every '^' becomes a line break. Fields are placed in swapped pairs: for "a|b|c|"
     * field 0 "a" goes to tep2, field 1 "b" to tep1, and field 2 "c" to tep4. Field 8 goes to
     * tep9, and fields after the ninth are ignored.
     */
    private void wordexpert_page(String temp) {
        String t;
        int c = 0,f=0;
        for (int i = 0; i < temp.length(); i++) {
            if(temp.charAt(i)=='|'){
                t=temp.substring(f,i);
                if(c==0){
                    tep2.setText(t.replace("^","\n"));
                }
                if(c==1){
                    tep1.setText(t.replace("^","\n"));
                }
                if(c==2){
                    tep4.setText(t.replace("^","\n"));
                }
                if(c==3){
                    tep3.setText(t.replace("^","\n"));
                }
                if(c==4){
                    tep6.setText(t.replace("^","\n"));
                }
                if(c==5){
                    tep5.setText(t.replace("^","\n"));
                }
                if(c==6){
                    tep8.setText(t.replace("^","\n"));
                }
                if(c==7){
                    tep7.setText(t.replace("^","\n"));
                }
                if(c==8){
                    tep9.setText(t.replace("^","\n"));
                }
                c+=1;
                // The next field starts just after this '|', so two '|' in a row give an empty
                // field.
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
        Intent back = new Intent(expert_page.this, expert.class);
        startActivity(back);
        finish();
    }
}
