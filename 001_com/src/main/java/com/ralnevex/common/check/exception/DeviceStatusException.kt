/*
 * Exception for a failed device check, with a default message.
 */
package com.ralnevex.common.check.exception

class DeviceStatusException(msg: String = "x framework detected") : Exception(msg)
