package com.example.hosein.hoya1.marakez;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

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
            URL mylink = new URL(Link);
            URLConnection connect = mylink.openConnection();
            connect.setDoOutput(true);
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connect.getInputStream()));

            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine drops line breaks, so the lines of a multi-line reply are joined directly.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            // Any exception skips this write, leaving res_health unchanged.
            health.res_health = sb.toString();


        } catch (Exception e) {
        }
        return "";
    }
}
