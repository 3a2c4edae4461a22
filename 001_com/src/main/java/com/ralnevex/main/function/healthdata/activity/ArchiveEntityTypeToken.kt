/*
 * Gson TypeToken subclass that captures ArchiveEntity as its type argument.
 */
package com.ralnevex.main.function.healthdata.activity

import com.ralnevex.insurance.customer.ArchiveEntity
import com.google.gson.reflect.TypeToken

class ArchiveEntityTypeToken : TypeToken<ArchiveEntity>()
