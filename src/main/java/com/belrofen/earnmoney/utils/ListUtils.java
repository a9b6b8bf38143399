/*
 * Null-tolerant list helpers: both methods treat a null list exactly like an empty one.
 */
package com.belrofen.earnmoney.utils;

import java.util.List;

public class ListUtils {

    /**
     * null 视为 0
     */
    public static <V> int length(List<V> list) {
        return list == null ? 0 : list.size();
    }

    public static <V> boolean isEmpty(List<V> list) {
        return list == null || list.size() == 0;
    }
}
