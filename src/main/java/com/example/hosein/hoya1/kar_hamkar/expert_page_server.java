package com.example.hosein.hoya1.kar_hamkar;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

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
            String data = URLEncoder.encode("name", "UTF8") + "=" + URLEncoder.encode(Name, "UTF8");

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

            expert_page.res_expert_page_server = sb.toString();
        } catch (Exception ex) {

        }

        return "";
    }
}
