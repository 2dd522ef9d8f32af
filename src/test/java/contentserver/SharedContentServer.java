package contentserver;

import java.io.IOException;

/**
 * One content server for the whole test JVM, for clients that read their base URL only once, at
 * class initialisation (the shop's URLHelper: its statics outlive a test class under Robolectric).
 * Its URL is kept in a system property, so every sandbox finds the same server.
 */
public final class SharedContentServer {
    private static final String URL_KEY = "contentserver.shared.url";

    private SharedContentServer() {
    }

    /** Starts the server on first use and points photoframe.contentBaseUrl at it; call before URLHelper is touched. */
    public static synchronized String baseUrl() throws IOException {
        String url = System.getProperty(URL_KEY);
        if (url == null) {
            url = ContentServer.start(0).baseUrl() + "service/";
            System.setProperty(URL_KEY, url);
        }
        System.setProperty("photoframe.contentBaseUrl", url);
        return url;
    }
}
