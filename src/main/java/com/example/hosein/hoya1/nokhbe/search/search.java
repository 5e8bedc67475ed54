/*
 * The screen acts as the QueryListener of a Searchrequest built on each tap of the search button,
 * which sends the EditText's current text. The result arrives in onQuerySubmited, which either
 * replaces the list's adapter or shows a toast. Both the back image and the back key start answer
 * anew and finish this screen.
 */
package com.example.hosein.hoya1.nokhbe.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.hosein.hoya1.R;
import com.example.hosein.hoya1.nokhbe.answer;

import java.util.ArrayList;

/**
 * Searches the answered questions by subject and lists what the server finds.
 */
public class search extends Activity implements QueryListener {
    EditText esearch;
    RecyclerView rsearch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        esearch = (EditText) findViewById(R.id.esearch);
        rsearch = (RecyclerView) findViewById(R.id.rsearch);
        // The RecyclerView needs a layout manager before an adapter can lay out any rows.
        rsearch.setLayoutManager(new LinearLayoutManager(this));
        Button bsearch = (Button) findViewById(R.id.bsearch);
        final ImageView babout = (ImageView) findViewById(R.id.babout);

        babout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim6 = AnimationUtils.loadAnimation(search.this, R.anim.anim6);
                babout.startAnimation(anim6);
                Intent back = new Intent(search.this, answer.class);
                startActivity(back);
                finish();
            }
        });

        bsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Searchrequest is made for each tap, and the text goes as typed, with no
                // local check for empty input.
                new Searchrequest(search.this).sendquery(esearch.getText().toString());
            }
        });
    }

    @Override
    public void onQuerySubmited(boolean success, ArrayList<Userinfo> userinfos) {
        // A fresh adapter replaces any earlier results. On failure the old list stays on screen
        // under the toast.
        if (success) {
            rsearch.setAdapter(new ReclAdapter(this, userinfos));
        } else {
            Toast.makeText(this, "خطا در برقراری ارتباط", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        Intent back = new Intent(search.this, answer.class);
        startActivity(back);
        finish();
    }
}
