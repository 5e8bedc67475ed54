/*
 * Posts an empty form body to Link, since http_post.send gets no field pairs, so the request
 * carries only the URL. The result that AsyncTask passes back is always empty.
 */
package com.example.hosein.hoya1.marakez;

import android.os.AsyncTask;

import com.example.hosein.hoya1.http_post;

/**
 * Fetches the list text off the UI thread and hands it over by writing health.res_health instead of
 * returning it.
 */
public class health_server extends AsyncTask {
    private String Link = "";

    public health_server(String link) {
        Link = link;
    }

    @Override
    protected String doInBackground(Object[] params) {
        try {
            // Any exception skips this write, leaving res_health unchanged.
            health.res_health = http_post.send(Link);
        } catch (Exception ex) {

        }
        return "";
    }
}
