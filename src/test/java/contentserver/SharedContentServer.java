package contentserver;

import java.io.IOException;

/**
 * One content server for the whole test JVM, for the clients that read photoframe.contentBaseUrl
 * once, when their class is initialised (URLHelper, Constants): their statics live on across test
 * classes, so every test that goes through them must see this same server. It is started on first
 * use and left running; its base URL is kept in a system property, so that sandboxes with their own
 * class loaders find it too.
 */
public final class SharedContentServer {
    private static final String KEY = "photoframe.sharedContentBaseUrl";

    private SharedContentServer() {
    }

    /** Points photoframe.contentBaseUrl at the shared server, starting it if need be. */
    public static synchronized String use() throws IOException {
        String url = System.getProperty(KEY);
        if (url == null) {
            url = ContentServer.start(0).baseUrl() + "service/";
            System.setProperty(KEY, url);
        }
        System.setProperty("photoframe.contentBaseUrl", url);
        return url;
    }
}
