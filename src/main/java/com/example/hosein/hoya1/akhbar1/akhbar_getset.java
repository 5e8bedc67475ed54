/*
 * Holds one item of the list that akhbar_server builds from its JSON reply. Each field is copied
 * as a string from the key of the same name, except urlimg, which comes from the "img" key.
 */
package com.example.hosein.hoya1.akhbar1;

public class akhbar_getset {
    String title;
    String matn;
    String date;
    String time;
    String urlimg;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMatn() {
        return matn;
    }

    public void setMatn(String matn) {
        this.matn = matn;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrlimg() {
        return urlimg;
    }

    public void setUrlimg(String urlimg) {
        this.urlimg = urlimg;
    }
}
