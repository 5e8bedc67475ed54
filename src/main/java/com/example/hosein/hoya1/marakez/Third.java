/*
 * Fills a tab with a centre's contact details. onStart sends a request, and a one-second Timer
 * checks the static res_third on the UI thread until a reply is handled or onStop cancels it.
 * words_third puts the first six '|'-separated fields into text views and turns the next three
 * into click handlers on three layouts that dial, open a map or open a web page. A "wrong" reply
 * shows a message and opens teb_selection without finishing the activity. Every onStart resets
 * res_third and sends the request again.
 */
package com.example.hosein.hoya1.marakez;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hosein.hoya1.R;

import java.util.Timer;
import java.util.TimerTask;

public class Third extends Fragment {
    /**
     * Set in onCreateView; onStart and the ticks use it, so they need that call to have run first.
     */
    Activity context3;
    public static String res_third = "";
    TextView tt2, tt3, tt4, tt5, tt6, tt7, tt8, tt9, tt10, tt11, tt12, tt13;
    LinearLayout imgt1, imgt2, imgt3;
    Timer tm;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context3 = getActivity();
        return inflater.inflate(R.layout.fragment_third, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Looked up through the activity, which holds the inflated fragment layout by the time
        // onStart runs.
        tt2 = (TextView) context3.findViewById(R.id.tt2);
        tt3 = (TextView) context3.findViewById(R.id.tt3);
        tt4 = (TextView) context3.findViewById(R.id.tt4);
        tt5 = (TextView) context3.findViewById(R.id.tt5);
        tt6 = (TextView) context3.findViewById(R.id.tt6);
        tt7 = (TextView) context3.findViewById(R.id.tt7);
        tt8 = (TextView) context3.findViewById(R.id.tt8);
        tt9 = (TextView) context3.findViewById(R.id.tt9);
        tt10 = (TextView) context3.findViewById(R.id.tt10);
        tt11 = (TextView) context3.findViewById(R.id.tt11);
        tt12 = (TextView) context3.findViewById(R.id.tt12);
        tt13 = (TextView) context3.findViewById(R.id.tt13);
        imgt1 = (LinearLayout) context3.findViewById(R.id.imgt1);
        imgt2 = (LinearLayout) context3.findViewById(R.id.imgt2);
        imgt3 = (LinearLayout) context3.findViewById(R.id.imgt3);
        // Cleared before the request so a reply from an earlier start is not handled twice.
        res_third = "";
        // The centre value is read from markaz.pn_markaz at each start, so a new start asks for
        // whatever centre it holds then.
        third_server server = new third_server("http://api.example/app/teb3.php", markaz.pn_markaz);
        server.execute();

        // Poll every second for the server response
        final Timer tm = this.tm = new Timer();
        // Timer ticks are posted to the UI thread. There is no tick limit, and "" means no reply
        // yet; onStop ends the poll.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                context3.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A tick queued before the tab stopped has no screen left to use.
                        if (!isAdded()) return;
                        // "emp" has no branch of its own here and goes to the parser like any
                        // other data; a reply with no '|' sets nothing.
                        if (!res_third.equals("") && !res_third.equals("wrong")) {
                            words_third(res_third);
                            res_third = "";
                            tm.cancel();
                        } else if (res_third.equals("wrong")) {
                            Toast.makeText(context3, "مرکز مورد نظر را بدرستی انتخاب نمایید.", Toast.LENGTH_LONG).show();
                            Intent ts = new Intent(context3, teb_selection.class);
                            // Unlike First, the activity is not finished, so this screen stays on
                            // the back stack and Back from teb_selection returns to it.
                            startActivity(ts);
                            res_third = "";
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

    // Fields are separated by '|'; '^' inside a field stands for a line break.
    // The last three fields are URIs for dialing, the map and the web site.
    private void words_third(String temp) {
        // f is where the current field begins; c is how many fields have ended so far.
        int f = 0, c = 0;

        for (int i = 0; i < temp.length(); i++) {
            if (temp.charAt(i) == '|') {
                // Only a '|' ends a field; in "x|y|z" fields x and y are used and z is dropped.
                // Each loop pass declares a new t, so every click handler below keeps its own
                // field.
                String t = temp.substring(f, i);
                if (c == 0)
                    tt8.setText((t.replace("^", "\n")));
                if (c == 1)
                    tt9.setText((t.replace("^", "\n")));
                if (c == 2)
                    tt10.setText((t.replace("^", "\n")));
                if (c == 3)
                    tt11.setText((t.replace("^", "\n")));
                if (c == 4)
                    tt12.setText((t.replace("^", "\n")));
                if (c == 5)
                    tt13.setText((t.replace("^", "\n")));
                // A listener is set only when field 6 exists; with fewer fields the layout keeps
                // whatever listener it had, and a later reply replaces it.
                if (c == 6)
                    imgt1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL opens the dialer with the number filled in rather than
                            // placing the call, so for "tel:123" the user still confirms.
                            Intent tamas = new Intent(Intent.ACTION_DIAL, Uri.parse(t));
                            startActivity(tamas);
                        }
                    });
                if (c == 7)
                    imgt2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_VIEW lets the system choose an app by the URI's scheme, such
                            // as a map app for a geo URI or a browser for http.
                            Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse(t));
                            startActivity(map);
                        }
                    });
                if (c == 8)
                    imgt3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(t));
                            startActivity(web);
                        }
                    });
                // Fields after index 8 are counted but never used.
                c++;
                f = i + 1;
            }
        }

    }
}
