/*
 * On opening, sends the stored phone value through pinbox_server and polls the static res_pinbox
 * once a second until it becomes non-empty, then shows its first '|'-delimited field in tpi2.
 * Unlike hamkari, any non-empty text counts as the reply. Only ten ticks without one count as
 * failure, which returns to MainActivity. The task and this screen share only res_pinbox, which is
 * cleared before the send so an earlier value is not shown.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class pinbox extends Activity{
    TextView tpi2;
    SharedPreferences sp4;
    /**
     * Empty means nothing to show yet; the tick treats every other value as the reply.
     */
    public static String res_pinbox="";
    int count=0;
    Timer tm;
    ProgressDialog pd;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinbox);

        tpi2=(TextView)findViewById(R.id.tpi2);

        ImageView babout= (ImageView)findViewById(R.id.babout);
        babout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim6= AnimationUtils.loadAnimation(pinbox.this,R.anim.anim6);
                babout.startAnimation(anim6);
                Intent back = new Intent(pinbox.this,MainActivity.class);
                startActivity(back);
                finish();
            }
        });


                sp4 = getApplicationContext().getSharedPreferences("tel", MODE_PRIVATE);
                String name_sp = sp4.getString("tel", "");
                res_pinbox = "";
                // The task is started before the dialog and timer exist; the field is polled
                // afterwards, so a fast reply is still picked up on the first tick.
                new pinbox_server("https://app-server.example/app/pinbox.php",name_sp).execute();

                pd = new ProgressDialog(this);
                pd.setMessage("لطفا صبر کنید...");
                pd.show();
                tm = new Timer();
                // First tick at 1 ms, then every second, so the tenth tick and the timeout come
                // about nine seconds after opening.
                tm.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                count++;
                                if (count == 10) {
                                    pd.cancel();
                                    tm.cancel();
                                    Toast.makeText(pinbox.this, "خطا در برقراری ارتباط", Toast.LENGTH_LONG).show();
                                    Intent m = new Intent(pinbox.this, MainActivity.class);
                                    startActivity(m);
                                    finish();
                                }
                                if (!res_pinbox.equals("")) {
                                    pd.cancel();
                                    word(res_pinbox);
                                    // Cleared so the static value does not carry over to the next
                                    // time this screen opens.
                                    res_pinbox = "";
                                    tm.cancel();


                                }
                            }
                        });
                    }

                }, 1, 1000);
    }
    /**
     * Walks the text and, at each '|', cuts the field that started at f, but only the first field
     * is shown, with each '^' turned into a line break; for example, "a^b|c|" shows a, a line
     * break, then b. Text after the last '|' is never taken, so a reply with no '|' leaves tpi2
     * unchanged.
     */
    private void word(String temp){
        int f = 0;
        int c = 0;
        for (int i = 0; i < temp.length(); i++) {
            if (temp.charAt(i) == '|') {
                String t = temp.substring(f, i);
                if (c == 0) {
                    tpi2.setText(t.replace("^", "\n"));
                }
                c++;
                // f moves just past the separator, to the start of the next field.
                f = i + 1;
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
        Intent back = new Intent(pinbox.this, MainActivity.class);
        startActivity(back);
        finish();
    }
}
