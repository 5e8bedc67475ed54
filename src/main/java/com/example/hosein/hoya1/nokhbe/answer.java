/*
 * Shows a single-column list of question-and-answer entries fetched from the server, along with
 * two image buttons that leave this screen. answer_server is built with this activity as its
 * context when the activity object is created, and onCreate asks it for the data. When the reply
 * arrives, the callback finds the RecyclerView and attaches a new answer_adapter over the returned
 * list. Every exit path starts another activity and then calls finish(), so this screen never
 * stays on the back stack.
 */
package com.example.hosein.hoya1.nokhbe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.hosein.hoya1.R;
import com.example.hosein.hoya1.nokhbe.search.search;

import java.util.List;

public class answer extends Activity {
    RecyclerView rm;
    answer_adapter adapter;
    /**
     * Created with the activity object, before onCreate runs; the constructor only stores the
     * context, which is first used when getpost runs inside onCreate.
     */
    answer_server apiservice = new answer_server(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer);

        ImageView babout=(ImageView) findViewById(R.id.babout);
        ImageView eans1=(ImageView) findViewById(R.id.eans1);

        eans1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim6=AnimationUtils.loadAnimation(answer.this,R.anim.anim6);
                eans1.startAnimation(anim6);
                Intent search=new Intent(answer.this,search.class);
                startActivity(search);
                Toast.makeText(answer.this,"جستجو بر اساس موضوع",Toast.LENGTH_LONG).show();
                // Calling finish() after startActivity removes this screen, so pressing back on
                // the search screen does not return here.
                finish();
            }
        });

        babout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim6=AnimationUtils.loadAnimation(answer.this,R.anim.anim6);
                babout.startAnimation(anim6);
                Intent back=new Intent(answer.this,group.class);
                startActivity(back);
                finish();
            }
        });

        // The callback runs only on a successful reply; on a network error answer_server shows a
        // toast and no adapter is ever attached.
        apiservice.getpost(new answer_server.onpost() {
            @Override
            public void onpost(List<answer_getset> data) {

                rm=(RecyclerView) findViewById(R.id.rm);
                // One span in vertical orientation makes the staggered grid behave as a plain
                // single-column list.
                rm.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                adapter = new answer_adapter(answer.this, data);
                rm.setAdapter(adapter);

            }
        });

    }

    @Override
    public void onBackPressed() {
        Intent back=new Intent(answer.this,group.class);
        startActivity(back);
        finish();
    }

}
