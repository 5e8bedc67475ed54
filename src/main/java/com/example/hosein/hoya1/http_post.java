/*
 * Builds a URL-encoded form body from name, value pairs, posts it to a link and returns the reply
 * body with its line breaks removed.
 */
package com.example.hosein.hoya1;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * The form POST that the *_server tasks send: the fields as name, value pairs, the reply's lines
 * joined.
 */
public class http_post {
    public static String send(String link, String... fields) throws Exception {
        String data = "";
        // Fields must come in pairs, because an odd count throws at fields[i + 1]. For example,
        // ("name", "a b", "tel", "1") gives name=a+b&tel=1.
        for (int i = 0; i < fields.length; i += 2) {
            data += (i == 0 ? "" : "&") + URLEncoder.encode(fields[i], "UTF8") + "=" + URLEncoder.encode(fields[i + 1], "UTF8");
        }

        URLConnection connect = new URL(link).openConnection();
        // Enabling output makes an HTTP connection send a POST. With no fields the body is empty.
        connect.setDoOutput(true);
        OutputStreamWriter wr = new OutputStreamWriter(connect.getOutputStream());
        wr.write(data);
        wr.flush();

        BufferedReader reader = new BufferedReader(new InputStreamReader(connect.getInputStream()));
        StringBuilder sb = new StringBuilder();
        for (String line = null; (line = reader.readLine()) != null; ) {
            sb.append(line);
        }
        wr.close();
        reader.close();
        return sb.toString();
    }
}
