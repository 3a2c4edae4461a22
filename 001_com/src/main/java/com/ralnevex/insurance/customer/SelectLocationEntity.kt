/*
 * Holds a parent location's name, optional code, code list and replaceable child locations.
 */
package com.ralnevex.insurance.customer

data class SelectLocationEntity(val parentName: String, val parentCode: String?, val parentCodeList: ArrayList<String>, var locations: List<LocationInfoEntity>?)
