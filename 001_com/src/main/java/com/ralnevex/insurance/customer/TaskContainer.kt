package com.ralnevex.insurance.customer

/**
 * A screen that view tasks (dialogs, guides) are shown on: the view tasks' name for GuideHost.
 * GlobalTaskController watches its lifecycle and shows the queued tasks while it is resumed and
 * canShow() is true.
 */
typealias TaskContainer = GuideHost
