// Stand-in for the CedarMaps SDK's routing instruction (renamed com.evderio.cedarmapssdk, not served): a route
// (model.routing.Route, copied into the app) lists them; nothing reads one.
package com.evderio.cedarmapssdk.model.routing;

import java.io.Serializable;

public class Instruction implements Serializable {
}
