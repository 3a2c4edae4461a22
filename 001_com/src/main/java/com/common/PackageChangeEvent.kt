package com.common

/**
 * Posted when an app package is installed (isAdded true) or removed.
 */
class PackageChangeEvent(val packageName: String, val isAdded: Boolean)
