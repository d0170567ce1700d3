package app.network.api;

/**
 * Base URLs and keys. The server's base URL is a setting: the system property dratara.baseUrl,
 * by default a port on this machine.
 */
public class ApiConfig {

    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8099/";

    /** Read at each call, so a run or a test can point the app at its server before the first request. */
    public static String baseUrl() {
        String url = System.getProperty("dratara.baseUrl", DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    // Image and file paths from the server are relative to the site's base URL.
    public static final String siteBaseUrl = baseUrl();
    public static final String SITE_BASE_URL = siteBaseUrl;
    public static final String imageUrl = siteBaseUrl;
    public static final String domain = siteBaseUrl;
    // Host of the app's links (deep links to an ad).
    public static final String DefaultDomain = "apphost.example";

    // Payment gateway ids (the ZarinPal stand-in takes them as they are).
    public static final String clientId = "dratara-client";
    public static final String merchantId = "dratara-merchant";

    // Map SDK credentials and the keys of the reverse-geocode calls (stand-ins, no outside host).
    public static final String mapProjectId = "dratara-map";
    public static final String mapAccessKey = "dratara-map-key";
    public static final String mapSigningHash = "dratara-geo-key";
    public static final String locationKey = mapSigningHash;
    public static final String locationToken = mapSigningHash;
}
