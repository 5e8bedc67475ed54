/*
 * Posts University as the "university" field to Link in the background and writes the reply to
 * markaz.res_markaz. A failure is swallowed and leaves that field unchanged.
 */
package com.example.hosein.hoya1.marakez;

import android.os.AsyncTask;

import com.example.hosein.hoya1.http_post;

public class markaz_server extends AsyncTask {
    private String Link = "";
    private String University = "";

    public markaz_server(String link, String university) {
        Link = link;
        University = university;
    }

    @Override
    protected String doInBackground(Object[] params) {
        try {
            markaz.res_markaz = http_post.send(Link, "university", University);
        } catch (Exception ex) {

        }
        return "";
    }
}
