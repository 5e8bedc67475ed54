/*
 * Fetches the first list as a JSON array over HTTP GET with Volley and turns each element into a
 * first_expert_getset. A caller passes an onpost callback to getpost and receives the finished
 * list there. A new request queue is made for each call and stopped when the response or the error
 * arrives. Errors only show a toast, and the callback is then never called.
 */
package com.example.hosein.hoya1.kar_hamkar;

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

class first_expert_server {
    Context context;
    public first_expert_server(Context context)
    {
        this.context=context;
    }
    /**
     * The callback receives the whole parsed list at once, in the order of the JSON array.
     */
    public interface onpost{
        void onpost(List<first_expert_getset> data);
    }
    public void getpost(final onpost onpost){
        final RequestQueue queue=Volley.newRequestQueue(context);
        JsonArrayRequest jsonArrayRequest =new JsonArrayRequest(
                Request.Method.GET,
                "http://api.example/app/expert1.php",
                null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The queue serves this single request, so it is stopped as soon as the
                        // reply arrives.
                        queue.stop();
                        List<first_expert_getset> ls=new ArrayList<>();
                        for(int i=0;i< response.length();i++)
                        {
                            first_expert_getset getset=new first_expert_getset();
                            // A missing key stops the filling of this element, but the partly
                            // filled object is still added, so the list length always equals the
                            // array length.
                            try {
                                JSONObject jsonObject=response.getJSONObject(i);
                                getset.setName(jsonObject.getString("name"));
                                getset.setKholase(jsonObject.getString("kholase"));
                                getset.setUrlimg(jsonObject.getString("img"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ls.add(getset);
                        }
                        // Volley delivers the response on the main thread, so the callback may
                        // touch views directly.
                        onpost.onpost(ls);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        Toast.makeText(context, "خطا در برقراری ارتباط", Toast.LENGTH_LONG).show();
                    }
                }
        );
        // Each try waits up to 10000 ms, with Volley's default number of retries and backoff
        // multiplier.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(10000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT//10 saniye mohlat bede ta jsonarray be onresponse.. biad
        ));
        queue.add(jsonArrayRequest);
    }
}
