/*
 * Gson type token for a nullable ArrayList of nullable TagInfo entries.
 */
package com.ralnevex.insurance.v2.function.tourcard.fragment

import com.google.gson.reflect.TypeToken
import com.ralnevex.insurance.customer.TagInfo
import java.util.ArrayList

class TourCardContentContainerFragmentTagType : TypeToken<ArrayList<TagInfo?>?>()
