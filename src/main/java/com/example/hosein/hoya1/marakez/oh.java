/*
 * Shows the details of the item named by health.pn_health. onCreate clears the static res_oh slot,
 * starts oh_server with a URL and that name, and shows a progress dialog while a Timer checks the
 * slot once a second on the UI thread. A reply of "emp" or "wrong" sends the user back to
 * teb_selection with a toast. Any other non-empty reply goes to words_oh, which splits it on '|'
 * and fills the text views, the image and the two buttons bound by cast. The poll gives up on its
 * tenth tick, and every way out starts a fresh teb_selection and finishes this screen.
 */
package com.example.hosein.hoya1.marakez;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hosein.hoya1.R;
import com.squareup.picasso.Picasso;

import java.util.Timer;
import java.util.TimerTask;

public class oh extends Activity {
    /**
     * Text slots filled by words_oh in field order, except that infoText13 takes field 4, between
     * infoText4 and infoText5.
     */
    TextView infoText1, infoText2, infoText3, infoText4, infoText5, infoText6, infoText7, infoText8, infoText9, infoText10, infoText11, infoText12,infoText13;
    ImageView centerImage;
    LinearLayout callButton;
    LinearLayout mapButton;
    /**
     * The timer below polls this reply slot. "" means no reply yet, and "wrong" and "emp" are the
     * two special replies. It is static, so it outlives this screen. It is reset to "" before the
     * request and after use, or the next visit would read an old reply on its first tick.
     */
    public static String res_oh = "";
    /**
     * Poll ticks since onCreate; it only counts up, and the timeout check compares it with 10.
     */
    int count_oh = 0;
    /**
     * Both are set in onCreate, then stopped either when the poll ends or in onDestroy.
     */
    Timer tm;
    ProgressDialog pd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.oh);
        // cast must run after setContentView, because findViewById only finds views in the layout
        // that is already set.
        cast();

        final ImageView babout = (ImageView) findViewById(R.id.babout);
        babout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Animation anim6 = AnimationUtils.loadAnimation(oh.this, R.anim.anim6);
                babout.startAnimation(anim6);
                Intent back = new Intent(oh.this, teb_selection.class);
                startActivity(back);
                finish();

            }
        });

        res_oh = "";
        // The name comes from the static health.pn_health, and teb_selection only opens this
        // screen when that name is not "...". This screen reads the reply only through res_oh,
        // which is polled below.
        new oh_server("http://centers.example/data/oh.php", health.pn_health).execute();
        pd = new ProgressDialog(this);
        pd.setMessage("please wait...");
        pd.show();
        tm = new Timer();

        // The first tick comes after 1 ms, then one every 1000 ms. Each tick moves to the UI
        // thread with runOnUiThread, so the count, the dialog, the toasts and the views are only
        // touched there.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                //UI Thread in android
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        count_oh++;
                        // Ticks fall at about 0, 1, ... 9 s, so the tenth ends the wait about 9
                        // seconds in. It cancels the dialog and the timer, but the reply check
                        // below still runs in the same tick, so a reply that has just arrived is
                        // still handled.
                        if (count_oh == 10) // time out sec*timescheduled+..
                        {
                            pd.cancel();
                            tm.cancel();
                            Toast.makeText(oh.this, "خطا در برقراری ارتباط", Toast.LENGTH_LONG).show();
                        }

                        // An empty slot fails both inner tests, so that tick does nothing and the
                        // poll keeps waiting; only the two special replies act in this branch.
                        if (res_oh.equals("") || res_oh.equals("wrong") || res_oh.equals("emp")) {
                            if (res_oh.equals("emp")) {
                                pd.cancel();
                                Toast.makeText(oh.this, "اطلاعات این مرکز هنوز در سرور ثبت نشده است.", Toast.LENGTH_LONG).show();
                                Intent ts = new Intent(oh.this, teb_selection.class);
                                startActivity(ts);
                                finish();
                                res_oh = "";
                                tm.cancel();
                            }
                            if (res_oh.equals("wrong")) {
                                pd.cancel();
                                Toast.makeText(oh.this, "مرکز مورد نظر را بدرستی انتخاب نمایید.", Toast.LENGTH_LONG).show();
                                Intent ts = new Intent(oh.this, teb_selection.class);
                                startActivity(ts);
                                finish();
                                res_oh = "";
                                tm.cancel();
                            }
                        } else {

                            // Any other non-empty reply is taken as the full record. It is parsed
                            // once, then the slot is cleared and the timer stopped, so no later
                            // tick parses it again.
                            pd.cancel();
                            words_oh(res_oh);
                            res_oh = "";
                            tm.cancel();
                        }

                    }
                });
            }
        }, 1, 1000);
    }

    /**
     * Walks the reply and cuts a field at each '|': f marks where the current field starts and c
     * is its index. Text after the last '|' is never used, and fields past index 15 are skipped.
     * Each '^' in a text field becomes a line break. Example: "A|B^C|x" sets infoText1 to "A",
     * sets infoText2 to "B" and "C" on two lines, and drops "x".
     */
    private void words_oh(String temp) {
        cast();
        int c = 0;
        int f = 0;
        for (int i = 0; i < temp.length(); i++) {
            if (temp.charAt(i) == '|') {
                // t is final so the click listeners for fields 14 and 15 can keep its value after
                // the loop moves on.
                final String t = temp.substring(f, i);
                if (c == 0) {
                    infoText1.setText(t.replace("^", "\n"));
                }
                if (c == 1) {
                    infoText2.setText(t.replace("^", "\n"));
                }
                if (c == 2) {
                    infoText3.setText(t.replace("^", "\n"));
                }
                if (c == 3) {
                    infoText4.setText(t.replace("^", "\n"));
                }
                // Field 4 goes to infoText13, not infoText5; fields 5 to 12 then fill infoText5 to
                // infoText12.
                if (c == 4) {
                    infoText13.setText(t.replace("^", "\n"));
                }
                if (c == 5) {
                    infoText5.setText(t.replace("^", "\n"));
                }
                if (c == 6) {
                    infoText6.setText(t.replace("^", "\n"));
                }
                if (c == 7) {
                    infoText7.setText(t.replace("^", "\n"));
                }
                if (c == 8) {
                    infoText8.setText(t.replace("^", "\n"));
                }
                if (c == 9) {
                    infoText9.setText(t.replace("^", "\n"));
                }
                if (c == 10) {
                    infoText10.setText(t.replace("^", "\n"));
                }
                if (c == 11) {
                    infoText11.setText(t.replace("^", "\n"));
                }
                if (c == 12) {
                    infoText12.setText(t.replace("^", "\n"));
                }
                if (c == 13) {
                    // Field 13 is a path appended to the server's data folder; Picasso loads it in
                    // the background and puts it into centerImage.
                    Picasso.with(this).load("http://centers.example/data/" + t).into(centerImage);
                }
                if (c == 14) {
                    // The whole field is parsed as the dial URI, with no scheme added. If the
                    // reply has fewer than 15 complete fields, this method sets no listener on the
                    // button.
                    callButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse(t));
                            startActivity(call);
                        }
                    });
                }
                if (c == 15) {
                    // Field 15 is opened with ACTION_VIEW exactly as given, so its scheme decides
                    // which app handles it.
                    mapButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse(t));
                            startActivity(map);
                        }
                    });
                }
                // The next field starts just past this separator, so "||" gives an empty field and
                // still advances c.
                f = i + 1;
                c++;
            }
        }
    }

    /**
     * Looks up each widget by id in the current layout; call it only after
     * setContentView(R.layout.oh).
     */
    public void cast() {
        centerImage = (ImageView) findViewById(R.id.ioh1);
        callButton = (LinearLayout) findViewById(R.id.ioh2);
        mapButton = (LinearLayout) findViewById(R.id.ioh3);
        infoText1 = (TextView) findViewById(R.id.toh1);
        infoText2 = (TextView) findViewById(R.id.toh2);
        infoText3 = (TextView) findViewById(R.id.toh3);
        infoText4 = (TextView) findViewById(R.id.toh4);
        infoText5 = (TextView) findViewById(R.id.toh5);
        infoText6 = (TextView) findViewById(R.id.toh6);
        infoText7 = (TextView) findViewById(R.id.toh7);
        infoText8 = (TextView) findViewById(R.id.toh8);
        infoText9 = (TextView) findViewById(R.id.toh9);
        infoText10 = (TextView) findViewById(R.id.toh10);
        infoText11 = (TextView) findViewById(R.id.toh11);
        infoText12 = (TextView) findViewById(R.id.toh12);
        infoText13 = (TextView) findViewById(R.id.toh13);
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
        Intent back = new Intent(oh.this, teb_selection.class);
        startActivity(back);
        finish();
    }
}
