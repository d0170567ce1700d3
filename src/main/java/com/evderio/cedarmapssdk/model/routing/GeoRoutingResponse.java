package com.evderio.cedarmapssdk.model.routing;

import java.io.Reader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import r.j.d.FieldNamingPolicy;
import r.j.d.Gson;
import r.j.d.LongSerializationPolicy;
import r.j.d.y.SerializedName;
import r.j.d.z.Excluder;

public class GeoRoutingResponse implements Serializable {

    @SerializedName("result")
    public GeoRouting result = null;
    @SerializedName("status")
    public String status = null;


    // Builds a Gson instance with default settings and parses the response with it
    public static GeoRoutingResponse parseJSON(Reader jsonReader) {
        Excluder excluder = Excluder.DEFAULT;
        LongSerializationPolicy longSerializationPolicy = LongSerializationPolicy.DEFAULT;
        HashMap instanceCreatorHashMap = new HashMap();
        List factories = new ArrayList();

        List hierarchyFactories = new ArrayList();

        // IDENTITY keeps Java field names, but every field here has @SerializedName, which sets
        // its JSON key.
        FieldNamingPolicy fieldNamingPolicy = FieldNamingPolicy.IDENTITY;

        // The capacity is the two list sizes plus three, which is 3 here because both lists are
        // empty.
        List factoriesToBeAdded = new ArrayList(factories
                .size()
                + hierarchyFactories.size() + 3);
        factoriesToBeAdded.addAll(factories);
        // Both source lists are empty, so the reversed copies and the combined list are empty too.
        // Gson therefore parses with its built-in adapters only.
        Collections.reverse(factoriesToBeAdded);
        List reversedHierarchyFactories = new ArrayList(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        factoriesToBeAdded.addAll(reversedHierarchyFactories);
        // The lists are passed as they are. Adding a factory to either list would change how
        // parsing works.
        Gson jsonParser = new Gson(excluder, fieldNamingPolicy,
                instanceCreatorHashMap, false, false, false, true, false,
                false, false, longSerializationPolicy, null, 2, 2,
                factories, hierarchyFactories, factoriesToBeAdded);
        return jsonParser.fromJson(jsonReader, GeoRoutingResponse.class);
    }


}
