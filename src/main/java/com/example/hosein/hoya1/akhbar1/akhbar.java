/*
 * Shows a list of news items fetched through akhbar_server. onCreate asks the server for posts
 * with a callback. When the callback delivers a list, it is bound to a single-column RecyclerView
 * through akhbar_adapter. The back image and the system back key both start MainActivity and
 * finish this screen. onPause also finishes it, so leaving for any other screen ends it.
 */
package com.example.hosein.hoya1.akhbar1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.example.hosein.hoya1.MainActivity;
import com.example.hosein.hoya1.R;

import java.util.List;

public class akhbar extends Activity {
        akhbar_adapter adapter ;
        RecyclerView rm ;
       /**
        * Built as a field initializer, so it gets this activity before onCreate has run.
        */
       akhbar_server  apiservice = new akhbar_server(this) ;
       @Override
        protected void onCreate(Bundle savedInstanceState) {
               super.onCreate(savedInstanceState);
               setContentView(R.layout.akhbar);
               final ImageView babout =(ImageView) findViewById(R.id.babout);
               babout.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Animation anim6 = AnimationUtils.loadAnimation(akhbar.this, R.anim.anim6);
                       babout.startAnimation(anim6);
                       Intent back = new Intent(akhbar.this, MainActivity.class);
                       startActivity(back);
                       finish();

                   }
               });
               apiservice.getpost(new akhbar_server.onpost() {
                       @Override
                       public void onpost(List<akhbar_getset> data) {
                       // The RecyclerView is only looked up once data arrives, so rm and adapter
                       // stay null until the callback fires.
                       rm = (RecyclerView)findViewById(R.id.rm) ;
                           // A span count of 1 in vertical orientation gives a plain one-column
                           // list.
                           rm.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                           adapter = new akhbar_adapter(akhbar.this,data) ;
                           rm.setAdapter(adapter);
                       }
                   });
           }
       @Override
       public void onBackPressed() {
               Intent back = new Intent(this, MainActivity.class);
               startActivity(back);
               finish();
           }
           @Override
           protected void onPause() {
                 super.onPause();
                // Because of this, opening matn from a row also ends the list; matn's back paths
                // start a fresh akhbar, which fetches again.
                finish();
    
             }
}
