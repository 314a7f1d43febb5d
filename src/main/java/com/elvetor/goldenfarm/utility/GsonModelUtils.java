package com.elvetor.goldenfarm.utility;

/**
 * Turns JSON, such as a model passed between screens as a string, back into the model.
 */
public class GsonModelUtils {

    public static <T> T toModel(String json, Class<T> type) {
        return GsonProvider.getGson().fromJson(json, type);
    }
}
