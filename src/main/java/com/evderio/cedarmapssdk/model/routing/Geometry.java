/*
 * Gson model for a route's line. Its coordinates arrive as number pairs and are turned into Mapbox
 * LatLng points on request.
 */
package com.evderio.cedarmapssdk.model.routing;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Geometry implements Serializable {

    @SerializedName("coordinates")
    public List<List<Double>> coordinates = null;
    @SerializedName("type")
    public String type;

    private String getType() {
        return type;
    }


    public List<LatLng> getCoordinates() {
        ArrayList<LatLng> coordinateArrayList = new ArrayList<>();
        // A new list is built on each call, and the loop throws if coordinates is null, for
        // example when the JSON has no "coordinates" key.
        for (int i = 0; i < coordinates.size(); i++) {
            // Coordinates are stored as [longitude, latitude]
            List<Double> latLngDouble = coordinates.get(i);
            // For example, the pair [51.4, 35.7] becomes LatLng(35.7, 51.4).
            LatLng latLng = new LatLng(latLngDouble.get(1), latLngDouble.get(0));
            coordinateArrayList.add(latLng);
        }
        return coordinateArrayList;
    }

}
