/*
 * Looks up a SnapshotMetadata by its AN_HashStorage handle and returns that snapshot's ID string.
 */
package com.rensavel.gmsextension;

import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.stansassets.core.utility.AN_HashStorage;

public class AN_SnapshotMetaExtension {

    public static String GetSnapshotId(int aHashCode) {
        SnapshotMetadata metadata = (SnapshotMetadata) AN_HashStorage.get(aHashCode);
        return metadata.getSnapshotId();
    }
}
