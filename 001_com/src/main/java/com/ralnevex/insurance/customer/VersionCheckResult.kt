/*
 * Wraps a single mutable Boolean, findNewVersion, set at construction.
 */
package com.ralnevex.insurance.customer

class VersionCheckResult(var findNewVersion: Boolean) {


}
