/*
 * Posts Date and Tel as "date" and "tel" to Link in the background and writes the reply to
 * MainActivity.res_main. On any exception that static field is left unchanged.
 */
package com.example.hosein.hoya1;

import android.os.AsyncTask;

public class main_server extends AsyncTask {
    private String Link = "";
    private String Date = "";
    private String Tel = "";

    public main_server(String link, String date, String tel) {
        Link = link;
        Date = date;
        Tel = tel;
    }

    @Override
    protected String doInBackground(Object[] params) {
        try {
            MainActivity.res_main = http_post.send(Link, "date", Date, "tel", Tel);
        } catch (Exception ex) {

        }
        return "";
    }
}
