/*
 * Stand-in for the ApiManager of the geo-IP library com.androidfung.geoip, which no registry here
 * serves; written from AudioFragment's calls alone. It asks the geo-IP service that the system
 * property geoip.url names (by default one on localhost) over Volley, and reads the answer's
 * "country".
 */
package com.androidfung.geoip.api;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.androidfung.geoip.model.GeoIpResponseModel;

import org.json.JSONObject;

public class ApiManager {
    private final RequestQueue requestQueue;

    public ApiManager(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    public void getGeoIpInfo(final Response.Listener<GeoIpResponseModel> listener, Response.ErrorListener errorListener) {
        // The URL comes from the geoip.url property and defaults to localhost, whereas the library
        // queries a fixed public geo-IP web service.
        String url = System.getProperty("geoip.url", "http://localhost:8090/json/");
        requestQueue.add(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                listener.onResponse(new GeoIpResponseModel(response.optString("country")));
            }
        }, errorListener));
    }
}
