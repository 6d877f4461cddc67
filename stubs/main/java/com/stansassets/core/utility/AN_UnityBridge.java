// Stand-in for the Unity bridge library (com.stansassets): JSON to and from Unity, and its callbacks.
package com.stansassets.core.utility;

import com.google.gson.Gson;
import com.stansassets.core.interfaces.AN_CallbackJsonHandler;

public class AN_UnityBridge {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static void sendCallback(AN_CallbackJsonHandler callback, Object result) {
        callback.OnResult(toJson(result));
    }
}
