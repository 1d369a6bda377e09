package com.ValtaNo.interfaces;

import org.json.JSONObject;

/** All activity class that will interact with webservices with UserFunction interface will implement this interface */
public interface IJsonParserInterface {
    /**
     * Receives a null object when the request failed, so implementations must check before
     * parsing.
     */
    void parseJsonResult(JSONObject jsonObject, String webserviceName);
}
