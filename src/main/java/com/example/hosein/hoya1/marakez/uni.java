/*
 * Lists names fetched from the server so the user can pick one. onCreate clears the static res_uni
 * slot, starts uni_server, which writes the reply into that slot, and shows a progress dialog
 * while a Timer checks the slot once a second on the UI thread. The first non-empty reply is
 * parsed by listword into array, which backs adapter1, and typing in edtsearch narrows the list
 * through the adapter's filter. Tapping an item stores it in the static pn_uni and returns to
 * teb_selection, which shows it as a button label. The poll stops on its tenth tick if no reply
 * has come.
 */
package com.example.hosein.hoya1.marakez;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.hosein.hoya1.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class uni extends ListActivity {
    EditText edtsearch;
    ListView list;
    /**
     * Built over array, so items added to array appear once notifyDataSetChanged is called. Its
     * filter also decides which items the list shows and what getItem returns.
     */
    ArrayAdapter<String> adapter1;
    ArrayList<String> array;
    /**
     * Reply slot shared with uni_server: "" means no reply yet, and any other value counts as the
     * reply.
     */
    public static String res_uni = "";
    /**
     * The picked name. It is static so teb_selection can read it after this screen finishes, and
     * it stays "..." until an item is tapped, keeping its value across visits.
     */
    public static String pn_uni = "...";
    /**
     * Poll ticks since onCreate; it only counts up, and each tick compares it with 10.
     */
    int count_uni = 0;
    Timer tm;
    ProgressDialog pd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.uni);
        edtsearch = (EditText) findViewById(R.id.edtsearch);
        // ListActivity needs a ListView with the id android.R.id.list in its layout; taps on this
        // list reach onListItemClick.
        list = (ListView) findViewById(android.R.id.list);
        array = new ArrayList<String>();
        final ImageView babout = (ImageView) findViewById(R.id.babout);

        babout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Animation anim6 = AnimationUtils.loadAnimation(uni.this, R.anim.anim6);
                babout.startAnimation(anim6);
                Intent back = new Intent(uni.this, teb_selection.class);
                startActivity(back);
                finish();

            }
        });

        adapter1 = new ArrayAdapter<String>(uni.this, android.R.layout.simple_list_item_1, array);
        list.setAdapter(adapter1);
        // Turns on the list's own type-to-filter; the search box below also feeds the adapter's
        // filter directly.
        list.setTextFilterEnabled(true);

        edtsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit. ArrayAdapter filters on a background thread and then shows
                // only the matching items; an empty text brings all of them back.
                adapter1.getFilter().filter(s);
            }
        });

        // Cleared before the request, so the poll only acts on a reply written after this point
        // and not on one left in the static slot by an earlier visit.
        res_uni = "";
        // uni_server reads the URL on a background thread and writes the body into res_uni. If it
        // fails it leaves the slot as "", so the poll runs until it times out.
        new uni_server("http://centers.example/data/uni.php").execute();
        pd = new ProgressDialog(this);
        pd.setMessage("please wait...");
        pd.show();
        tm = new Timer();

        // The first tick comes after 1 ms, then one every 1000 ms; runOnUiThread moves each check
        // to the UI thread, where the dialog, the toast and the adapter can be changed.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                //UI Thread in android
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        count_uni++;
                        // After this tick the timer stops. A reply that lands later stays in
                        // res_uni until the next visit clears it before its request.
                        if (count_uni == 10) // time out sec*timescheduled+..
                        {
                            // Ticks fall at about 0, 1, ... 9 s, so this tenth one ends the wait
                            // about 9 seconds in.
                            pd.cancel();
                            tm.cancel();
                            Toast.makeText(uni.this, "خطا در برقراری ارتباط", Toast.LENGTH_LONG).show();
                        }

                        // Any non-empty value is the reply. It is parsed once, then cleared and
                        // the timer stopped, so no later tick adds the items again. This check
                        // still runs in the same tick as the timeout.
                        if (!res_uni.equals("")) {
                            pd.cancel();
                            listword(res_uni);
                            res_uni = "";
                            tm.cancel();
                        }

                    }
                });
            }
        }, 1, 1000);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // getItem takes the position in the list as shown, so after filtering it returns the
        // tapped name and not the item at that index in array.
        pn_uni = adapter1.getItem(position);
        // The new teb_selection reads pn_uni in its onCreate to label its button.
        Intent tebs = new Intent(uni.this, teb_selection.class);
        startActivity(tebs);
        finish();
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
        // Back returns to teb_selection and leaves pn_uni unchanged.
        Intent back = new Intent(uni.this, teb_selection.class);
        startActivity(back);
        finish();
    }

    /**
     * Splits the reply into fields that each end with '|' and appends them in order. Fields 0 to
     * 50 each have a branch, and the last one adds the fields after them. Text after the last '|'
     * is dropped, and "||" adds an empty item. Example: "A|B|C" adds "A" and "B". Items are
     * appended, so parsing the same reply twice lists everything twice.
     */
    private void listword(String temp) {
        int c = 0;
        int f = 0;
        // f is where the current field starts and c counts the fields seen so far; both change
        // only at a '|'.
        for (int i = 0; i < temp.length(); i++) {
            if (temp.charAt(i) == '|') {
                // The characters from f up to, but not including, this '|'. When two separators
                // are next to each other, f equals i and t is empty.
                String t = temp.substring(f, i);
                if (c == 0) {
                    array.add(t);
                    // The list is refreshed after each item, so a reply with n fields causes n
                    // refreshes.
                    adapter1.notifyDataSetChanged();
                }
                if (c == 1) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 2) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 3) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 4) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 5) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 6) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 7) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 8) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 9) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 10) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 11) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 12) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 13) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 14) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 15) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 16) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 17) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 18) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 19) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 20) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 21) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 22) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 23) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 24) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 25) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 26) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 27) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 28) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 29) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 30) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 31) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 32) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 33) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 34) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 35) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 36) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 37) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 38) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 39) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 40) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 41) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 42) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 43) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 44) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 45) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 46) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 47) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 48) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 49) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if (c == 50) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                // Takes every field after index 50, so none is dropped for coming late; each
                // branch above adds its field the same way.
                if (c > 50) {
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                // Steps past the separator itself, so the next field starts after it.
                f = i + 1;
                c++;
            }
        }
    }
}
