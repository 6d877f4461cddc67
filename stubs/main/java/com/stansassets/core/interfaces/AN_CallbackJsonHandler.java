// Stand-in for the Unity bridge library (com.stansassets): the callback that Unity hands in.
package com.stansassets.core.interfaces;

public interface AN_CallbackJsonHandler {
    void OnResult(String json);
}
