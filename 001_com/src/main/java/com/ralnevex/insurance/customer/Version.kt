/*
 * Packs major, minor and patch into one int code, and equality, hashing and ordering use only that
 * code. Construction throws if any part is outside 0..255.
 */
package com.ralnevex.insurance.customer

class Version(
    val major: Int,
    val minor: Int,
    val patch: Int
) : Comparable<Version> {
    // Each component takes 8 bits of the packed code
    val code = packCode(major, minor, patch)

    /**
     * Sets patch to 0, so Version(1, 2) equals Version(1, 2, 0).
     */
    constructor(major: Int, minor: Int) : this(major, minor, 0)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Version) {
            return false
        }
        return code == other.code
    }

    override fun compareTo(other: Version): Int {
        // Codes stay within 0..16777215, so the subtraction cannot overflow; 1.2.0 minus 1.1.5 is
        // 66048 − 65797 = 251.
        return code - other.code
    }

    fun packCode(major: Int, minor: Int, patch: Int): Int {
        require(
            major in 0..255 && minor in 0..255 && patch in 0..255
        ) { "Version components are out of range: $major.$minor.$patch" }
        // For example, 1.2.3 gives 65536 + 512 + 3 = 66051.
        return (major shl 16) + (minor shl 8) + patch
    }

    override fun hashCode(): Int {
        return code
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    companion object {
        @JvmField
        val DEFAULT = VersionHolder.getVersion()
    }
}
