/*
 * Fetches a JSON array from a fixed endpoint with Volley, maps each element to a
 * second_expert_getset carrying its name, kholase and date strings, and passes the list to the
 * caller's onpost callback. A progress dialog stays up for the whole request, and each listener
 * closes it and stops the queue. Every call to getpost builds its own RequestQueue, so calls share
 * no state beyond the Context.
 */
package com.example.hosein.hoya1.kar_hamkar;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class second_expert_server {
    Context context;

    public second_expert_server(Context context) {
        this.context = context;
    }

    public interface onpost {
        void onpost(List<second_expert_getset> list);
    }

    /**
     * The callback runs only on a successful response; on failure the dialog closes with an error
     * toast and onpost is never called.
     */
    public void getpost(final onpost onpost) {
        final ProgressDialog pd = new ProgressDialog(context);
        // The queue serves just this one request, and both listeners stop it once the reply or
        // error arrives so its threads do not outlive the call.
        final RequestQueue queue = Volley.newRequestQueue(context);
        pd.setMessage("در حال دریافت اطلاعات...");
        pd.show();
        String url = "https://app-backend.example/api/expert2.php";
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                pd.dismiss();
                queue.stop();
                List<second_expert_getset> data = new ArrayList<>();
                // An empty array gives an empty list, and onpost is still called with it.
                for (int i=0; i<response.length(); i++){
                    second_expert_getset getset =new second_expert_getset();
                    try {
                        final JSONObject jsonObject = response.getJSONObject(i);
                        getset.setName(jsonObject.getString("name"));
                        getset.setKholase(jsonObject.getString("kholase"));
                        getset.setDate(jsonObject.getString("date"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    data.add(getset);
                }
                onpost.onpost(data);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                queue.stop();
                Toast.makeText(context, "خطا در برقراری ارتباط", Toast.LENGTH_LONG).show();
            }
        });
        // Volley's DefaultRetryPolicy with its default one retry and backoff multiplier of 1 grows
        // the timeout by itself, so the first attempt waits 10000 ms and the retry 20000 ms.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonArrayRequest);
    }
}
