package com.example.hosein.hoya1.marakez;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hosein.hoya1.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows the second page of a centre's details, using the same request-and-poll pattern as First to
 * fill six text views.
 */
public class Second extends Fragment {
    Activity context2;
    public static String res_second = "";
    TextView ts2, ts3, ts4, ts5, ts6, ts7;
    Timer tm;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context2 = getActivity();
        return inflater.inflate(R.layout.fragment_second, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        ts2 = (TextView) context2.findViewById(R.id.ts2);
        ts3 = (TextView) context2.findViewById(R.id.ts3);
        ts4 = (TextView) context2.findViewById(R.id.ts4);
        ts5 = (TextView) context2.findViewById(R.id.ts5);
        ts6 = (TextView) context2.findViewById(R.id.ts6);
        ts7 = (TextView) context2.findViewById(R.id.ts7);

        res_second = "";
        second_server server = new second_server("http://api.example/app/teb2.php", markaz.pn_markaz);
        server.execute();
        // Poll every second for the server response
        final Timer tm = this.tm = new Timer();
        // Ticks arrive on the timer's own thread, so view and toast work is posted to the UI
        // thread.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                context2.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A tick queued before the tab stopped has no screen left to use.
                        if (!isAdded()) return;
                        // There is no tick limit here, so the timer keeps running until a reply
                        // arrives or the screen stops. Any non-empty reply other than "wrong", "emp"
                        // included, goes to the parser.
                        if (!res_second.equals("") && !res_second.equals("wrong")) {
                            words_second(res_second);
                            res_second = "";
                            tm.cancel();
                        } else if (res_second.equals("wrong")) {
                            Toast.makeText(context2, "مرکز مورد نظر را بدرستی انتخاب نمایید.", Toast.LENGTH_LONG).show();
                            Intent ts = new Intent(context2, teb_selection.class);
                            startActivity(ts);
                            res_second = "";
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
    private void words_second(String temp) {
        int f = 0, c = 0;

        for (int i = 0; i < temp.length(); i++) {
            // Only '|'-terminated fields are used. "a|b|c" fills ts2 and ts3 only. Text after the
            // last '|' and fields past index 5 are ignored.
            if (temp.charAt(i) == '|') {
                String t = temp.substring(f, i);
                if (c == 0)
                    ts2.setText((t.replace("^", "\n")));
                if (c == 1)
                    ts3.setText((t.replace("^", "\n")));
                if (c == 2)
                    ts4.setText((t.replace("^", "\n")));
                if (c == 3)
                    ts5.setText((t.replace("^", "\n")));
                if (c == 4)
                    ts6.setText((t.replace("^", "\n")));
                if (c == 5)
                    ts7.setText((t.replace("^", "\n")));
                c++;
                f = i + 1;
            }
        }

    }
}
