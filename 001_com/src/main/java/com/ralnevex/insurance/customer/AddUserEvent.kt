/*
 * Immutable event carrying an app user id and a guest UserEntity; two events are equal when both
 * fields match, with null matching only null.
 */
package com.ralnevex.insurance.customer

class AddUserEvent(val appUserId: String?, val GuestUser: UserEntity?) {
    override fun equals(o: Any?): Boolean {
        if (this === o)
            return true
        if (o !is AddUserEvent)
            return false
        if (if (appUserId != null) appUserId != o.appUserId else o.appUserId != null)
            return false
        if (if (GuestUser != null) GuestUser != o.GuestUser else o.GuestUser != null)
            return false
        return true
    }

    /**
     * Combines the two hashes as 31 * id hash + user hash, treating null as 0.
     */
    override fun hashCode(): Int {
        var result = if (appUserId != null) appUserId!!.hashCode() else 0
        result = 31 * result + if (GuestUser != null) GuestUser!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "AddUserEvent(appUserId=$appUserId, GuestUser=$GuestUser)"
    }


}
