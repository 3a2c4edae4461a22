package com.ralnevex.insurance.customer

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A nullable fragment argument stored in the arguments under the property's name (argumentNullable).
 * A missing argument reads as null.
 */
object ArgumentNullableDelegate : ReadWriteProperty<Fragment, Any?> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Any? = thisRef.arguments?.get(property.name)

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Any?) {
        thisRef.putArgument(property.name, value)
    }
}

/**
 * A fragment argument that must have been set (argumentOrNothing): it is read without a default,
 * so reading a missing non-null argument fails where it is used.
 */
object ArgumentOrNothingDelegate : ReadWriteProperty<Fragment, Any?> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Any? = thisRef.arguments?.get(property.name)

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Any?) {
        thisRef.putArgument(property.name, value)
    }
}

/** Puts a value of any type a Bundle holds under key; null removes the key. */
fun Bundle.putValue(key: String, value: Any?) {
    when (value) {
        null -> remove(key)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Boolean -> putBoolean(key, value)
        is Float -> putFloat(key, value)
        is Double -> putDouble(key, value)
        is String -> putString(key, value)
        is CharSequence -> putCharSequence(key, value)
        is Bundle -> putBundle(key, value)
        is Parcelable -> putParcelable(key, value)
        is ArrayList<*> -> if (value.all { it is Parcelable }) {
            @Suppress("UNCHECKED_CAST")
            putParcelableArrayList(key, value as ArrayList<Parcelable>)
        } else {
            putSerializable(key, value)
        }
        is Serializable -> putSerializable(key, value)
        else -> throw IllegalArgumentException("Unsupported argument type: ${value.javaClass.name}")
    }
}
