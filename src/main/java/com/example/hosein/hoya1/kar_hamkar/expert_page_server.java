/*
 * Posts Name as the "name" field to Link on AsyncTask's background thread and writes the reply
 * into expert_page.res_expert_page_server. On any exception that field keeps its old value.
 */
package com.example.hosein.hoya1.kar_hamkar;

import android.os.AsyncTask;

import com.example.hosein.hoya1.http_post;

public class expert_page_server extends AsyncTask {
    private String Link = "";
    private String Name = "";

    public expert_page_server(String link, String name) {
        Link = link;
        Name = name;
    }

    @Override
    protected String doInBackground(Object[] params) {
        try {
            expert_page.res_expert_page_server = http_post.send(Link, "name", Name);
        } catch (Exception ex) {

        }
        return "";
    }
}
