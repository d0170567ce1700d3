package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One request to a route: its token, query parameters, JSON body or multipart parts. */
public class Request {
    /** One part of a multipart body. */
    public static class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    public final String method;
    public final String name;
    /** The Authorization header, or null. */
    public final String token;
    public final Map<String, String> query = new HashMap<>();
    public final byte[] raw;
    public final List<Part> parts = new ArrayList<>();

    Request(HttpExchange exchange, String name, byte[] raw) {
        this.method = exchange.getRequestMethod();
        this.name = name;
        this.token = exchange.getRequestHeaders().getFirst("Authorization");
        this.raw = raw;
        String q = exchange.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String query(String key) {
        return query.get(key);
    }

    /** The query parameter as an Integer, null when absent or empty. */
    public Integer queryInt(String key) {
        String v = query.get(key);
        return v == null || v.isEmpty() || v.equals("null") ? null : Integer.valueOf(v);
    }

    public Long queryLong(String key) {
        String v = query.get(key);
        return v == null || v.isEmpty() || v.equals("null") ? null : Long.valueOf(v);
    }

    public Double queryDouble(String key) {
        String v = query.get(key);
        return v == null || v.isEmpty() || v.equals("null") ? null : Double.valueOf(v);
    }

    /** The JSON body (or the "data" part of a multipart body) as the given class; null when empty. */
    public <T> T body(Class<T> type) {
        String text = bodyText();
        return text == null || text.trim().isEmpty() ? null : StubServer.GSON.fromJson(text, type);
    }

    public JsonObject json() {
        String text = bodyText();
        return text == null || text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private String bodyText() {
        if (!parts.isEmpty()) {
            Part data = part("data");
            return data == null ? null : data.text();
        }
        return new String(raw, StandardCharsets.UTF_8);
    }

    public Part part(String partName) {
        for (Part p : parts) {
            if (p.name.equals(partName)) {
                return p;
            }
        }
        return null;
    }

    /** The parts that carry a file. */
    public List<Part> files() {
        List<Part> files = new ArrayList<>();
        for (Part p : parts) {
            if (p.fileName != null) {
                files.add(p);
            }
        }
        return files;
    }

    private void parseMultipart(String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(raw, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(raw, headerEnd + 4, next - 2);
            String partName = null;
            String fileName = null;
            String contentType = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    partName = param(line, "name");
                    fileName = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    contentType = line.substring(13).trim();
                }
            }
            parts.add(new Part(partName, fileName, contentType, data));
            pos = next;
        }
    }

    private static String param(String header, String key) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                return piece.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
