/*
 * Static entry points that look up a SnapshotsClient by int handle in AN_HashStorage and start an
 * open or conflict-resolution task. Each call reports back through AN_UnityBridge.sendCallback
 * with an AN_DataOrConflictResult. Every task gets a failure listener that logs the exception and
 * sends it, followed by a continuation. The continuation returns early when the task holds an
 * exception. Otherwise it wraps the result in AN_DataOrConflict, and if building that wrapper
 * throws, the caught exception is sent in its place.
 */
package com.rensavel.gmsextension;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.rensavel.gmsextension.models.AN_DataOrConflictResult;
import com.stansassets.core.interfaces.AN_CallbackJsonHandler;
import com.stansassets.core.utility.AN_HashStorage;
import com.stansassets.core.utility.AN_Logger;
import com.stansassets.core.utility.AN_UnityBridge;
import com.stansassets.gms.games.saves.AN_SnapshotMetadataChange;

public class AN_SnapshotClientAlternative {

    public static void Open(final int aHashCode, final String fileName, final boolean createIfNotFound, final int conflictPolicy, final AN_CallbackJsonHandler callback) {

        // The handle must refer to a SnapshotsClient, or the cast throws.
        SnapshotsClient client = (SnapshotsClient) AN_HashStorage.get(aHashCode);

        // On failure the failure listener sends the error; the continuation then sends nothing.
        client.open(fileName, createIfNotFound, conflictPolicy)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        AN_Logger.LogError(e.getMessage());
                        AN_DataOrConflictResult result = new AN_DataOrConflictResult(e);
                        AN_UnityBridge.sendCallback(callback, result);
                    }
                }).continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, Object>() {
            @Override
            public Object then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {

                // The failure listener has already reported this error.
                if (task.getException() != null) {
                    return null;
                }
                AN_DataOrConflictResult result = null;
                // Constructing the wrapper reads the task result and registers it, so any throw
                // there is turned into an error result and still sent.
                try {
                    AN_DataOrConflict dataOrConflict = new AN_DataOrConflict(task.getResult());
                    result = new AN_DataOrConflictResult(dataOrConflict);
                } catch (Exception ex) {
                    result = new AN_DataOrConflictResult(ex);
                }

                AN_UnityBridge.sendCallback(callback, result);
                return null;
            }
        });
    }

    /**
     * aContentHashCode must be a handle to SnapshotContents, such as one filled by
     * WriteResolveSnapshot. aMetadata is JSON for an AN_SnapshotMetadataChange.
     */
    public static void ResolveConflict(int aClientHashCode, int aContentHashCode, String snapShotId, String conflictId, String aMetadata, final AN_CallbackJsonHandler callback) {

        SnapshotsClient client = (SnapshotsClient) AN_HashStorage.get(aClientHashCode);
        SnapshotContents contents = (SnapshotContents) AN_HashStorage.get(aContentHashCode);

        AN_SnapshotMetadataChange metadataChange = AN_UnityBridge.fromJson(aMetadata, AN_SnapshotMetadataChange.class);

        // The conflict ID is passed before the snapshot ID, the reverse of this method's parameter
        // order.
        Task<SnapshotsClient.DataOrConflict<Snapshot>> task = client.resolveConflict(
                conflictId,
                snapShotId,
                metadataChange.getSnapshotMetadataChange(),
                contents);

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                AN_Logger.LogError(e.getMessage());
                AN_DataOrConflictResult result = new AN_DataOrConflictResult(e);
                AN_UnityBridge.sendCallback(callback, result);
            }
        }).continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, Object>() {
            @Override
            public Object then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {

                if (task.getException() != null) {
                    return null;
                }
                AN_DataOrConflictResult result = null;
                try {
                    AN_DataOrConflict dataOrConflict = new AN_DataOrConflict(task.getResult());
                    result = new AN_DataOrConflictResult(dataOrConflict);
                } catch (Exception ex) {
                    result = new AN_DataOrConflictResult(ex);
                }

                // A failed task's error was sent by the failure listener, so one result is sent.
                AN_UnityBridge.sendCallback(callback, result);
                return null;
            }
        });
    }

}
