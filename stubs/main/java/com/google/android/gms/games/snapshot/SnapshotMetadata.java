// Stand-in for Play Games' saved game metadata (see SnapshotsClient).
package com.google.android.gms.games.snapshot;

/**
 * The real SnapshotMetadata is an interface; this stub is a plain value class.
 */
public class SnapshotMetadata {
    private final String snapshotId;
    private final String uniqueName;
    private final String description;

    public SnapshotMetadata(String snapshotId, String uniqueName, String description) {
        this.snapshotId = snapshotId;
        this.uniqueName = uniqueName;
        this.description = description;
    }

    public String getSnapshotId() {
        return snapshotId;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public String getDescription() {
        return description;
    }
}
