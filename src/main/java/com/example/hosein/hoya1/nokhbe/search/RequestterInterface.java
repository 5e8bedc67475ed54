/*
 * Retrofit endpoint that POSTs the query as a form-encoded searchQuery field and returns the raw
 * response body.
 */
package com.example.hosein.hoya1.nokhbe.search;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RequestterInterface {
    @FormUrlEncoded
    @POST("hoya1/search.php")
    Call<ResponseBody> serchquery(@Field("searchQuery") String query);

}
