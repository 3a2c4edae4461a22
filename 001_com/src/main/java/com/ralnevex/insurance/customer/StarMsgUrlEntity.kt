/*
 * Gson-mapped holder for one nullable String read from the cardUrl key.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class StarMsgUrlEntity (@SerializedName("cardUrl") var cardUrl: String?= null)
