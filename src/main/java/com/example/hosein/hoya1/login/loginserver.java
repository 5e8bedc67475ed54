package com.example.hosein.hoya1.login;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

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
            String data = URLEncoder.encode("name", "UTF8") + "=" + URLEncoder.encode(Name, "UTF8");
            data += "&" + URLEncoder.encode("tel", "UTF8") + "=" + URLEncoder.encode(Tel, "UTF8");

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

            login.res = sb.toString();
        } catch (Exception ex) {

        }

        return "";
    }
}
