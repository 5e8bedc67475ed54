package com.example.hosein.hoya1;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class pinbox_server extends AsyncTask {
    private String Link = "";
    private String Name_sp = "";

    public pinbox_server(String link, String name_sp) {
        Link = link;
        Name_sp = name_sp;
    }

    @Override
    protected String doInBackground(Object[] params) {
        try {
            String data = URLEncoder.encode("name_sp", "UTF8") + "=" + URLEncoder.encode(Name_sp, "UTF8");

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

            pinbox.res_pinbox = sb.toString();
        } catch (Exception ex) {

        }

        return "";
    }
}
