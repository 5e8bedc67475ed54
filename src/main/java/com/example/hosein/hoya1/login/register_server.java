/*
 * Sends the same form as loginserver, name and tel posted to Link, but the reply goes to
 * register.res_reg. Any exception is caught and dropped, so a failure shows only as res_reg
 * keeping its old value.
 */
package com.example.hosein.hoya1.login;

import android.os.AsyncTask;

import com.example.hosein.hoya1.http_post;

public class register_server extends AsyncTask {
    private String Link = "";
    private String Name = "";
    private String Tel = "";

    public register_server(String link, String name, String tel) {
        Link = link;
        Name = name;
        Tel = tel;
    }

    @Override
    protected String doInBackground(Object[] params) {
        try {
            register.res_reg = http_post.send(Link, "name", Name, "tel", Tel);
        } catch (Exception ex) {

        }
        return "";
    }
}
