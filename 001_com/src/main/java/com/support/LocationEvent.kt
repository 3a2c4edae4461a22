package com.support

import com.ralnevex.insurance.customer.LocationInfo as LocationEntity

/**
 * Posted with each location result; location is null when locating failed.
 */
class LocationEvent(val location: LocationEntity?)
