package com.common

/**
 * Marks the screen that hosts the 3D rotate view of cards (AiInsuranceRotateActivity).
 */
interface RotateHost
