package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * One visit record kept on the device that still waits for upload (CustomerInfoResultEntity's
 * custsInfoResponse, the not-uploaded visit list): the local id it was stored under and the
 * customer's visit record.
 */
class CustomerReminder {
    @SerializedName("localId")
    var localId: String? = null

    @SerializedName("record")
    var record: CustomerVisitUnUploadRecordEntity? = null
}
