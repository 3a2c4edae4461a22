/*
 * Holds the pictures reported as uploaded successfully, read from the "successPics" field; the
 * list stays null when absent.
 */
package com.ralnevex.insurance.customer

data class BatchUploadImageResultEntity(
        @SerializedName(value = "successPics")
        var successPics: ArrayList<PicInfoEntity>? = null
)
