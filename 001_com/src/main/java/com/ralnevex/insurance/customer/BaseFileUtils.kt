package com.ralnevex.insurance.customer

/** Root of the file helpers (FileWalkUtils, FileDeleter); it adds no members of its own. */
open class BaseFileUtils
