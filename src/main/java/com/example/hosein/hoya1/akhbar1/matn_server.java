/*
 * Posts Title as the "title" field to Link off the UI thread and stores the reply text in
 * matn.res_matn. A failure leaves that field unchanged, and the task's own result is always empty.
 */
package com.example.hosein.hoya1.akhbar1;

import android.os.AsyncTask;

import com.example.hosein.hoya1.http_post;

public class matn_server extends AsyncTask {
    private String Link = "";
    private String Title = "";

    public matn_server(String link, String title) {
        Link = link;
        Title = title;
    }

    @Override
    protected String doInBackground(Object[] params) {
        try {
            matn.res_matn = http_post.send(Link, "title", Title);
        } catch (Exception ex) {

        }
        return "";
    }
}
