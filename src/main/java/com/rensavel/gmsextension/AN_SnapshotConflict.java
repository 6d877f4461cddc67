/*
 * Holds an AN_HashStorage handle to a SnapshotConflict and exposes that conflict to callers by
 * handle. Static accessors fetch the conflict and return its snapshots or resolution contents as
 * JSON via AN_LinkedObject, or its conflict ID as a plain string. WriteResolveSnapshot decodes
 * Base64 text and writes the bytes into SnapshotContents looked up by its own handle.
 */
package com.rensavel.gmsextension;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.stansassets.core.templates.AN_LinkedObject;
import com.stansassets.core.utility.AN_Base64;
import com.stansassets.core.utility.AN_HashStorage;
import com.stansassets.core.utility.AN_UnityBridge;

public class AN_SnapshotConflict {


    private int m_hashCode;

    public AN_SnapshotConflict(SnapshotsClient.SnapshotConflict aConflict) {
        m_hashCode = AN_HashStorage.add(aConflict);
    }

    private AN_SnapshotConflict() {
    }

    /**
     * Stores only the given number and registers nothing in AN_HashStorage.
     */
    public static AN_SnapshotConflict Mock(int aHashCode) {
        AN_SnapshotConflict snapshotConflict = new AN_SnapshotConflict();
        snapshotConflict.m_hashCode = aHashCode;

        return snapshotConflict;
    }

    public static String GetLocalSnapshot(int aHashCode) {
        SnapshotsClient.SnapshotConflict snapshotConflict = (SnapshotsClient.SnapshotConflict) AN_HashStorage.get(aHashCode);
        // "Local" maps to getConflictingSnapshot, while GetServerSnapshot uses getSnapshot.
        AN_LinkedObject linkedObject = new AN_LinkedObject(snapshotConflict.getConflictingSnapshot());
        return AN_UnityBridge.toJson(linkedObject);
    }

    public static String GetServerSnapshot(int aHashCode) {
        SnapshotsClient.SnapshotConflict snapshotConflict = (SnapshotsClient.SnapshotConflict) AN_HashStorage.get(aHashCode);
        AN_LinkedObject linkedObject = new AN_LinkedObject(snapshotConflict.getSnapshot());
        return AN_UnityBridge.toJson(linkedObject);
    }

    public static String GetConflictId(int aHashCode) {
        SnapshotsClient.SnapshotConflict snapshotConflict = (SnapshotsClient.SnapshotConflict) AN_HashStorage.get(aHashCode);

        return snapshotConflict.getConflictId();
    }

    /**
     * The contents handle that WriteResolveSnapshot needs is a separate handle, not this conflict
     * handle.
     */
    public static String GetResolutionSnapshotContents(int aHashCode) {
        SnapshotsClient.SnapshotConflict snapshotConflict = (SnapshotsClient.SnapshotConflict) AN_HashStorage.get(aHashCode);

        AN_LinkedObject linkedObject = new AN_LinkedObject(snapshotConflict.getResolutionSnapshotContents());
        return AN_UnityBridge.toJson(linkedObject);
    }

    public static void WriteResolveSnapshot(int aHashCode, String data) {
        SnapshotContents contents = (SnapshotContents) AN_HashStorage.get(aHashCode);
        // Decode and write failures are only printed, and the caller gets no signal of them.
        try {
            byte[] byteData = AN_Base64.decode(data);
            contents.writeBytes(byteData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
