/*
 * Holds a structured address with coordinates, mapped to JSON keys through Gson annotations, with
 * value equality over all seven fields.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * Each property takes its value from the constructor and has a private setter, so outside code
 * cannot change it; Gson fills the backing fields by reflection, which private setters do not
 * block.
 */
class LocationInfo(
        province: String?,
        city: String?,
        county: String?,
        street: String?,
        number: String?,
        longitude: Double?,
        latitude: Double?
) {
    // 省份
    @SerializedName("provinceName")
    var province: String? = province
        private set
    // 城市
    @SerializedName("cityName")
    var city: String? = city
        private set
    // 地區 / 區域
    @SerializedName("countyName")
    var county: String? = county
        private set
    // 街道地址
    @SerializedName("streetName")
    var street: String? = street
        private set
    @SerializedName("numberName")
    private var number: String? = number
    @SerializedName("lx")
    var longitude: Double? = longitude
        private set
    @SerializedName("ly")
    var latitude: Double? = latitude
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationInfo) return false

        if (province != other.province) return false
        if (city != other.city) return false
        if (county != other.county) return false
        if (street != other.street) return false
        if (number != other.number) return false
        if (longitude != other.longitude) return false

        return latitude == other.latitude
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with the multiplier 31, a null field counting as
        // 0, so equal objects always share a hash; with every field null the result is 0.
        var result = province?.hashCode() ?: 0
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (county?.hashCode() ?: 0)
        result = 31 * result + (street?.hashCode() ?: 0)
        result = 31 * result + (number?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Labels use the JSON key names rather than the property names, and the class name printed
        // is LocationEntity.
        return "LocationEntity(provinceName=$province, cityName=$city, countyName=$county, streetName=$street" +
                ", numberName=$number" +
                ", lx=$longitude, ly=$latitude)"
    }


}
