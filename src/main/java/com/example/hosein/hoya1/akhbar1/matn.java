/*
 * Shows the full text of the news item whose title akhbar_adapter.an holds. onCreate clears
 * res_matn, starts matn_server with that title and shows a progress dialog. A Timer then checks on
 * the UI thread each second whether res_matn has become non-empty. Once it has, wordmatn splits
 * the reply into five text views and an image. If no reply comes within ten ticks, a connection
 * error toast is shown. Both back paths start akhbar again.
 */
package com.example.hosein.hoya1.akhbar1;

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
import com.squareup.picasso.Picasso;

import java.util.Timer;
import java.util.TimerTask;

public class matn extends Activity{
    /**
     * Static so code outside this activity can write the reply; the poll only treats it as arrived
     * when it is non-empty.
     */
    public static String res_matn="" ;
    TextView tmatn1,tmatn2,tmatn3,tmatn4,tmatn5 ;
    ImageView imatn1 ;
    /**
     * Counts poll ticks; each activity instance starts polling once, so it is never reset.
     */
    int count = 0 ;
    Timer tm ;
    ProgressDialog pd ;
    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matn);
        tmatn1 = (TextView) findViewById(R.id.tmatn1);
        tmatn2 = (TextView) findViewById(R.id.tmatn2);
        tmatn3 = (TextView) findViewById(R.id.tmatn3);
        tmatn4 = (TextView) findViewById(R.id.tmatn4);
        tmatn5 = (TextView) findViewById(R.id.tmatn5);
        imatn1 = (ImageView) findViewById(R.id.imatn1);
        final ImageView babout =(ImageView) findViewById(R.id.babout);
        babout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim6 = AnimationUtils.loadAnimation(matn.this , R.anim.anim6);
                babout.startAnimation(anim6);
                Intent back = new Intent(matn.this,akhbar.class);
                startActivity(back);
                finish();

            }
        });
        // Cleared before the request so a reply left over from an earlier visit is not shown for
        // this item.
        res_matn = "" ;
        // an holds the title of the row tapped in akhbar_adapter.
        new matn_server("http://app.example/app1/matn.php",akhbar_adapter.an).execute();
        pd = new ProgressDialog(this);
        pd.setMessage("please wait...");
        pd.show();
        // Polls once a second for the server reply, giving up after ten ticks
        tm = new Timer();
        // The first tick comes after 1 ms and then every 1000 ms, so the tenth tick falls about 9
        // seconds after start.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Ticks run on the Timer's thread; moving them to the UI thread lets them touch
                // the dialog and text views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        count++ ;
                        // Both checks run in the same tick, so a reply seen on the tenth tick is
                        // still displayed after the error toast.
                        if (count==10) {
                            pd.cancel();
                            tm.cancel();
                            Toast.makeText(matn.this, "خطا در برقراری ارتباط", Toast.LENGTH_LONG).show();
                        }
                        if (!res_matn.equals("")) {
                            pd.cancel();
                            wordmatn(res_matn);
                            res_matn = "" ;
                            tm.cancel();
                        }
                    }
                });
            }
        },1,1000);
    }
    // Splits the '|'-terminated reply: five text parts ('^' marks a line break), then the image file name
    private void wordmatn (String temp ) {
        // f marks where the current part starts, and c counts parts found so far.
        String t ;
        int f = 0, i ;
        int c = 0 ;
        for (i = 0 ; i < temp.length(); i++) {
            // Only text up to a '|' counts: text after the last '|' is ignored, parts beyond the
            // sixth are dropped, and with fewer parts the remaining views keep their layout text.
            if (temp.charAt(i)=='|') {
                // For example, "A^B|C|D|E|F|p.jpg|" sets tmatn1 to "A", a line break and "B", sets
                // tmatn2 to tmatn5 to "C" through "F", and loads p.jpg.
                t = temp.substring(f,i);
                if (c==0) {
                    tmatn1.setText(t.replace("^","\n"));
                }
                if (c==1) {
                    tmatn2.setText(t.replace("^","\n"));
                }
                if (c==2) {
                    tmatn3.setText(t.replace("^","\n"));
                }
                 if (c==3) {
                    tmatn4.setText(t.replace("^","\n"));
                }
                 if (c==4) {
                    tmatn5.setText(t.replace("^","\n"));
                }
                 if (c==5) {
                    Picasso.with(this).load("http://app.example/app1/pic/akhbar/" +t).into(imatn1);
                }
                c+=1 ;
                // The next part starts just after this '|'.
                f=i+1 ;
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the reply stops the poll and closes its dialog.
        tm.cancel();
        // Also runs after the poll has already cancelled the dialog.
        pd.dismiss();
    }

    @Override
    public void onBackPressed() {
        // akhbar finished itself on pause, so a new instance is started rather than returned to.
        Intent back = new Intent(this, akhbar.class);
        startActivity(back);
        finish();
    }



}
