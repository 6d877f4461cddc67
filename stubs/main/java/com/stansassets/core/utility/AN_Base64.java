// Stand-in for the Unity bridge library (com.stansassets): Base64 text from Unity.
package com.stansassets.core.utility;

import android.util.Base64;

public class AN_Base64 {
    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
