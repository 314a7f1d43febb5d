/*
 * Makes a blocking HTTP GET request and parses the whole response body as one JSON object. Any I/O
 * or parse error is printed and becomes null. Once a connection has been opened, the finally block
 * disconnects it.
 */
package com.elvetor.accessblocking.checker.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a JSON object with a plain HTTP GET. Returns null when there is no answer or it is not JSON.
 */
public class JsonFetcher {
    public static JSONObject fetchJson(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // For status 400 and above this reads the error stream, so an error body that is valid
            // JSON is still returned as an object rather than null.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            // getErrorStream gives null when the server sent no body to read.
            if (in == null) return null;
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the response declares.
            return new JSONObject(body.toString("UTF-8"));
        } catch (IOException | JSONException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
