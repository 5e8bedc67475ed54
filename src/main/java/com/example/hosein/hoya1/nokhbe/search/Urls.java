/*
 * Base URL for the Retrofit client built in Searchrequest.
 */
package com.example.hosein.hoya1.nokhbe.search;

public class Urls {
    public static final String appurl = "http://search-app.example/";
}
