// Stand-in for Play Games' change to a saved game's metadata (see SnapshotsClient).
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
    private final String description;

    public SnapshotMetadataChange(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
