package com.elvetor.goldenfarm.storage;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the items of a list that a predicate accepts, keeping their order.
 */
public class ListFilter {

    public interface Predicate<T> {
        boolean test(T item);
    }

    public static <T> List<T> filter(List<T> items, Predicate<T> predicate) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (predicate.test(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
