// Stand-in for the Unity bridge library (com.stansassets): a metadata change as Unity sends it in JSON.
package com.stansassets.gms.games.saves;

import com.google.android.gms.games.snapshot.SnapshotMetadataChange;

public class AN_SnapshotMetadataChange {
    private String m_description;

    public SnapshotMetadataChange getSnapshotMetadataChange() {
        return new SnapshotMetadataChange(m_description);
    }
}
