/*
 * Key names Searchrequest reads from the search JSON: the result array, then each entry's four
 * fields.
 */
package com.example.hosein.hoya1.nokhbe.search;

public class Constants {
    public static final String result = "result";
    public static final String subject = "subject";
    public static final String question = "question";
    public static final String answer = "answer";
    public static final String name = "name";
}
