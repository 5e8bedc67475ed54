/*
 * Shows the messages fetched by inbox_server in a single-column RecyclerView; the back image and
 * the back key both return to MainActivity. The fetch starts in onCreate and the list is built
 * only inside the callback, so after a failed fetch the screen stays empty and only the server's
 * toast appears.
 */
package com.example.hosein.hoya1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.util.List;

public class inbox extends Activity {
    /**
     * Built with this activity as its context, which inbox_server uses for its dialog, request
     * queue and toast.
     */
    inbox_server apiservice = new inbox_server(this);
    RecyclerView rm;
    inbox_adapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inbox);
        ImageView babout= (ImageView)findViewById(R.id.babout);
        babout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim6= AnimationUtils.loadAnimation(inbox.this,R.anim.anim6);
                babout.startAnimation(anim6);
                Intent back = new Intent(inbox.this,MainActivity.class);
                startActivity(back);
                finish();
            }
        });
        apiservice.getpost(new inbox_server.onpost() {
            @Override
            public void onpost(List<inbox_getset> data) {

                rm = (RecyclerView) findViewById(R.id.rm);
                // A staggered grid with a single span lays the rows out as a plain vertical list.
                rm.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
                adapter = new inbox_adapter(inbox.this,data  );
                rm.setAdapter(adapter);


            }
        });

    }
    @Override
    public void onBackPressed() {
        Intent back = new Intent(inbox.this, MainActivity.class);
        startActivity(back);
        finish();
    }

}
