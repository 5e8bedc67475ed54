/*
 * Sends the user's feedback from two text fields and waits for the verdict by polling. A click on
 * be1 reads the stored "tel" value, starts enteghad_server with the URL, that value and both
 * fields, shows a progress dialog and starts a one-second Timer whose checks run on the UI thread.
 * The static res_enteghad decides the outcome: "ok" returns to MainActivity, "not ok" finishes
 * this screen, and "blank" asks for text and stays. A tenth tick ends the wait with an error
 * toast.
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

public class enteghad extends Activity{

    SharedPreferences sp3;
    /**
     * Public static slot for the submission's reply; only the exact values "ok", "not ok" and
     * "blank" are acted on.
     */
    public static String res_enteghad="";

    EditText ee1,
             ee2;

    Button be1;
    /**
     * Counts timer ticks while waiting for the current submission. The tenth tick ends the wait with an error toast.
     */
    int count=0;
    Timer tm;
    ProgressDialog pd;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.enteghad);

        ee1=(EditText)findViewById(R.id.ee1);
        ee2=(EditText)findViewById(R.id.ee2);
        be1=(Button) findViewById(R.id.be1);

        ImageView babout =(ImageView)findViewById(R.id.babout);
        babout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Animation anim6 = AnimationUtils.loadAnimation(enteghad.this, R.anim.anim6);
                babout.startAnimation(anim6);

                // Starts MainActivity explicitly, as onBackPressed does, since MainActivity
                // finished itself when it opened this screen.
                Intent back = new Intent(enteghad.this, MainActivity.class);
                startActivity(back);
                finish();  }
        });

        be1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read at click time, so a value stored while this screen is open is used for this
                // submission.
                sp3 = getApplicationContext().getSharedPreferences("tel", MODE_PRIVATE);
                final String name_sp = sp3.getString("tel", "");

                // Cleared before the request starts so a reply left from an earlier submission is
                // not taken as this one's, and count restarts the ten-tick window.
                res_enteghad="";
                count=0;
                enteghad_server e=new enteghad_server("https://backend.example/app/enteghad.php",name_sp,ee1.getText().toString()
                        ,ee2.getText().toString());
                e.execute();

                // Kept both as a final local for the timer task and in the field so onDestroy can
                // dismiss it.
                final ProgressDialog pd=enteghad.this.pd=new ProgressDialog(enteghad.this);
                pd.setMessage("لطفا صبر کنید...");
                pd.show();

                final Timer tm=enteghad.this.tm=new Timer();
                tm.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // With the first tick after 1 ms and one per second after that,
                                // count reaches 10 about nine seconds after the click.
                                count++;

                                if(count==10){
                                    pd.cancel();
                                    tm.cancel();
                                    Toast.makeText(enteghad.this,"خطا در برقراری ارتباط",Toast.LENGTH_LONG).show();
                                }

                                // The count check does not return, so a reply that arrives on the
                                // tenth tick still runs its branch below.
                                if (res_enteghad.equals("ok")) {

                                    pd.cancel();

                                    Toast.makeText(getApplicationContext(), "نظر شما با موفقیت ثبت گردید", Toast.LENGTH_LONG).
                                            show();
                                    res_enteghad="";

                                    tm.cancel();

                                    Intent mainactivity = new Intent(enteghad.this, MainActivity.class);
                                    startActivity(mainactivity);
                                    finish();

                                }else if(res_enteghad.equals("not ok")){

                                    pd.cancel();

                                    Toast.makeText(getApplicationContext(), "خطا در عملیات\nلطفا دوباره تلاش کنید", Toast.LENGTH_SHORT).
                                            show();
                                    res_enteghad="";

                                    finish();
                                    tm.cancel();
                                }else if(res_enteghad.equals("blank")){

                                    pd.cancel();

                                    Toast.makeText(getApplicationContext(), "لطفا متن مورد نظر خود را بنویسید", Toast.LENGTH_SHORT).
                                            show();
                                    res_enteghad="";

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
            // tm and pd are both set in the same click, so pd is non-null whenever tm is.
            tm.cancel();
            pd.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        Intent back = new Intent(enteghad.this, MainActivity.class);
        startActivity(back);
        finish();
    }
}
