package com.ralnevex.insurance.customer

/**
 * The base of StringBuilderExtensions, whose helpers all sit in its companion; it adds nothing.
 */
open class StringExtensionsBase
