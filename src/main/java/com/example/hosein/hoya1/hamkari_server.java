/*
 * Posts the six form values as a UTF-8 URL-encoded body to the given link on a background thread.
 * It stores the whole response, with lines joined and no separators, in hamkari.res_hamkari, where
 * that screen's timer finds it. Any failure is swallowed, so the field stays empty and the
 * caller's ten-tick limit is the only sign of an error.
 */
package com.example.hosein.hoya1;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class hamkari_server extends AsyncTask {
    private String Link = "";
    private String Name_sp = "";
    private String Name2 = "";
    private String Location = "";
    private String Field = "";
    private String Tel = "";
    private String More = "";


    public hamkari_server(String link, String name_sp, String name2, String location, String field, String tel, String more) {
        Link = link;
        Name_sp = name_sp;
        Name2 = name2;
        Location = location;
        Field = field;
        Tel = tel;
        More = more;
    }

    @Override
    protected String doInBackground(Object[] params) {
        try {
            // Each key and value is encoded separately and then joined with = and &; for example,
            // name2 "a b" becomes name2=a+b.
            String data = URLEncoder.encode("name_sp", "UTF8") + "=" + URLEncoder.encode(Name_sp, "UTF8");
            data += "&" + URLEncoder.encode("name2", "UTF8") + "=" + URLEncoder.encode(Name2, "UTF8");
            data += "&" + URLEncoder.encode("location", "UTF8") + "=" + URLEncoder.encode(Location, "UTF8");
            data += "&" + URLEncoder.encode("field", "UTF8") + "=" + URLEncoder.encode(Field, "UTF8");
            data += "&" + URLEncoder.encode("tel", "UTF8") + "=" + URLEncoder.encode(Tel, "UTF8");
            data += "&" + URLEncoder.encode("more", "UTF8") + "=" + URLEncoder.encode(More, "UTF8");


            URL mylink = new URL(Link);
            URLConnection connect = mylink.openConnection();
            // Enabling output makes the connection send the written body, which for an HTTP link
            // is sent as a POST.
            connect.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(connect.getOutputStream());
            wr.write(data);
            wr.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(connect.getInputStream()));
            StringBuilder sb = new StringBuilder();
            // readLine drops line breaks, so a reply of "ok" followed by a newline still equals
            // "ok" on the screen's side.
            for (String line = null; (line = reader.readLine()) != null; ) {
                sb.append(line);
            }
            wr.close();
            reader.close();

            hamkari.res_hamkari = sb.toString();
        } catch (Exception ex) {

        }

        // The return value is unused; the result travels only through the static field.
        return "";
    }
}
