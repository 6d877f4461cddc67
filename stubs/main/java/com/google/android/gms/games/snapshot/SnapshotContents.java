// Stand-in for Play Games' saved game data (see SnapshotsClient), held in memory.
package com.google.android.gms.games.snapshot;

public class SnapshotContents {
    private byte[] bytes = new byte[0];

    public boolean writeBytes(byte[] content) {
        bytes = content.clone();
        return true;
    }

    /**
     * Declares no IOException, unlike the Play Games readFully.
     */
    public byte[] readFully() {
        return bytes.clone();
    }
}
