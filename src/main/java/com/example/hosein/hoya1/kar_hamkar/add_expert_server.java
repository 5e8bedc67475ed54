/*
 * Sends one expert's details to a server as a URL-encoded form post and keeps the reply for the
 * screen that started it. The constructor stores the link and nine field values. doInBackground
 * builds the form body from them, writes it to the connection, reads the whole response and stores
 * it in add_expert.res_add_expert. The task returns only an empty string, so callers must read
 * that static field to learn the outcome.
 */
package com.example.hosein.hoya1.kar_hamkar;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class add_expert_server extends AsyncTask {//AsyncTask= ye jor baraye ejraye byscn
    /**
     * Every field starts as an empty string, but the constructor overwrites each one; a null
     * argument makes URLEncoder.encode throw, and the post is then skipped.
     */
    private String Link = "", Age = "", Name = "", Unit = "", Field = "", Mari = "", City = "", Fixtel = "", Mobtel = "",Cv="";

    public add_expert_server(String link,String Age , String Name, String Unit, String Field, String Mari, String City, String Fixtel, String Mobtel,String Cv) {
        this.Link = link;
        this.Age = Age;
        this.Name = Name;
        this.Unit = Unit;
        this.Field = Field;
        this.Mari = Mari;
        this.City = City;
        this.Fixtel = Fixtel;
        this.Mobtel = Mobtel;
        this.Cv=Cv;
    }

    @Override
    protected String doInBackground(Object[] params) {
        try {
            // Keys and values are encoded as UTF-8 and joined as key=value pairs with '&', for
            // example age=30&name=... in this fixed order.
            String data = URLEncoder.encode("age", "UTF8") + "=" + URLEncoder.encode(this.Age, "UTF8");
            data += "&" + URLEncoder.encode("name", "UTF8") + "=" + URLEncoder.encode(this.Name, "UTF8");
            data += "&" + URLEncoder.encode("unit", "UTF8") + "=" + URLEncoder.encode(this.Unit, "UTF8");
            data += "&" + URLEncoder.encode("field", "UTF8") + "=" + URLEncoder.encode(this.Field, "UTF8");
            data += "&" + URLEncoder.encode("mari", "UTF8") + "=" + URLEncoder.encode(this.Mari, "UTF8");
            data += "&" + URLEncoder.encode("city", "UTF8") + "=" + URLEncoder.encode(this.City, "UTF8");
            data += "&" + URLEncoder.encode("fixtel", "UTF8") + "=" + URLEncoder.encode(this.Fixtel, "UTF8");
            data += "&" + URLEncoder.encode("mobtel", "UTF8") + "=" + URLEncoder.encode(this.Mobtel, "UTF8");
            data += "&" + URLEncoder.encode("cv", "UTF8") + "=" + URLEncoder.encode(this.Cv, "UTF8");

            URL mylink = new URL(Link);
            URLConnection connect = mylink.openConnection();//be hame link yek vasilei be name connect dadim ta link vasle
            // Output must be enabled before getOutputStream, or the connection cannot carry the
            // form body.
            connect.setDoOutput(true);//migim injsorat ro benevisesh

            OutputStreamWriter wr = new OutputStreamWriter(connect.getOutputStream());
            wr.write(data);//data ro be connect midim
            wr.flush();//ye memory tupur khali kol
            // Asking for the input stream sends the request and waits for the reply, so the body
            // has to be flushed first.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connect.getInputStream()));//mikhaim line haye link ro read konim
            StringBuilder sb = new StringBuilder();//harf haro pard mikone

            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so a reply spread over several lines is stored as
                // one joined string.
                sb.append(line);//sb ro pard mikonim ba har register
            }
            wr.close();
            reader.close();
            // This is reached only when the whole exchange succeeded; on any exception the static
            // field keeps its earlier value.
            add_expert.res_add_expert=sb.toString();
        } catch (Exception e) {

        }
        return "";
    }
}
