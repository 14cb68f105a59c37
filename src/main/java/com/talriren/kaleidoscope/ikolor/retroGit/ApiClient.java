package com.talriren.kaleidoscope.ikolor.retroGit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit for ApiInterface with the Gson converter. The base URL is the
 * system property "ikolor.api.url" (default a local server), read on each call; the instance is
 * kept while the URL is unchanged.
 */
public class ApiClient {

    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";
    private static String baseUrl;
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        String url = System.getProperty("ikolor.api.url", DEFAULT_BASE_URL);
        if (retrofit == null || !url.equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            baseUrl = url;
        }
        return retrofit;
    }
}
