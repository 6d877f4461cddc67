// Stand-in for the Unity bridge library (com.stansassets): its log.
package com.stansassets.core.utility;

import android.util.Log;

public class AN_Logger {
    public static void LogError(String message) {
        Log.e("AndroidNativePlugin", String.valueOf(message));
    }
}
