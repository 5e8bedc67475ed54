/*
 * Holds the name, kholase and urlimg strings of one entry, each set and read through its own
 * accessor pair. Nothing here fills or checks them.
 */
package com.example.hosein.hoya1.kar_hamkar;

class first_expert_getset {
    String name;
    String kholase;
    String urlimg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKholase() {
        return kholase;
    }

    public void setKholase(String kholase) {
        this.kholase = kholase;
    }

    public String getUrlimg() {
        return urlimg;
    }

    public void setUrlimg(String urlimg) {
        this.urlimg = urlimg;
    }
}
