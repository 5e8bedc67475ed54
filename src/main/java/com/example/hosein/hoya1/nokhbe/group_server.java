package com.example.hosein.hoya1.nokhbe;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class group_server extends AsyncTask {
    private String Link = "";
    private String Name = "";
    private String Subject = "";
    private String Question = "";

    public group_server(String link, String name, String subject, String question) {
        Link = link;
        Name = name;
        Subject = subject;
        Question = question;
    }

    @Override
    protected String doInBackground(Object[] params) {
        try {
            String data = URLEncoder.encode("name", "UTF8") + "=" + URLEncoder.encode(Name, "UTF8");
            data += "&" + URLEncoder.encode("subject", "UTF8") + "=" + URLEncoder.encode(Subject, "UTF8");
            data += "&" + URLEncoder.encode("question", "UTF8") + "=" + URLEncoder.encode(Question, "UTF8");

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

            group.res_group = sb.toString();
        } catch (Exception ex) {

        }

        return "";
    }
}
