// Stand-in for the Unity bridge library (com.stansassets): a Task's outcome as Unity reads it, an
// error code and message that stay 0 and null on success.
package com.stansassets.gms.common;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;

public class AN_TaskResult {
    private int m_errorCode = CommonStatusCodes.SUCCESS;
    private String m_errorMessage;

    public AN_TaskResult() {
    }

    public AN_TaskResult(Task task) {
        if (!task.isSuccessful()) {
            FillErrorFromException(task.getException());
        }
    }

    public void FillErrorFromException(Exception e) {
        m_errorCode = e instanceof ApiException ? ((ApiException) e).getStatusCode() : CommonStatusCodes.INTERNAL_ERROR;
        m_errorMessage = e.getMessage();
    }
}
