package com.shared

import kotlinx.coroutines.Job

/** Suspends until this job is complete (a cancelled job counts as complete). */
suspend fun Job.awaitJob() = join()
