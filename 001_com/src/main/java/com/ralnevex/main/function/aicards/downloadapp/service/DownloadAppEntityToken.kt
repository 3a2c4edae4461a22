/*
 * A Gson type token capturing DownloadAppEntity for reflective parsing.
 */
package com.ralnevex.main.function.aicards.downloadapp.service

import com.ralnevex.insurance.customer.DownloadAppEntity
import com.google.gson.reflect.TypeToken

internal class DownloadAppEntityToken : TypeToken<DownloadAppEntity>()
