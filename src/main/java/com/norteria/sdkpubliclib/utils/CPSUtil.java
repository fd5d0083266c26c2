/*
 * Turns a report's parameters into the JSON text that becomes its content.
 */
package com.norteria.sdkpubliclib.utils;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public final class CPSUtil {

    private CPSUtil() {
    }

    /**
     * The JSON text that each reported action starts from: params as a JSON object, "{}" when none.
     */
    public static String toContent(Context context, Map<String, String> params) {
        // For example, the map {value=register} gives {"value":"register"}.
        return params == null ? "{}" : new JSONObject(params).toString();
    }
}
