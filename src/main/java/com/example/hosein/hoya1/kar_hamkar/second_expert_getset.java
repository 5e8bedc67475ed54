/*
 * Holds the name, kholase and date strings of one entry behind plain accessors. Unlike
 * first_expert_getset, it carries a date in place of urlimg.
 */
package com.example.hosein.hoya1.kar_hamkar;

class second_expert_getset {
    String name;
    String kholase;
    String date;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
