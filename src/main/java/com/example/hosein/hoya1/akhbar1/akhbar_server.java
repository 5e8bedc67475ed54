/*
 * Fetches a JSON array from a fixed URL with Volley, turns each element into an akhbar_getset and
 * hands the whole list to the caller's onpost callback. Each getpost call shows its own progress
 * dialog and makes a fresh request queue. The success listener and the error listener both dismiss
 * that dialog and stop that queue, so neither outlives the request. On an error no callback is
 * made; only a toast is shown.
 */
package com.example.hosein.hoya1.akhbar1;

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

class akhbar_server {

    /**
     * Used for the dialog, the queue and the toast, so it has to be a context that can show a
     * dialog, such as an Activity.
     */
    Context context;

    /**
     * Called only on success, with the parsed list, which is empty when the array is empty; a
     * network error never reaches it.
     */
    public interface onpost{
        void onpost(List<akhbar_getset> data);
    }

    public akhbar_server(Context context) {
        this.context = context;
    }

    public void getpost(final onpost onpost){

        final ProgressDialog pd=new ProgressDialog(context);
        final RequestQueue queue=Volley.newRequestQueue(context);
        pd.setMessage("در حال دریافت اطلاعات...");
        pd.show();

        JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(Request.Method.GET,
                "http://app.example/app1/akhbar.php",
                null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        pd.dismiss();
                        queue.stop();
                        List<akhbar_getset> data=new ArrayList<>();

                        for (int i=0;i<response.length();i++){
                            akhbar_getset getset=new akhbar_getset();
                            // A missing key or a non-object element stops the setters at that
                            // point. The partly filled item is still added, so its later fields
                            // stay null.
                            try {

                                JSONObject jsonObject=response.getJSONObject(i);
                                getset.setTitle(jsonObject.getString("title"));
                                getset.setMatn(jsonObject.getString("matn"));
                                getset.setDate(jsonObject.getString("date"));
                                getset.setTime(jsonObject.getString("time"));
                                getset.setUrlimg(jsonObject.getString("img"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            data.add(getset);
                        }

                        onpost.onpost(data);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        queue.stop();
                        Toast.makeText(context, "خطا در برقراری ارتباط", Toast.LENGTH_LONG).show();
                    }
                });
        // Each attempt waits up to 10000 ms, with Volley's default retry count and backoff.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(10000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonArrayRequest);
    }

}
