/*
 * Callback payload for snapshot open and resolve calls that adds an optional AN_DataOrConflict to
 * AN_TaskResult. The exception constructor fills the error through FillErrorFromException, and the
 * wrapper constructor sets only the data.
 */
package com.rensavel.gmsextension.models;

import com.google.android.gms.tasks.Task;
import com.rensavel.gmsextension.AN_DataOrConflict;
import com.stansassets.gms.common.AN_TaskResult;

public class AN_DataOrConflictResult extends AN_TaskResult {

    private AN_DataOrConflict m_dataOrConflict;

    public AN_DataOrConflictResult() {
        super();
    }

    public AN_DataOrConflictResult(Task task) {
        super(task);
    }

    public AN_DataOrConflictResult(Exception e) {
        FillErrorFromException(e);
    }

    public AN_DataOrConflictResult(AN_DataOrConflict dataOrConflict) {
        m_dataOrConflict = dataOrConflict;
    }
}
