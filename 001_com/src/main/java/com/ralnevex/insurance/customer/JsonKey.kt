package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/** The names this package's entities use for Gson's field-name annotation. */
typealias JsonKey = SerializedName
typealias JsonName = SerializedName
typealias JsonField = SerializedName
typealias Json = SerializedName
typealias FieldKey = SerializedName
typealias FieldName = SerializedName
