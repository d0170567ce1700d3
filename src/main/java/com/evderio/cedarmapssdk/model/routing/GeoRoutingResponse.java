/*
 * Gson model for a whole routing response: a status string and a result that holds the routes.
 * parseJSON reads it from a character stream.
 */
package com.evderio.cedarmapssdk.model.routing;

import java.io.Reader;
import java.io.Serializable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class GeoRoutingResponse implements Serializable {

    @SerializedName("result")
    public GeoRouting result = null;
    @SerializedName("status")
    public String status = null;


    // Parses the response with a Gson of default settings
    public static GeoRoutingResponse parseJSON(Reader jsonReader) {
        Gson jsonParser = new GsonBuilder().create();
        // A new parser is built on each call. Gson returns null when the stream is empty and does
        // not close the reader.
        return jsonParser.fromJson(jsonReader, GeoRoutingResponse.class);
    }


}
