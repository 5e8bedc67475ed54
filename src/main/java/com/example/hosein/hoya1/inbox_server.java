/*
 * Fetches the inbox with a Volley POST that expects a JSON array and shows a progress dialog until
 * a reply or an error arrives. On success it turns each array element into an inbox_getset and
 * hands the list to the caller's onpost callback. Each call builds its own request queue and stops
 * it after the single response, so separate calls share no queue.
 */
package com.example.hosein.hoya1;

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

class inbox_server {

    Context context;

    public inbox_server(Context context) {
        this.context = context;
    }

    public void getpost(final onpost onpost){
        final ProgressDialog pd=new ProgressDialog(context);
        final RequestQueue queue=Volley.newRequestQueue(context);
        pd.setMessage("در حال دریافت اطلاعات...");
        pd.show();

        // A null JSON request means no body is sent with the POST.
        JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(Request.Method.POST,
                "http://app-server.example/app/inbox.php", null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        pd.dismiss();
                        queue.stop();
                        List<inbox_getset> data = new ArrayList<inbox_getset>();
                        // An element without a string "message" only logs the error; an item is
                        // still added, so the list length always equals the array length.
                        for (int c = 0; c < response.length(); c++) {
                            inbox_getset getset = new inbox_getset();
                            try {
                                getset.setMessage(response.getJSONObject(c).getString("message"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            data.add(getset);
                        }
                        // Volley delivers responses on the main thread, so the callback may touch
                        // views.
                        onpost.onpost(data);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                queue.stop();
                Toast.makeText(context, "خطا در برقراری ارتباط", Toast.LENGTH_LONG).show();
            }
        }

        );


        // Each attempt waits up to 10 seconds, using Volley's default retry count and backoff
        // multiplier.
        jsonArrayRequest.setRetryPolicy( new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonArrayRequest);
    }


    public  interface onpost{
        void onpost(List<inbox_getset> data);
    }
}
