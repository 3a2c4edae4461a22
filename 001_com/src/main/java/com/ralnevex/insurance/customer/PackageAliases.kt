package com.ralnevex.insurance.customer

/*
 * Classes that files of this package use, or that other files import from it, under the names
 * they have elsewhere in the tree or in Gson.
 */
typealias SerializedName = com.google.gson.annotations.SerializedName
typealias DateFormatUtils = com.util.DateFormatUtils
typealias AvatarLoader = com.lantemex.AvatarLoader
typealias EventTracker = com.evtelin.EventTracker
