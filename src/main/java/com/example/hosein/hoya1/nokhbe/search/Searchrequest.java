/*
 * Sends a search query to the server and reports the parsed results to a QueryListener. sendquery
 * builds a Retrofit client on the base URL, posts the query asynchronously, then parses the raw
 * body with org.json into Userinfo objects. Each outcome ends in a listener call: true with the
 * list on a parsed response, false with null on an HTTP error, network failure or parse exception.
 */
package com.example.hosein.hoya1.nokhbe.search;

import android.util.Log;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Searchrequest {
    private QueryListener queryListener;

    public Searchrequest(QueryListener queryListener) {
        this.queryListener = queryListener;
    }

    public void sendquery(String query) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.appurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RequestterInterface requestterInterface=retrofit.create(RequestterInterface.class);
        Call<ResponseBody> jsonResponseCall=requestterInterface.serchquery(query);
        // A fresh list per call, filled inside the callback and handed to the listener, so earlier
        // results are never reused.
        final ArrayList<Userinfo> userinfos=new ArrayList<>();
        jsonResponseCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // If the body lacks a result array, optJSONArray returns null and the
                        // length call throws, which the catch reports as failure.
                        JSONArray jsonArray = new JSONObject(response.body().string()).optJSONArray(Constants.result);
                        for (int i=0; i< jsonArray.length(); i++) {
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            // optString yields an empty string for a missing key, so entries with
                            // absent fields are still added.
                            String subject=jsonObject.optString(Constants.subject);
                            String question=jsonObject.optString(Constants.question);
                            String answer=jsonObject.optString(Constants.answer);
                            String name=jsonObject.optString(Constants.name);
                            Userinfo userinfo=new Userinfo();
                            userinfo.setSubject(subject);
                            userinfo.setQuestion(question);
                            userinfo.setAnswer(answer);
                            userinfo.setName(name);
                            userinfos.add(userinfo);
                        }
                        queryListener.onQuerySubmited(true,userinfos);

                    } catch (Exception e) {
                        e.printStackTrace();
                        queryListener.onQuerySubmited(false,null);
                    }
                } else {
                    // Reached on a non-2xx HTTP status.
                    Log.i("failres", "onResponse: faild");
                    queryListener.onQuerySubmited(false,null);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("fails", "onResponse: "+t.getLocalizedMessage());
                queryListener.onQuerySubmited(false,null);

            }
        });}
}
