/*
 * Sends JSON requests to the category web services through Volley and passes each reply to the
 * IJsonParserInterface given at construction, together with the caller's service name. Service
 * URLs are built from a base address plus a service path. Both call methods send a POST with the
 * given JSON body on the AppController's shared queue and return at once. The listener later calls
 * parseJsonResult with the response, or with null on any error, and then the hide hook.
 * callGetWebservice differs only in adding an explicit Content-Type header and not logging the
 * URL.
 */
package com.ValtaNo.webservices;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.ValtaNo.interfaces.IJsonParserInterface;
import com.ValtaNo.util.HandyFunctions;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenmerel.appscan.AppController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserFunction {
    // string constants
    static public String GET_CATEGORY_HOME_DATA = "get_category_home_data.php?category_id=";
    public static String GET_CATEGORY_DETAIL_DATA = "get_category_details_data.php?category_image_id=";
    public static String GET_CATEGORIES = "get_categories.php";

    public static String netkarma_dev_url = "http://api.example/service/";
    public static String netkarma_prod_url = "";

    public static String netkarma_base_url = netkarma_dev_url;

    /**
     * Computed once when the class loads, from the value netkarma_base_url holds at that moment;
     * reassigning the base later leaves these three URLs unchanged. For example, getCategoriesUrl
     * is the dev base followed by get_categories.php.
     */
    public static String getCategoryHomeDataUrl = netkarma_base_url + GET_CATEGORY_HOME_DATA;
    public static String getCategoryDetailDataUrl = netkarma_base_url + GET_CATEGORY_DETAIL_DATA;
    public static String getCategoriesUrl = netkarma_base_url + GET_CATEGORIES;

    String TAG = "UserFucntionsVolley";
    Context context;
    IJsonParserInterface jsonParsingInterface;
    HandyFunctions hf;
    public ProgressDialog pDialog;
    JSONObject jsonObj;

    public UserFunction(Context context, IJsonParserInterface jsonParsingInterface) {
        this.context = context;
        this.jsonParsingInterface = jsonParsingInterface;
    }

    /**
     * call web service
     */
    public void callWebservice(final String webserviceName, String webServiceUrl,
                               JSONObject requestJson,String tag) {

        showProgressDialog();
        Log.i("webservice", "URL----->>>" + webServiceUrl);

        // Volley sends requestJson as the request body.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.POST,
                webServiceUrl, requestJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObjResponse) {
                        Log.d(TAG, "volley response for webservice " + webserviceName + " " + jsonObjResponse.toString());
                            // Parsing runs before the hide hook, so an exception thrown by
                            // parseJsonResult skips hideProgressDialog.
                            jsonParsingInterface.parseJsonResult(jsonObjResponse, webserviceName);
                        hideProgressDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "fetched result of volley is " + null + "means may be ur internet connection is not present");
                // Null is the only failure signal and the VolleyError is dropped, so each
                // parseJsonResult implementer must check for null before reading the object.
                jsonParsingInterface.parseJsonResult(null, webserviceName);
                hideProgressDialog();
            }
        });

        // Queued with the caller's tag; the method returns before any response arrives.
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    public void callGetWebservice(final String webserviceName, String webServiceUrl,
                               JSONObject requestJson,String tag) {

        showProgressDialog();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.POST,
                webServiceUrl ,  requestJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObjResponse) {
                        Log.d(TAG, "volley response for webservice " + webserviceName + " " + jsonObjResponse.toString());
                            jsonParsingInterface.parseJsonResult(jsonObjResponse, webserviceName);
                        hideProgressDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "fetched result of volley is " + null + "means may be ur internet connection is not present");
                jsonParsingInterface.parseJsonResult(null, webserviceName);
                hideProgressDialog();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    public void showProgressDialog() {
    }

    public void hideProgressDialog() {
    }
}
