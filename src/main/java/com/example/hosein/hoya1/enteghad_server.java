/*
 * Posts name_sp, text1 and text2 to Link off the UI thread and writes the reply to
 * enteghad.res_enteghad. Any exception is swallowed and leaves that field as it was, and
 * doInBackground always returns an empty string.
 */
package com.example.hosein.hoya1;

import android.os.AsyncTask;

public class enteghad_server extends AsyncTask {
    private String Link = "";
    private String Name_sp = "";
    private String Text1 = "";
    private String Text2 = "";

    public enteghad_server(String link, String name_sp, String text1, String text2) {
        Link = link;
        Name_sp = name_sp;
        Text1 = text1;
        Text2 = text2;
    }

    @Override
    protected String doInBackground(Object[] params) {
        try {
            enteghad.res_enteghad = http_post.send(Link, "name_sp", Name_sp, "text1", Text1, "text2", Text2);
        } catch (Exception ex) {

        }
        return "";
    }
}
