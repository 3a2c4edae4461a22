/*
 * Gson model of a redirect target: a pathname plus untyped args. Equality and hashing combine both
 * fields, so equal redirects also hash alike.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class H5RedirectEntity {
    /**
     * Because this is lateinit, reading pathname before Gson fills it, including through equals,
     * hashCode or toString, throws UninitializedPropertyAccessException.
     */
    @SerializedName("pathname")
    lateinit var pathname: String

    @SerializedName("args")
    var args: Any? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is H5RedirectEntity) return false

        if (pathname != other.pathname) return false
        if (args != other.args) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pathname.hashCode()
        // Null args contribute 0, which stays consistent with equals, where two null args compare
        // equal.
        result = 31 * result + (args?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "H5RedirectEntity(pathname=$pathname, args=$args)"
    }

}
