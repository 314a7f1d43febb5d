package com.elvetor.goldenfarm.utility;

import com.google.gson.Gson;

/**
 * One shared Gson for parsing the server's replies.
 */
public class GsonProvider {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
