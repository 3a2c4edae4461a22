/*
 * Gson-mapped dislike options with a version number and a type; private setters leave filling to
 * Gson's field reflection.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class DislikeOptionsEntity {
    @SerializedName("versionNum")
    var versionNum: Int? = null
        private set

    @SerializedName("type")
    var type: Int? = null
        private set

    @SerializedName("dislikeOptionList")
    var dislikeOptionList: List<GsAskDislikeOptionInfoEntity>? = null
        private set


}
