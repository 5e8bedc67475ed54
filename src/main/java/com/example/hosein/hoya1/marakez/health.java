/*
 * Shows a searchable list of entries fetched from a server, lets the user pick one, and then
 * returns to teb_selection. onCreate clears res_health, runs a health_server built with the list
 * URL, shows a progress dialog and schedules a poll once a second. The poll runs on the UI thread.
 * The first time it finds res_health non-empty, it closes the dialog, passes the text to listword
 * to fill array through adapter1, and stops. If ten ticks pass first, it stops and shows an error
 * toast. Typing in edtsearch filters adapter1, and tapping a row stores its text in the static
 * pn_health before the screen changes.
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

/**
 * Extends ListActivity, so the layout must hold a ListView with the id android.R.id.list.
 * onListItemClick is the hook ListActivity calls when a row of that list is tapped.
 */
public class health extends ListActivity{

    /**
     * Belongs to the class, not to an instance, so its value survives finish() and later visits.
     * The poll treats any non-empty value as the whole reply, and the code clears it before each
     * request and after each use. Being public and static, it can be written from outside this
     * class.
     */
    public static String res_health="";
    /**
     * Holds the text of the last tapped row. Being static, the value is still there after this
     * activity finishes and teb_selection starts.
     */
    public static String pn_health="...";
    ListView list;
    ArrayList<String> array;
    ArrayAdapter<String> adapter1;
    EditText edtsearch;
    /**
     * Counts poll ticks for this instance. The timeout fires only when it equals exactly 10, and
     * nothing resets it afterwards.
     */
    int count_health=0;
    /**
     * Kept as a field so the tick that sees the reply or the timeout, and also onDestroy, can
     * cancel the same timer.
     */
    Timer tm;
    /**
     * Kept as a field so the poll can cancel it and onDestroy can dismiss it.
     */
    ProgressDialog pd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health);

        edtsearch = (EditText) findViewById(R.id.edtsearch);
        // This is the ListView ListActivity manages. Here the adapter is attached to it directly
        // rather than through setListAdapter.
        list = (ListView) findViewById(android.R.id.list);
        // The backing list for adapter1. listword only appends to it, and a new empty list is made
        // on each onCreate.
        array=new ArrayList<String>();

        final ImageView babout=(ImageView)findViewById(R.id.babout);
        babout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim6= AnimationUtils.loadAnimation(health.this,R.anim.anim6);
                babout.startAnimation(anim6);
                // Starts teb_selection and finishes this activity, so pressing back from there
                // does not return to this list. The behaviour matches onBackPressed apart from the
                // animation.
                Intent back=new Intent(health.this,teb_selection.class);
                startActivity(back);
                finish();
            }
        });

        // simple_list_item_1 shows each string as a single text row. The adapter wraps array
        // itself, so strings added to array appear once notifyDataSetChanged is called.
        adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, array);
        list.setAdapter(adapter1);
        // Also lets typing while the list has focus filter it, in addition to the edtsearch
        // watcher below.
        list.setTextFilterEnabled(true);

        edtsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-filters with the whole current text. ArrayAdapter's filter works
                // off the main thread and keeps rows whose text, or any space-separated word in
                // it, starts with the typed text, ignoring case. Clearing the box brings every row
                // back.
                health.this.adapter1.getFilter().filter(s);
            }
        });

        // Cleared before the request so that a value left over from an earlier visit is not taken
        // as this visit's reply, since the static field outlives the activity.
        res_health="";
        health_server healthServer=new health_server("http://medcenter.example/list/health.php");
        healthServer.execute();

        pd=new ProgressDialog(health.this);
        pd.setMessage("please wait...");
        // The dialog stays up until the poll sees a reply, the tenth tick passes, or onDestroy
        // dismisses it.
        pd.show();

        // Polls once a second for the server response; gives up after 10 ticks
        tm=new Timer();
        // The first tick comes after 1 ms and then one every 1000 ms. Tick k therefore runs about
        // 1 + (k - 1) * 1000 ms after this call, so the timeout on tick 10 comes near 9001 ms.
        tm.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Timer runs its task on its own background thread. The work is posted to the UI
                // thread so that the dialog, toast and adapter are only touched there, and each
                // tick reads count_health and res_health on that single thread.
                health.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        count_health=count_health+1;
                        // This check comes before the reply check. On the tenth tick, a reply that
                        // has just arrived is still listed, but only after the error toast. Once
                        // the timer is cancelled no further ticks are scheduled, so the count
                        // stays at 10.
                        if(count_health==10){
                            pd.cancel();
                            tm.cancel();
                            Toast.makeText(health.this,"خطا در برقراری ارتباط",Toast.LENGTH_LONG).show();
                        }
                        // The reply is used once. Clearing res_health and cancelling the timer
                        // right after listword stops a later tick from adding the same rows again.
                        if(!(res_health.equals(""))) {
                            pd.cancel();
                            listword(res_health);
                            res_health = "";
                            tm.cancel();
                        }
                    }
                });
            }
        },1,1000);

    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // getItem reads through the adapter's current filter, so the stored text is the row the
        // user saw even when edtsearch has narrowed the list and positions have shifted.
        pn_health=adapter1.getItem(position);
        Intent tebs=new Intent(health.this,teb_selection.class);
        startActivity(tebs);
        // Finishing after starting teb_selection removes this list from the back stack, just as
        // the other two exits do.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the reply stops the poll and closes its dialog.
        tm.cancel();
        pd.dismiss();
    }

    /**
     * Overrides back without calling super. Back therefore opens teb_selection and finishes this
     * activity, instead of only closing it.
     */
    public void onBackPressed(){
        Intent back=new Intent(health.this,teb_selection.class);
        startActivity(back);
        finish();
    }

    // Splits the '|'-separated server response into list entries
    private void listword(String temp) {

        // f is the index where the current piece starts, and c counts the pieces found so far.
        // Both start at zero, so the first piece runs from the start of the text to the first bar.
        int c=0,f=0;

        // Worked example for the text a|b|c. The bar at index 1 adds a and sets f to 2, and the
        // bar at index 3 adds b and sets f to 4. The c after the last bar has no closing bar and
        // is not added. Text with no bar adds no rows, and two bars in a row add an empty row.
        for(int i=0 ;i<temp.length(); i++){
            if(temp.charAt(i)=='|'){
                // substring(f, i) stops just before the bar at i, so no bar ever appears in a row.
                String t=temp.substring(f,i);
               // Every branch does the same thing, so the chain adds every piece: c from 0 to
               // 150 each have a branch, and the last one takes the pieces past the 151st.
               if(c==0){
                    // array is never cleared here, so a second call would append its pieces after
                    // the rows already shown.
                    array.add(t);
                    // Every piece triggers its own notifyDataSetChanged, so a reply of n pieces
                    // refreshes the list n times. This runs on the UI thread because listword is
                    // only called from the posted poll runnable.
                    adapter1.notifyDataSetChanged();
                }
                if(c==1){
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if(c==2){
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if(c==3){
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
               if(c==4){
                array.add(t);
                adapter1.notifyDataSetChanged();
               }
                if(c==5){
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                if(c==6){
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
               if(c==7){
                array.add(t);
                adapter1.notifyDataSetChanged();
               }
                if(c==8){
                array.add(t);
               adapter1.notifyDataSetChanged();
                }
                if(c==9){
                array.add(t);
             adapter1.notifyDataSetChanged();
                }
                if(c==10){
                array.add(t);
                adapter1.notifyDataSetChanged();
                }
                if(c==11){
                array.add(t);
          adapter1.notifyDataSetChanged();
                }
                if(c==12){
               array.add(t);
              adapter1.notifyDataSetChanged();
               }
                if(c==13){
             array.add(t);
                adapter1.notifyDataSetChanged();
                }
               if(c==14){
                array.add(t);
             adapter1.notifyDataSetChanged();
               }
               if(c==15){
                array.add(t);
             adapter1.notifyDataSetChanged();
               }
                if(c==16){
                array.add(t);
            adapter1.notifyDataSetChanged();
                }
                if(c==17){
                 array.add(t);
               adapter1.notifyDataSetChanged();
                }
               if(c==18){
                array.add(t);
             adapter1.notifyDataSetChanged();
               }
                if(c==19){
                array.add(t);
            adapter1.notifyDataSetChanged();
                }
               if(c==20){
                array.add(t);
          adapter1.notifyDataSetChanged();
               }
                if(c==21){
             array.add(t);
               adapter1.notifyDataSetChanged();
                }
                if(c==22){
             array.add(t);
               adapter1.notifyDataSetChanged();
                }
                if(c==23){
             array.add(t);
             adapter1.notifyDataSetChanged();
                }
                if(c==24){
            array.add(t);
            adapter1.notifyDataSetChanged();
                }
              if(c==25){
             array.add(t);
            adapter1.notifyDataSetChanged();
              }
               if(c==26){
            array.add(t);
              adapter1.notifyDataSetChanged();
               }
                if(c==27){
               array.add(t);
            adapter1.notifyDataSetChanged();
                }
               if(c==28){
               array.add(t);
               adapter1.notifyDataSetChanged();
              }
                if(c==29){
              array.add(t);
              adapter1.notifyDataSetChanged();
                }
               if(c==30){
                array.add(t);
                adapter1.notifyDataSetChanged();
               }
                if(c==31){
                array.add(t);
              adapter1.notifyDataSetChanged();
                }
                if(c==32){
                array.add(t);
              adapter1.notifyDataSetChanged();
                }
                if(c==33){
                array.add(t);
            adapter1.notifyDataSetChanged();
                }
               if(c==34){
                array.add(t);
                adapter1.notifyDataSetChanged();
               }
                if(c==35){
                array.add(t);
           adapter1.notifyDataSetChanged();
                }
                if(c==36){
                array.add(t);
               adapter1.notifyDataSetChanged();
                }
               if(c==37){
                array.add(t);
               adapter1.notifyDataSetChanged();
               }
                if(c==38){
               array.add(t);
               adapter1.notifyDataSetChanged();
                }
               if(c==39){
             array.add(t);
               adapter1.notifyDataSetChanged();
               }
                if(c==40){
               array.add(t);
             adapter1.notifyDataSetChanged();
                }
                if(c==41){
                array.add(t);
            adapter1.notifyDataSetChanged();
                }
                if(c==42){
                array.add(t);
              adapter1.notifyDataSetChanged();
                }
               if(c==43){
                array.add(t);
                adapter1.notifyDataSetChanged();
               }
                if(c==44){
                array.add(t);
                adapter1.notifyDataSetChanged();
                }
                if(c==45){
              array.add(t);
              adapter1.notifyDataSetChanged();
                }
               if(c==46){
                array.add(t);
            adapter1.notifyDataSetChanged();
               }
                if(c==47){
               array.add(t);
               adapter1.notifyDataSetChanged();
                }
               if(c==48){
                array.add(t);
             adapter1.notifyDataSetChanged();
               }
                if(c==49){
                array.add(t);
           adapter1.notifyDataSetChanged();
                }
               if(c==50){
                array.add(t);
               adapter1.notifyDataSetChanged();
               }
                if(c==51){
            array.add(t);
            adapter1.notifyDataSetChanged();
                }
                if(c==52){
                array.add(t);
               adapter1.notifyDataSetChanged();
                }
               if(c==53){
               array.add(t);
              adapter1.notifyDataSetChanged();
               }
                if(c==54){
               array.add(t);
             adapter1.notifyDataSetChanged();
                }
                if(c==55){
                array.add(t);
              adapter1.notifyDataSetChanged();
                }
               if(c==56){
                array.add(t);
          adapter1.notifyDataSetChanged();
               }
                if(c==57){
            array.add(t);
           adapter1.notifyDataSetChanged();
                }
                if(c==58){
             array.add(t);
               adapter1.notifyDataSetChanged();
                }
               if(c==59){
               array.add(t);
              adapter1.notifyDataSetChanged();
               }
                if(c==60){
              array.add(t);
             adapter1.notifyDataSetChanged();
                }
               if(c==61){
            array.add(t);
            adapter1.notifyDataSetChanged();
               }
                if(c==62){
               array.add(t);
           adapter1.notifyDataSetChanged();
                }
                if(c==63){
             array.add(t);
              adapter1.notifyDataSetChanged();
                }
               if(c==64){
                array.add(t);
            adapter1.notifyDataSetChanged();
               }
                if(c==65){
                array.add(t);
               adapter1.notifyDataSetChanged();
               }
               if(c==66){
                array.add(t);
          adapter1.notifyDataSetChanged();
               }
                if(c==67){
             array.add(t);
           adapter1.notifyDataSetChanged();
                }
                if(c==68){
             array.add(t);
              adapter1.notifyDataSetChanged();
               }
                if(c==69){
              array.add(t);
             adapter1.notifyDataSetChanged();
                }
               if(c==70){
              array.add(t);
           adapter1.notifyDataSetChanged();
               }
               if(c==71){
             array.add(t);
              adapter1.notifyDataSetChanged();
               }
               if(c==72){
             array.add(t);
              adapter1.notifyDataSetChanged();
               }
                if(c==73){
             array.add(t);
            adapter1.notifyDataSetChanged();
                }
                if(c==74){
            array.add(t);
             adapter1.notifyDataSetChanged();
                }
               if(c==75){
         array.add(t);
         adapter1.notifyDataSetChanged();
               }
                if(c==76){
             array.add(t);
           adapter1.notifyDataSetChanged();
                }
                if(c==77){
              array.add(t);
              adapter1.notifyDataSetChanged();
                }
                if(c==78){
               array.add(t);
        adapter1.notifyDataSetChanged();
                }
               if(c==79){
              array.add(t);
            adapter1.notifyDataSetChanged();
               }
                if(c==80){
            array.add(t);
            adapter1.notifyDataSetChanged();
                }
               if(c==81){
             array.add(t);
              adapter1.notifyDataSetChanged();
               }
                if(c==82){
              array.add(t);
           adapter1.notifyDataSetChanged();
                }
                if(c==83){
               array.add(t);
           adapter1.notifyDataSetChanged();
               }
               if(c==84){
              array.add(t);
        adapter1.notifyDataSetChanged();
               }
                if(c==85){
                 array.add(t);
            adapter1.notifyDataSetChanged();
                }
                if(c==86){
               array.add(t);
              adapter1.notifyDataSetChanged();
                }
               if(c==87){
              array.add(t);
              adapter1.notifyDataSetChanged();
               }
                if(c==88){
               array.add(t);
           adapter1.notifyDataSetChanged();
                }
               if(c==89){
               array.add(t);
             adapter1.notifyDataSetChanged();
               }
               if(c==90){
               array.add(t);
              adapter1.notifyDataSetChanged();
               }
               if(c==91){
                array.add(t);
                adapter1.notifyDataSetChanged();
               }
                if(c==92){
                array.add(t);
           adapter1.notifyDataSetChanged();
                }
                if(c==93){
               array.add(t);
              adapter1.notifyDataSetChanged();
               }
               if(c==94){
           array.add(t);
           adapter1.notifyDataSetChanged();
               }
                if(c==95){
               array.add(t);
 adapter1.notifyDataSetChanged();
                }
                if(c==96){
             array.add(t);
           adapter1.notifyDataSetChanged();
                }
               if(c==97){
             array.add(t);
              adapter1.notifyDataSetChanged();
               }
                if(c==98){
               array.add(t);
           adapter1.notifyDataSetChanged();
                }
               if(c==99){
                 array.add(t);
           adapter1.notifyDataSetChanged();
               }
               if(c==100){
              array.add(t);
        adapter1.notifyDataSetChanged();
               }
               if(c==101){
             array.add(t);
      adapter1.notifyDataSetChanged();
               }
               if(c==102){
               array.add(t);
             adapter1.notifyDataSetChanged();
               }
               if(c==103){
             array.add(t);
          adapter1.notifyDataSetChanged();
               }
               if(c==104){
            array.add(t);
           adapter1.notifyDataSetChanged();
               }
               if(c==105){
         array.add(t);
  adapter1.notifyDataSetChanged();
               }
                if(c==106){
             array.add(t);
        adapter1.notifyDataSetChanged();
                }
                if(c==107){
               array.add(t);
              adapter1.notifyDataSetChanged();
               }
               if(c==108){
              array.add(t);
               adapter1.notifyDataSetChanged();
               }
               if(c==109){
             array.add(t);
              adapter1.notifyDataSetChanged();
               }
               if(c==110){
             array.add(t);
             adapter1.notifyDataSetChanged();
               }
                if(c==111){
            array.add(t);
            adapter1.notifyDataSetChanged();
                }
               if(c==112){
            array.add(t);
              adapter1.notifyDataSetChanged();
               }
               if(c==113){
               array.add(t);
             adapter1.notifyDataSetChanged();
               }
               if(c==114){
         array.add(t);
          adapter1.notifyDataSetChanged();
               }
               if(c==115){
               array.add(t);
             adapter1.notifyDataSetChanged();
               }
                if(c==116){
          array.add(t);
           adapter1.notifyDataSetChanged();
                }
               if(c==117){
          array.add(t);
            adapter1.notifyDataSetChanged();
               }
                if(c==118){
             array.add(t);
             adapter1.notifyDataSetChanged();
                }
                if(c==119){
             array.add(t);
          adapter1.notifyDataSetChanged();
                }
               if(c==120){
          array.add(t);
           adapter1.notifyDataSetChanged();
               }
               if(c==121){
        array.add(t);
         adapter1.notifyDataSetChanged();
               }
                if(c==122){
          array.add(t);
           adapter1.notifyDataSetChanged();
                }
                if(c==123){
          array.add(t);
           adapter1.notifyDataSetChanged();
                }
                if(c==124){
             array.add(t);
              adapter1.notifyDataSetChanged();
                }
               if(c==125){
           array.add(t);
           adapter1.notifyDataSetChanged();
               }
               if(c==126){
          array.add(t);
       adapter1.notifyDataSetChanged();
               }
               if(c==127){
             array.add(t);
             adapter1.notifyDataSetChanged();
               }
                if(c==128){
           array.add(t);
         adapter1.notifyDataSetChanged();
                }
               if(c==129){
         array.add(t);
          adapter1.notifyDataSetChanged();
               }
                if(c==130){
           array.add(t);
            adapter1.notifyDataSetChanged();
                }
               if(c==131){
         array.add(t);
         adapter1.notifyDataSetChanged();
               }
                if(c==132){
             array.add(t);
        adapter1.notifyDataSetChanged();
                }
                if(c==133){
            array.add(t);
          adapter1.notifyDataSetChanged();
                }
               if(c==134){
           array.add(t);
          adapter1.notifyDataSetChanged();
               }
               if(c==135){
      array.add(t);
        adapter1.notifyDataSetChanged();
               }
                if(c==136){
          array.add(t);
           adapter1.notifyDataSetChanged();
                }
                if(c==137){
          array.add(t);
          adapter1.notifyDataSetChanged();
                }
                if(c==138){
            array.add(t);
             adapter1.notifyDataSetChanged();
                }
               if(c==139){
         array.add(t);
          adapter1.notifyDataSetChanged();
               }
               if(c==140){
         array.add(t);
            adapter1.notifyDataSetChanged();
               }
                if(c==141){
          array.add(t);
           adapter1.notifyDataSetChanged();
                }
               if(c==142){
         array.add(t);
          adapter1.notifyDataSetChanged();
               }
               if(c==143){
     array.add(t);
    adapter1.notifyDataSetChanged();
               }
               if(c==144){
       array.add(t);
    adapter1.notifyDataSetChanged();
               }
               if(c==145){
    array.add(t);
    adapter1.notifyDataSetChanged();
               }
               if(c==146){
     array.add(t);
      adapter1.notifyDataSetChanged();
               }
               if(c==147){
 array.add(t);
   adapter1.notifyDataSetChanged();
               }
               if(c==148){
     array.add(t);
     adapter1.notifyDataSetChanged();
               }
               if(c==149){
     array.add(t);
      adapter1.notifyDataSetChanged();
               }
                if(c==150){
             array.add(t);
              adapter1.notifyDataSetChanged();
                }
                // Any count from 151 upward lands here. A reply with 200 bars therefore yields 200
                // rows, kept in the order they appear in the text.
                if(c>150){
                    array.add(t);
                    adapter1.notifyDataSetChanged();
                }
                // f skips the bar itself.
                c=c+1;
                f=i+1;
            }
        }
    }
}
