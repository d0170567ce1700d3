/*
 * Gson model for one route, holding its line geometry, distance, time, instructions and bounding
 * box. getBoundingBox turns the four bbox numbers into Mapbox LatLngBounds.
 */
package com.evderio.cedarmapssdk.model.routing;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException;

public class Route implements Serializable{

    @SerializedName("geometry")
    public Geometry geometry;
    @SerializedName("distance")
    public Double distance;
    @SerializedName("bbox")
    public List<Double> bbox = null;
    @SerializedName("instructions")
    public List<Instruction> instructions = null;
    @SerializedName("time")
    public Integer time;

    public Geometry getGeometry() {
        return geometry;
    }


    public LatLngBounds getBoundingBox() {
        // Callers get null, not an exception, when bbox is missing or does not hold exactly four
        // values.
        if (bbox == null || bbox.size() != 4) {
            return null;
        }
        // bbox is [minLon, minLat, maxLon, maxLat]
        ArrayList<LatLng> latLngs = new ArrayList<>();
        LatLng nycCoord = new LatLng(bbox.get(1), bbox.get(0));
        latLngs.add(nycCoord);
        LatLng dcCoord = new LatLng(bbox.get(3), bbox.get(2));
        latLngs.add(dcCoord);

        ArrayList<LatLng> coordinates = new ArrayList<>();
        coordinates.addAll(latLngs);

        if (coordinates.size() < 2) {
            throw new InvalidLatLngBoundsException(coordinates.size());
        }


        // Each seed lies at or past the far end of its range, so the first corner replaces all of
        // them.
        double minLat = 90;
        double minLon = Double.MAX_VALUE;
        double maxLat = -90;
        double maxLon = -Double.MAX_VALUE;

        // The loop sorts the two corners into minimums and maximums, so bounds still come out
        // right if the corners arrive swapped.
        for (LatLng position : coordinates) {
            double lat = position.getLatitude();
            double lon = position.getLongitude();
            minLat = Math.min(minLat, lat);
            minLon = Math.min(minLon, lon);
            maxLat = Math.max(maxLat, lat);
            maxLon = Math.max(maxLon, lon);
        }
        // LatLngBounds.from takes north, east, south, west. For example, bbox [51.0, 35.5, 51.6,
        // 35.9] gives north 35.9, east 51.6, south 35.5 and west 51.0.
        return LatLngBounds.from(maxLat, maxLon, minLat, minLon);
    }

    public Double getDistance() {
        return distance;
    }

    public List<Instruction> getInstructions() {
        return instructions;
    }

    public Integer getTime() {
        return time;
    }
}
