/*
 * Posts Name and Tel as the "name" and "tel" fields to Link off the UI thread and stores the reply
 * in login.res. A failed request leaves login.res unchanged and is otherwise silent.
 */
package com.example.hosein.hoya1.login;

import android.os.AsyncTask;

import com.example.hosein.hoya1.http_post;

public class loginserver extends AsyncTask {
    private String Link = "";
    private String Name = "";
    private String Tel = "";

    public loginserver(String link, String name, String tel) {
        Link = link;
        Name = name;
        Tel = tel;
    }

    @Override
    protected String doInBackground(Object[] params) {
        try {
            login.res = http_post.send(Link, "name", Name, "tel", Tel);
        } catch (Exception ex) {

        }
        return "";
    }
}
