/*
 * Appends a query string to a URL, percent-encoding each key and value with Uri.encode and joining
 * pairs with &. An empty map leaves the URL unchanged, and the order of pairs follows the
 * Hashtable's enumeration, not insertion order.
 */
package com.elvetor.goldenfarm.net;

import android.net.Uri;

import java.util.Enumeration;
import java.util.Hashtable;

public class QueryBuilder {
    public static String withQuery(String url, Hashtable<String, String> query) {
        return url + buildQuery(query);
    }

    private static String buildQuery(Hashtable<String, String> queryMap) {
        Enumeration<String> keys = queryMap.keys();
        String query = null;
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            String value = queryMap.get(key);
            if (query == null) {
                query = Uri.encode(key) + "=" + Uri.encode(value);
            } else {
                query = query + "&" + Uri.encode(key) + "=" + Uri.encode(value);
            }
        }

        return query == null ? "" : "?" + query;
    }
}
