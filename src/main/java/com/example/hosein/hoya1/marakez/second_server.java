/*
 * Posts Markaz as "markaz" to Link in the background and writes the reply into Second.res_second.
 * Exceptions are caught and dropped, so that field then keeps its previous value.
 */
package com.example.hosein.hoya1.marakez;

import android.os.AsyncTask;

import com.example.hosein.hoya1.http_post;

public class second_server extends AsyncTask {
    private String Link = "";
    private String Markaz = "";

    public second_server(String link, String markaz) {
        Link = link;
        Markaz = markaz;
    }

    @Override
    protected String doInBackground(Object[] params) {
        try {
            Second.res_second = http_post.send(Link, "markaz", Markaz);
        } catch (Exception ex) {

        }
        return "";
    }
}
