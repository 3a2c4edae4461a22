/*
 * Receives each upload's outcome, keyed by local path, plus a separate finished signal.
 */
package com.ralnevex.insurance.customer

interface VisitUploadView: ProgressView {
    fun onUploadResult(localPath: String, remoteUrl: String, clientUrl: String?, success: Boolean)

    fun onUploadFinished()
}
