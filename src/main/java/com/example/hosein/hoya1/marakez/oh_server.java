/*
 * Sends Name as the "name" field to Link off the UI thread and puts the reply in oh.res_oh. Any
 * exception leaves res_oh untouched.
 */
package com.example.hosein.hoya1.marakez;

import android.os.AsyncTask;

import com.example.hosein.hoya1.http_post;

public class oh_server extends AsyncTask {
    private String Link = "";
    private String Name = "";

    public oh_server(String link, String name) {
        Link = link;
        Name = name;
    }

    @Override
    protected String doInBackground(Object[] params) {
        try {
            oh.res_oh = http_post.send(Link, "name", Name);
        } catch (Exception ex) {

        }
        return "";
    }
}
