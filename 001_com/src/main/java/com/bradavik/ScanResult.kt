package com.bradavik

/** One code the scanner read, by its text (ScanResultHandler hands the first to ScanFragment). */
class ScanResult(val text: String?)
