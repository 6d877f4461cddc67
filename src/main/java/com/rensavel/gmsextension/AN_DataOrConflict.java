/*
 * Wraps the outcome of a snapshot open or resolve call. The outcome is registered in
 * AN_HashStorage and the returned int is kept as its handle, together with a conflict flag. The
 * object holds either a conflict wrapper or a linked wrapper of the snapshot data. BuildConflict
 * makes a conflict-shaped instance with no real outcome behind it.
 */
package com.rensavel.gmsextension;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.stansassets.core.templates.AN_LinkedObject;
import com.stansassets.core.utility.AN_HashStorage;

public class AN_DataOrConflict {
    private boolean m_isConflict;
    private AN_SnapshotConflict m_snapshotConflict;
    private AN_LinkedObject m_snapshot;
    private int m_hashCode;

    public AN_DataOrConflict(SnapshotsClient.DataOrConflict<Snapshot> dataOrConflict) {
        m_hashCode = AN_HashStorage.add(dataOrConflict);
        m_isConflict = dataOrConflict.isConflict();
        if (m_isConflict) {
            m_snapshotConflict = new AN_SnapshotConflict(dataOrConflict.getConflict());
        } else {
            m_snapshot = new AN_LinkedObject(dataOrConflict.getData());
        }
    }

    private AN_DataOrConflict() {
    }

    public static AN_DataOrConflict BuildConflict(int aHashCode) {
        AN_DataOrConflict dataOrConflict = new AN_DataOrConflict();

        dataOrConflict.m_hashCode = aHashCode;
        dataOrConflict.m_isConflict = true;
        // The mock conflict's handle is offset from the caller's, for example 5 gives 15.
        dataOrConflict.m_snapshotConflict = AN_SnapshotConflict.Mock(aHashCode + 10);

        return dataOrConflict;
    }
}
