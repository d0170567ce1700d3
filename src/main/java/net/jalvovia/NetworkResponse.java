/*
 * Serializable holder for a response's status code, body bytes, headers and not-modified flag. The
 * body array and header map are stored as the same objects passed in, so later changes by the
 * caller show through here.
 */
package net.jalvovia;

import java.io.Serializable;
import java.util.Map;

public class NetworkResponse implements Serializable {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    public final boolean notModified;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified,
                           long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
    }
}
