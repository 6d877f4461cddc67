// Stand-in for the Play Games snapshots client and Google's saved-games service, which no registry
// serves: it keeps the snapshots in memory, one per file name.
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class SnapshotsClient {
    public static final int RESOLUTION_POLICY_MANUAL = -1;

    private final Map<String, Snapshot> snapshots = new HashMap<String, Snapshot>();
    private final Map<String, Snapshot> otherDeviceWrites = new HashMap<String, Snapshot>();
    private final Map<String, SnapshotConflict> conflicts = new HashMap<String, SnapshotConflict>();
    private int lastId = 0;

    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound, int conflictPolicy) {
        Snapshot snapshot = snapshots.get(fileName);
        if (snapshot == null) {
            if (!createIfNotFound) {
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "Snapshot not found: " + fileName)));
            }
            snapshot = new Snapshot(new SnapshotMetadata("snapshot-" + ++lastId, fileName, null), new SnapshotContents());
            snapshots.put(fileName, snapshot);
        }
        Snapshot otherWrite = otherDeviceWrites.remove(fileName);
        if (otherWrite == null) {
            return Tasks.forResult(new DataOrConflict<Snapshot>(snapshot, null));
        }
        // Any policy other than manual makes the other device's write win here, whereas the real
        // client picks by the policy given, such as most recently modified or longest playtime.
        if (conflictPolicy != RESOLUTION_POLICY_MANUAL) {
            // The other device's write is the later one.
            snapshots.put(fileName, otherWrite);
            return Tasks.forResult(new DataOrConflict<Snapshot>(otherWrite, null));
        }
        SnapshotConflict conflict = new SnapshotConflict("conflict-" + ++lastId, snapshot, otherWrite);
        conflicts.put(conflict.getConflictId(), conflict);
        return Tasks.forResult(new DataOrConflict<Snapshot>(null, conflict));
    }

    public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, String snapshotId, SnapshotMetadataChange metadataChange, SnapshotContents snapshotContents) {
        SnapshotConflict conflict = conflicts.get(conflictId);
        if (conflict == null || !conflict.getSnapshot().getMetadata().getSnapshotId().equals(snapshotId)) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "No conflict " + conflictId + " on snapshot " + snapshotId)));
        }
        conflicts.remove(conflictId);
        SnapshotMetadata metadata = conflict.getSnapshot().getMetadata();
        Snapshot resolved = new Snapshot(new SnapshotMetadata(snapshotId, metadata.getUniqueName(), metadataChange.getDescription()), snapshotContents);
        snapshots.put(metadata.getUniqueName(), resolved);
        return Tasks.forResult(new DataOrConflict<Snapshot>(resolved, null));
    }

    /**
     * Another device writes a saved snapshot: its next open meets a conflict.
     */
    public void writeFromAnotherDevice(String fileName, byte[] data) {
        SnapshotContents contents = new SnapshotContents();
        contents.writeBytes(data);
        // This helper has no counterpart in the real client. The file must already have been
        // opened, since the outside write reuses the stored snapshot's metadata.
        otherDeviceWrites.put(fileName, new Snapshot(snapshots.get(fileName).getMetadata(), contents));
    }

    public static class DataOrConflict<T> {
        private final T data;
        private final SnapshotConflict conflict;

        DataOrConflict(T data, SnapshotConflict conflict) {
            this.data = data;
            this.conflict = conflict;
        }

        public T getData() {
            return data;
        }

        public SnapshotConflict getConflict() {
            return conflict;
        }

        public boolean isConflict() {
            return conflict != null;
        }
    }

    public static class SnapshotConflict {
        private final String conflictId;
        private final Snapshot snapshot;
        private final Snapshot conflictingSnapshot;
        private final SnapshotContents resolutionContents = new SnapshotContents();

        SnapshotConflict(String conflictId, Snapshot snapshot, Snapshot conflictingSnapshot) {
            this.conflictId = conflictId;
            this.snapshot = snapshot;
            this.conflictingSnapshot = conflictingSnapshot;
        }

        public String getConflictId() {
            return conflictId;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return conflictingSnapshot;
        }

        public SnapshotContents getResolutionSnapshotContents() {
            return resolutionContents;
        }
    }
}
