package com.ralnevex.insurance.customer

/**
 * Posted when the user cancels a forced app update (AppUpgradeActivity's dialogs).
 */
class CancelDownloadEvent
