/*
 * Shows one centre's details on a tab. onStart sends a request, then a one-second Timer whose
 * ticks run on the UI thread watches the static res_first until it holds a reply. A normal reply
 * is split by words_first into five text fields and five images loaded with Picasso. The "emp" and
 * "wrong" replies show a message, open teb_selection and finish the activity. The poll stops on a
 * handled reply, after 15 ticks or in onStop, and every onStart resets the slot and counter and
 * sends the request again.
 */
package com.example.hosein.hoya1.marakez;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hosein.hoya1.R;
import com.squareup.picasso.Picasso;

import java.util.Timer;
import java.util.TimerTask;

public class First extends Fragment {
    /**
     * Set in onCreateView, so onStart and the timer ticks depend on onCreateView having run first.
     */
    Activity context;
    /**
     * Shared reply slot read by the polling loop below. "" means no answer yet; it is set to ""
     * before each request and again once a reply is handled.
     */
    public static String res_first = "";
    /**
     * Ticks seen since the last onStart; at 15 the poll gives up, about fifteen seconds after the
     * request.
     */
    int count_1 = 0;
    /**
     * Kept so onStop can cancel the timer created by the latest onStart.
     */
    Timer tm;
    ImageView img1, img2, img3, img4, i10;
    TextView t2, t3, t4, t5, t6, t7, t8, t9, t10, t11;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        return inflater.inflate(R.layout.fragment_first, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Views are looked up in the whole activity, which works because by onStart the inflated
        // fragment layout is attached to it.
        img1 = (ImageView) context.findViewById(R.id.img1);
        img2 = (ImageView) context.findViewById(R.id.img2);
        img3 = (ImageView) context.findViewById(R.id.img3);
        img4 = (ImageView) context.findViewById(R.id.img4);
        i10 = (ImageView) context.findViewById(R.id.i10);

        t2 = (TextView) context.findViewById(R.id.t2);
        t3 = (TextView) context.findViewById(R.id.t3);
        t4 = (TextView) context.findViewById(R.id.t4);
        t5 = (TextView) context.findViewById(R.id.t5);
        t6 = (TextView) context.findViewById(R.id.t6);
        t7 = (TextView) context.findViewById(R.id.t7);
        t8 = (TextView) context.findViewById(R.id.t8);
        t9 = (TextView) context.findViewById(R.id.t9);
        t10 = (TextView) context.findViewById(R.id.t10);
        t11 = (TextView) context.findViewById(R.id.t11);

        // Cleared before the request so a reply left from an earlier start is not parsed again.
        res_first = "";
        count_1 = 0;
        first_server server = new first_server("http://api.example/app/teb1.php", markaz.pn_markaz);
        server.execute();
        // Poll every second for the server response; give up after 15 ticks
        final Timer tm = this.tm = new Timer();
        // The first tick comes after 1 ms, then every 1000 ms; each tick only posts work to the UI
        // thread, so the checks below never touch views from the timer thread.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A tick queued before the tab stopped has no screen left to use.
                        if (!isAdded()) return;
                        count_1++;
                        // Only the fifteenth tick gives up; the same tick still checks res_first
                        // after the cancel, so a reply that arrived just in time is still used.
                        if (count_1 == 15) {
                            tm.cancel();
                            Toast.makeText(context, "خطا در برقراری ارتباط", Toast.LENGTH_LONG).show();
                        }
                        // Any reply other than the three markers counts as data, even one without
                        // '|', which then sets nothing.
                        if (!res_first.equals("") && !res_first.equals("wrong") && !res_first.equals("emp")) {
                            words_first(res_first);
                            res_first = "";
                            tm.cancel();
                        } else if (res_first.equals("emp")) {
                            Toast.makeText(context, "اطلاعات این مرکز هنوز در سرور ثبت نشده است.", Toast.LENGTH_LONG).show();
                            Intent ts = new Intent(context, teb_selection.class);
                            startActivity(ts);
                            // Finishing removes this screen from the back stack, so Back from
                            // teb_selection does not return here.
                            context.finish();
                            res_first = "";
                            tm.cancel();
                        } else if (res_first.equals("wrong")) {
                            Toast.makeText(context, "مرکز مورد نظر را بدرستی انتخاب نمایید.", Toast.LENGTH_LONG).show();
                            Intent ts = new Intent(context, teb_selection.class);
                            startActivity(ts);
                            context.finish();
                            res_first = "";
                            tm.cancel();
                        }
                    }
                });
            }
        }, 1, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops the poll; onStart sends the request again.
        tm.cancel();
    }

    // Fields are separated by '|'; '^' inside a field stands for a line break
    private void words_first(String temp) {
        // f marks where the current field starts and c counts the fields ended so far.
        int f = 0, c = 0;

        for (int i = 0; i < temp.length(); i++) {
            if (temp.charAt(i) == '|') {
                // A field ends only at a '|', so text after the last '|' is never used; for
                // "a^b|c|x" t7 gets "a" and "b" on two lines, t8 gets "c", and "x" is dropped.
                String t = temp.substring(f, i);
                if (c == 0)
                    t7.setText((t.replace("^", "\n")));
                if (c == 1)
                    t8.setText((t.replace("^", "\n")));
                if (c == 2)
                    t9.setText((t.replace("^", "\n")));
                if (c == 3)
                    t10.setText((t.replace("^", "\n")));
                if (c == 4)
                    t11.setText((t.replace("^", "\n")));
                // Fields 5 to 9 are image file names appended to the fixed picture folder; fields
                // past 9 are counted but ignored.
                if (c == 5)
                    Picasso.with(context).load("http://api.example/app/pic/marakez/" + t).into(img1);
                if (c == 6)
                    Picasso.with(context).load("http://api.example/app/pic/marakez/" + t).into(img2);
                if (c == 7)
                    Picasso.with(context).load("http://api.example/app/pic/marakez/" + t).into(img3);
                if (c == 8)
                    Picasso.with(context).load("http://api.example/app/pic/marakez/" + t).into(img4);
                if (c == 9)
                    Picasso.with(context).load("http://api.example/app/pic/marakez/" + t).into(i10);
                c++;
                f = i + 1;
            }
        }

    }
}
