/*
 * Gson data holder for an agent location, with a name and a code, both nullable.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class AgentLocationEntity (

        @SerializedName("name")
        val name:String?,
        @SerializedName("code")
        val code:String?


)
