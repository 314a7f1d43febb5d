package com.elvetor.goldenfarm.utility;

import com.elvetor.goldenfarm.net.TlsSocketFactory;

import okhttp3.OkHttpClient;

/**
 * The HTTP client for the app's server calls; its TLS connections go through TlsSocketFactory.
 */
public class HttpClientFactory {

    public static OkHttpClient createClient() {
        TlsSocketFactory socketFactory = new TlsSocketFactory();
        return new OkHttpClient.Builder()
                .sslSocketFactory(socketFactory, socketFactory.getTrustManager())
                .build();
    }
}
