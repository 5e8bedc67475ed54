/*
 * Holds the name, edo and urlimg strings of one list entry behind plain getters and setters, with
 * no checks on what is stored.
 */
package com.example.hosein.hoya1.nokhbe;

class group_list_getset {
    String name;
    String edo;
    String urlimg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEdo() {
        return edo;
    }

    public void setEdo(String edo) {
        this.edo = edo;
    }

    public String getUrlimg() {
        return urlimg;
    }

    public void setUrlimg(String urlimg) {
        this.urlimg = urlimg;
    }
}
