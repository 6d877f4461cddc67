// Stand-in for the Unity bridge library (com.stansassets), which no registry serves: the registry of
// the integer handles that Unity uses to refer to Java objects.
package com.stansassets.core.utility;

import java.util.HashMap;
import java.util.Map;

public class AN_HashStorage {
    private static final Map<Integer, Object> objects = new HashMap<Integer, Object>();
    private static int lastHash = 0;

    public static synchronized int add(Object object) {
        lastHash++;
        objects.put(lastHash, object);
        return lastHash;
    }

    public static synchronized Object get(int hash) {
        return objects.get(hash);
    }
}
