// Stand-in for the Unity bridge library (com.stansassets): an object sent to Unity as its handle.
package com.stansassets.core.templates;

import com.stansassets.core.utility.AN_HashStorage;

public class AN_LinkedObject {
    private int m_hashCode;

    public AN_LinkedObject(Object object) {
        m_hashCode = AN_HashStorage.add(object);
    }
}
