/*
 * Holds a Gson-mapped location made of coordinates and named region parts, and turns those parts
 * into display strings. Three formatters join the non-empty city, county and one further part, in
 * that fixed order, with a space or a middle dot between them. When all three are empty they
 * return the localized unknown text from the application instead. Two pickers return the single
 * most specific non-empty part, or an empty string. The fields never change, so each call gives
 * the same result for one instance.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.google.gson.annotations.SerializedName

open class PoiAddress (
    @SerializedName("longitude")
    val longitude: String? = null,
    @SerializedName("latitude")
    val latitude: String? = null,
    @SerializedName("provinceName")
    private val provinceName: String? = null,
    @SerializedName("cityName")
    private val cityName: String? = null,
    @SerializedName("countyName")
    private val countyName: String? = null,
    @SerializedName("streetName")
    private val streetName: String? = null,
    @SerializedName("numberName")
    private val numberName: String? = null,
    @SerializedName("poiName")
    private val poiName: String? = null
) {
    //返回：xx市 xx县 xxPoi
    fun getCityCountyPoi(): String {
        // Runs only when all three parts are null or empty; if any one is present, the result
        // contains at least that part.
        if (countyName.isNullOrEmpty() && cityName.isNullOrEmpty() && poiName.isNullOrEmpty()) {
            return InsuranceApplication.application.getString(R.string.br_m_insurance_un_know)
        }

        if (!countyName.isNullOrEmpty() && !cityName.isNullOrEmpty() && !poiName.isNullOrEmpty()) {
            // Fast path when all three are present, e.g. city A, county B, POI C gives "A B C".
            return "$cityName $countyName $poiName"
        }
        // Appends each present part in order and adds the separator only when something comes
        // before it, so city null, county B, POI C gives "B C" with no leading space.
        var poiAddress = ""
        if (!cityName.isNullOrEmpty()) {
            poiAddress += cityName
        }
        if (!countyName.isNullOrEmpty()) {
            if (poiAddress == "") {
                poiAddress = countyName
            } else {
                poiAddress += " $countyName"
            }
        }
        if (!poiName.isNullOrEmpty()) {
            if (poiAddress == "") {
                poiAddress = poiName
            } else {
                poiAddress += " $poiName"
            }
        }
        return poiAddress
    }

    //返回：xx市·xx县·xx街道（不带POI）
    fun getFullStreetAddress(): String {
        // Here the third part is the street name; the POI is not used.
        if (streetName.isNullOrEmpty() && cityName.isNullOrEmpty() && countyName.isNullOrEmpty()) {
            return InsuranceApplication.application.getString(R.string.br_m_insurance_un_know)
        }

        if (!streetName.isNullOrEmpty() && !cityName.isNullOrEmpty() && !countyName.isNullOrEmpty()) {
            // Joins like the space version but with a middle dot, e.g. city A, county B, street S
            // gives "A·B·S".
            return "$cityName·$countyName·$streetName"
        }
        var poiAddress = ""
        if (!cityName.isNullOrEmpty()) {
            poiAddress += cityName
        }
        if (!countyName.isNullOrEmpty()) {
            if (poiAddress == "") {
                poiAddress = countyName
            } else {
                poiAddress += "·$countyName"
            }
        }
        if (!streetName.isNullOrEmpty()) {
            if (poiAddress == "") {
                poiAddress = streetName
            } else {
                poiAddress += "·$streetName"
            }
        }
        return poiAddress
    }
    //返回：xx市·xx县·xxPoi
    fun getPoiAddress(): String {
        // Follows the same rules as getCityCountyPoi with a middle-dot separator, e.g. city A and
        // POI C with no county gives "A·C".
        if (countyName.isNullOrEmpty() && cityName.isNullOrEmpty() && poiName.isNullOrEmpty()) {
            return InsuranceApplication.application.getString(R.string.br_m_insurance_un_know)
        }

        if (!countyName.isNullOrEmpty() && !cityName.isNullOrEmpty() && !poiName.isNullOrEmpty()) {
            return "$cityName·$countyName·$poiName"
        }
        var poiAddress = ""
        if (!cityName.isNullOrEmpty()) {
            poiAddress += cityName
        }
        if (!countyName.isNullOrEmpty()) {
            if (poiAddress == "") {
                poiAddress = countyName
            } else {
                poiAddress += "·$countyName"
            }
        }
        if (!poiName.isNullOrEmpty()) {
            if (poiAddress == "") {
                poiAddress = poiName
            } else {
                poiAddress += "·$poiName"
            }
        }
        return poiAddress
    }

    //返回：街道，否则县，否则市
    fun getStreetOrRegion(): String {
        // Checks from most to least specific; unlike the formatters, all empty yields an empty
        // string rather than the unknown text.
        if (!streetName.isNullOrEmpty()) {
            return streetName
        } else if (!countyName.isNullOrEmpty()) {
            return countyName
        } else if (!cityName.isNullOrEmpty()) {
            return cityName
        }
        return ""
    }

    //返回：Poi，否则街道，否则县，否则市
    fun getPoiOrRegion(): String {
        // The POI outranks the street, then the county, then the city; e.g. an empty POI with
        // street S gives S.
        if (!poiName.isNullOrEmpty()) {
            return poiName
        } else if (!streetName.isNullOrEmpty()) {
            return streetName
        } else if (!countyName.isNullOrEmpty()) {
            return countyName
        } else if (!cityName.isNullOrEmpty()) {
            return cityName
        }
        return ""
    }


}
