/*
 * Shows a searchable list of entries that come from a server request made with uni.pn_uni, and
 * records which entry the user taps. onCreate starts a markaz_server request and shows a progress
 * dialog. It then polls the shared static res_markaz once a second on the UI thread. A reply other
 * than "" or "empty" is split on '|' by listword into the adapter's backing list. The reply
 * "empty" sends the user back to teb_selection, and ten ticks with neither end the wait with a
 * toast. The image button, the back key, a tap on an entry and the "empty" reply each start
 * teb_selection and finish this activity.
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
 * As a ListActivity it needs a ListView with id android.R.id.list in its layout. Taps on that
 * list's rows are delivered to onListItemClick rather than to a listener set here.
 */
public class markaz extends ListActivity {

    /**
     * Static reply slot that the poller reads. "" means nothing to act on yet, the literal "empty"
     * triggers the return to teb_selection, and any other text is parsed as a '|'-separated list.
     * It is set to "" before the request and after each handled reply, so one reply is acted on
     * only once.
     */
    public static String res_markaz ="";
    /**
     * Static, so the tapped entry stays readable after this activity finishes. It keeps "..."
     * until a row is tapped.
     */
    public static String pn_markaz="...";
    /**
     * Ticks handled so far. It is only changed inside the runOnUiThread block, so the increment
     * and the check against 10 never run on two threads at once.
     */
    int count_markaz=0;
    /**
     * tm and pd are both created in onCreate and used again in onDestroy, so they are non-null
     * whenever onDestroy runs after a completed onCreate.
     */
    Timer tm;
    ProgressDialog pd;
    ArrayAdapter<String> adapter1;
    /**
     * Backing list of adapter1. listword appends to it directly and then calls
     * notifyDataSetChanged so the ListView redraws.
     */
    ArrayList<String> array;
    EditText edtsearch;
    ListView list;

@Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // R.layout.uni must contain edtsearch, babout and a ListView with id
            // android.R.id.list. findViewById returns null for a missing view, and the first call
            // on it would then throw.
            setContentView(R.layout.uni);

    edtsearch=(EditText)findViewById(R.id.edtsearch);
    list = (ListView) findViewById(android.R.id.list);
    // Created before adapter1, so the adapter wraps this same list object that listword later
    // fills.
    array=new ArrayList<>();

    // Declared final because the anonymous click listener below uses it.
    final ImageView babout=(ImageView) findViewById(R.id.babout);
    babout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Animation anim6=AnimationUtils.loadAnimation(markaz.this,R.anim.anim6);
            babout.startAnimation(anim6);
            // Calling finish() after startActivity takes this screen off the back stack, so
            // leaving teb_selection does not return here. The resulting onDestroy also stops the
            // poll.
            Intent back = new Intent(markaz.this,teb_selection.class);
            startActivity(back);
            finish();
        }
    });



    // simple_list_item_1 shows each String as a single line of text, using the item's toString.
    adapter1 =new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, array);
    list.setAdapter(adapter1);
    // Lets the ListView filter itself when text is typed while it has focus. The search box below
    // drives the same adapter filter.
    list.setTextFilterEnabled(true);

    edtsearch.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // ArrayAdapter's filter runs off the UI thread and then publishes a filtered view. It
            // keeps items whose text, or any space-separated word in it, starts with the typed
            // text, ignoring case. An empty string restores the full list.
            adapter1.getFilter().filter(s);
        }
    });

    // async request for the centers of the selected university
    res_markaz ="";
    // uni.pn_uni is a static value read from the uni class at this moment and passed as the
    // request parameter. execute() starts the request without blocking onCreate.
    markaz_server markazServer = new markaz_server("http://server.example/app/markaz.php",uni.pn_uni);
    markazServer.execute();





    // Shown until a reply or the tenth tick. It is cancelled in the first two cases and dismissed
    // in onDestroy.
    pd = new ProgressDialog(markaz.this);
    pd.setMessage("please wait...");
    pd.show();



    // poll the server result once a second; give up after 10 ticks
    tm = new Timer();
    // The TimerTask body runs on the Timer's own background thread. Everything that touches views
    // or fields is therefore posted through runOnUiThread below.
    tm.scheduleAtFixedRate(new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    count_markaz=count_markaz+1;
                    // The first tick comes after 1 ms and the next ones every 1000 ms, so the
                    // tenth tick lands about 9 s in. Using == is enough because the timer is
                    // cancelled here and the count never passes 10. An answer that arrives later
                    // is not shown by this instance, and the next one clears it before its request.
                    if (count_markaz==10){
                        // The three checks are independent ifs, so on the tenth tick the reply
                        // checks below still run. A list reply present at that moment is still
                        // shown after the toast.
                        pd.cancel();
                        tm.cancel();
                        Toast.makeText(markaz.this,"مرکزی یافت نشد",Toast.LENGTH_LONG).show();
                    }
                    // This check comes before the "empty" check. Setting res_markaz to "" after
                    // listing makes the third check false on the same tick.
                    if ((!res_markaz.equals("") )&& (!res_markaz.equals("empty"))){
                        pd.cancel();
                        // For example, the reply "A|B|C|" adds the rows A, B and C.
                        listword(res_markaz);
                        res_markaz ="";
                        tm.cancel();
                    }
                    // On "empty" the dialog is cancelled and the user is sent back to
                    // teb_selection with a toast. Resetting the slot first means a later instance
                    // does not see the stale "empty".
                    if (res_markaz.equals("empty")){
                        pd.cancel();
                        Toast.makeText(markaz.this,"لطفا ابتدا دانشگاه مورد نظر را انتخاب کنید",Toast.LENGTH_LONG).show();
                        Intent ba = new Intent(markaz.this, teb_selection.class);
                        startActivity(ba);
                        res_markaz = "";
                        // The timer is cancelled before finish(), so no further tick can post work
                        // to a finishing activity. onDestroy cancels it again, which Timer allows.
                        tm.cancel();
                        finish();
                    }
                }
            });
        }
    }, 1, 1000);


    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // After filtering, ArrayAdapter.getItem reads the filtered list, so position matches the
        // visible row. For example, with rows "ab" and "cd" and the filter "c", the only row is
        // "cd" at position 0, and getItem(0) returns "cd".
        pn_markaz=adapter1.getItem(position);
        // The choice is passed through the static pn_markaz rather than an Intent extra.
        Intent tebs = new Intent(this, teb_selection.class);
        startActivity(tebs);
        finish();

    }




    @Override
    protected void onDestroy() {
        // Runs after each of the finish() calls as well as on system teardown. Cancelling here
        // stops ticks that would otherwise keep posting to a destroyed activity.
        super.onDestroy();
        // Leaving before the reply stops the poll and closes its dialog.
        tm.cancel();
        // dismiss is harmless when the dialog is already cancelled. Leaving a shown dialog
        // attached to a destroyed activity produces a leaked-window error.
        pd.dismiss();
    }

    @Override
    public void onBackPressed() {
        Intent back = new Intent(this,teb_selection.class);
        startActivity(back);
        finish();
    }



// splits the '|'-separated server response into list entries
private void listword(String temp ){
    // Holds the text between the previous separator and the current one.
    String t;
    // f is the start index of the current field and c counts the fields added so far.
    int f=0;
    int c=0;
    // Only text that is followed by a '|' becomes a row. For "A|B|C" the loop adds A and B, while
    // C, having no '|' after it, is not added. An empty reply or one without '|' adds nothing.
    for (int i=0;i<temp.length();i++){
        if (temp.charAt(i)=='|') {
            // substring(f, i) excludes the separator itself. Two separators in a row, as in
            // "A||B|", give an empty row between A and B.
            t=temp.substring(f, i);
            // Every branch below does the same thing. Fields numbered 0 through 150 each have a
            // branch, and the last one adds the fields after them.
            if (c==0){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==1){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==2){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==3){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==4){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==5){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==6){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==7){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==8){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==9){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==10){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==11){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==12){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==13){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==14){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==15){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==16){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==17){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==18){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==19){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==20){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==21){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==22){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==23){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==24){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==25){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==26){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==27){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==28){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==29){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==30){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==31){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==32){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==33){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==34){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==35){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==36){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==37){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==38){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==39){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==40){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==41){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==42){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==43){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==44){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==45){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==46){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==47){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==48){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==49){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==50){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==51){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==52){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==53){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==54){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==55){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==56){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==57){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==58){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==59){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==60){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==61){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==62){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==63){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==64){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==65){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==66){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==67){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==68){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==69){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==70){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==71){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==72){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==73){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==74){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==75){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==76){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==77){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==78){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==79){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==80){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==81){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==82){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==83){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==84){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==85){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==86){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==87){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==88){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==89){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==90){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==91){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==92){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==93){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==94){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==95){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==96){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==97){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==98){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==99){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==100){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==101){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==102){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==103){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==104){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==105){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==106){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==107){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==108){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==109){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==110){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==111){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==112){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==113){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==114){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==115){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==116){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==117){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==118){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==119){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==120){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==121){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==122){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==123){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==124){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==125){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==126){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==127){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==128){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==129){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==130){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==131){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==132){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==133){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==134){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==135){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==136){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==137){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==138){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==139){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==140){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==141){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==142){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==143){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==144){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==145){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==146){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==147){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==148){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==149){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            if (c==150){
                array.add(t);
                adapter1.notifyDataSetChanged();
            }
            // Catches every field past index 150, so a reply with any number of fields is added in
            // full.
            if (c>150){
                array.add(t);
                // notifyDataSetChanged runs once per field, so the list redraws as each row is
                // appended rather than once at the end.
                adapter1.notifyDataSetChanged();
            }
            // c only grows and is read only by the branch tests above, so it does not change which
            // text is added.
            c++;
            // The next field starts just past the '|' at i. For "A|B|" the first '|' at i=1 sets f
            // to 2, so the next substring is "B".
            f=i+1;
        }
    }
}
}
