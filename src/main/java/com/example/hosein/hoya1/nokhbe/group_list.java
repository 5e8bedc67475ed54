/*
 * Shows a single-column list of entries fetched by group_list_server, each with a name, a second
 * text and an image. The back arrow and the back key both return to group. The server helper is
 * constructed with this activity as its context, and onCreate calls getpost. Only a successful
 * reply makes the callback find the RecyclerView and attach a new group_list_adapter over the
 * data.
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

import com.example.hosein.hoya1.R;

import java.util.List;

public class group_list extends Activity {
    RecyclerView rm;
    group_list_adapter adapter;
    /**
     * The constructor only stores the context; the context is not used until getpost runs in
     * onCreate.
     */
    group_list_server apiservice=new group_list_server(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_list);

        ImageView babout=(ImageView)findViewById(R.id.babout);

        babout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim6=AnimationUtils.loadAnimation(group_list.this,R.anim.anim6);
                babout.startAnimation(anim6);
                Intent back=new Intent(group_list.this,group.class);
                startActivity(back);
                finish();
            }
        });

        // On a network error this callback never runs, so the list stays empty and only the
        // helper's toast appears.
        apiservice.getpost(new group_list_server.onpost() {
            @Override
            public void onpost(List<group_list_getset> data) {

                rm=(RecyclerView) findViewById(R.id.rm);
                // A staggered grid with one vertical span lays the rows out as a plain list.
                rm.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                adapter = new group_list_adapter(group_list.this, data);
                rm.setAdapter(adapter);

            }
        });
    }


    @Override
    public void onBackPressed() {
        Intent back=new Intent(group_list.this,group.class);
        startActivity(back);
        finish();
    }
}
