/*
 * Holds a media type split into its type and subtype parts.
 */
package com.ralnevex.insurance.customer

class MimeType2(val type: String, val subtype: String)
