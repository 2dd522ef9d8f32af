package com.module.shop.Helper;

/**
 * The shop's content endpoints. The system property photoframe.contentBaseUrl, when set, replaces
 * the base URL, as for the other content clients.
 */
public class URLHelper {
    /**
     * Read once when the class loads, so later changes to the property are not seen. The base must
     * end with a slash.
     */
    private static final String BASE_URL = System.getProperty("photoframe.contentBaseUrl", "https://frames-api.example/service/");

    public static String getAllCategoryApi = BASE_URL + "allCategory";
    public static String getCategoryDataApi = BASE_URL + "category";
}
