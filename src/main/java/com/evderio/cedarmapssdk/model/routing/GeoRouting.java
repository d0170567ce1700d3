/*
 * Gson model for the result part of a routing response, holding the routes read from "routes".
 */
package com.evderio.cedarmapssdk.model.routing;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GeoRouting implements Serializable{

    @SerializedName("routes")
    public List<Route> routes = null;

    public List<Route> getRoutes() {
        return routes;
    }

}
