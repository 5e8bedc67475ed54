/*
 * Runs on a background thread to form-encode the nine add_expert2 fields, POST them to the given
 * link, and read the reply. The reply is stored in add_expert2.res_add_expert2, where that
 * activity's timer picks it up. doInBackground always returns an empty string and no result
 * callback is overridden, so the static field is the only way a result reaches the screen. Any
 * exception leaves the field untouched, and the activity's poll then times out.
 */
package com.example.hosein.hoya1.kar_hamkar;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class add_expert2_server extends AsyncTask {
    private String Link="" ;
    /**
     * The empty defaults are always replaced by the constructor's arguments.
     */
    private String Location="" , Name="", Act="", Pnum="", Field="", Age="", Tel="",Sex="",More="";
    public add_expert2_server(String link,String location, String name, String act, String pnum, String field, String age, String tel, String sex, String more) {
        this.Link = link ;
        this.Location = location;
        this.Name = name;
        this.Act = act;
        this.Pnum = pnum;
        this.Field = field;
        this.Age = age;
        this.Tel = tel;
        this.Sex = sex;
        this.More = more;
    }
    @Override
    protected String doInBackground(Object[] params) {
       try {
        // Each key and value is encoded with the UTF8 charset; for example, a name of "a b"
        // becomes "name=a+b". A null value makes encode throw, which ends in the catch below.
        String data = URLEncoder.encode("location","UTF8") + "=" + URLEncoder.encode(Location,"UTF8");
            data += "&" + URLEncoder.encode("name","UTF8") + "=" + URLEncoder.encode(Name,"UTF8");
            data += "&" + URLEncoder.encode("act","UTF8") + "=" + URLEncoder.encode(Act,"UTF8");
            data += "&" + URLEncoder.encode("pnum","UTF8") + "=" + URLEncoder.encode(Pnum,"UTF8");
            data += "&" + URLEncoder.encode("field","UTF8") + "=" + URLEncoder.encode(Field,"UTF8");
            data += "&" + URLEncoder.encode("age","UTF8") + "=" + URLEncoder.encode(Age,"UTF8");
            data += "&" + URLEncoder.encode("tel","UTF8") + "=" + URLEncoder.encode(Tel,"UTF8");
            data += "&" + URLEncoder.encode("sex","UTF8") + "=" + URLEncoder.encode(Sex,"UTF8");
            data += "&" + URLEncoder.encode("more","UTF8") + "=" + URLEncoder.encode(More,"UTF8");
        URL mylink = new URL(Link) ;
          URLConnection connect = mylink.openConnection();
          // Enabling output makes an HTTP connection send the body as a POST.
          connect.setDoOutput(true);
          OutputStreamWriter wr = new OutputStreamWriter(connect.getOutputStream());
          wr.write(data);
          wr.flush();
          // Reading the input sends the request and waits; connection or HTTP errors throw and
          // land in the catch.
          BufferedReader reader = new BufferedReader(new InputStreamReader(connect.getInputStream()));
          StringBuilder sb = new StringBuilder();
          String line = null;
          while ((line = reader.readLine())!=null) {
              // readLine drops line endings, so a multi-line reply is joined into one string with
              // no separators.
              sb.append(line);
          }
          wr.close();
          reader.close();
          // Only a fully read reply is stored; partial output is never written.
          add_expert2.res_add_expert2 = sb.toString() ;
          return "" ;
      }
      catch (Exception e)
      {
          // A failure writes nothing, so the activity keeps polling until its tenth tick.
          return "";
      }
    }
}
