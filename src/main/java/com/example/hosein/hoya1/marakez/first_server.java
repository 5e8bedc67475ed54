package com.example.hosein.hoya1.marakez;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class first_server extends AsyncTask {
    private String Link = "";
    private String Markaz = "";

    public first_server(String link, String markaz) {
        Link = link;
        Markaz = markaz;
    }

    @Override
    protected String doInBackground(Object[] params) {
        try {
            String data = URLEncoder.encode("markaz", "UTF8") + "=" + URLEncoder.encode(Markaz, "UTF8");

            URL mylink = new URL(Link);
            URLConnection connect = mylink.openConnection();
            connect.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(connect.getOutputStream());
            wr.write(data);
            wr.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(connect.getInputStream()));
            StringBuilder sb = new StringBuilder();
            for (String line = null; (line = reader.readLine()) != null; ) {
                sb.append(line);
            }

            First.res_first = sb.toString();
        } catch (Exception ex) {

        }

        return "";
    }
}
