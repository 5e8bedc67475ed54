/*
 * Posts Name_sp as the "name_sp" field to Link in the background and writes the reply to
 * pinbox.res_pinbox. On any exception that field is left unchanged.
 */
package com.example.hosein.hoya1;

import android.os.AsyncTask;

public class pinbox_server extends AsyncTask {
    private String Link = "";
    private String Name_sp = "";

    public pinbox_server(String link, String name_sp) {
        Link = link;
        Name_sp = name_sp;
    }

    @Override
    protected String doInBackground(Object[] params) {
        try {
            pinbox.res_pinbox = http_post.send(Link, "name_sp", Name_sp);
        } catch (Exception ex) {

        }
        return "";
    }
}
