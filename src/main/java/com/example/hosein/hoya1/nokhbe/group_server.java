/*
 * Posts Name, Subject and Question as the "name", "subject" and "question" fields to Link off the
 * UI thread and writes the reply into group.res_group. Any exception is dropped, leaving that
 * field at its previous value.
 */
package com.example.hosein.hoya1.nokhbe;

import android.os.AsyncTask;

import com.example.hosein.hoya1.http_post;

public class group_server extends AsyncTask {
    private String Link = "";
    private String Name = "";
    private String Subject = "";
    private String Question = "";

    public group_server(String link, String name, String subject, String question) {
        Link = link;
        Name = name;
        Subject = subject;
        Question = question;
    }

    @Override
    protected String doInBackground(Object[] params) {
        try {
            group.res_group = http_post.send(Link, "name", Name, "subject", Subject, "question", Question);
        } catch (Exception ex) {

        }
        return "";
    }
}
