package com.example.hosein.hoya1.akhbar1;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class matn_server extends AsyncTask {
    private String Link = "";
    private String Title = "";

    public matn_server(String link, String title) {
        Link = link;
        Title = title;
    }

    @Override
    protected String doInBackground(Object[] params) {
        try {
            String data = URLEncoder.encode("title", "UTF8") + "=" + URLEncoder.encode(Title, "UTF8");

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

            matn.res_matn = sb.toString();
        } catch (Exception ex) {

        }

        return "";
    }
}
