// Stand-in (see ViewPagerLayoutManager): settles the list with the nearest item centred.
package com.ralnevex.vplm

import androidx.recyclerview.widget.LinearSnapHelper

class CardSnapHelper : LinearSnapHelper()

/** Settles one page at the centre after a fling or drag. */
class PageSnapHelper : androidx.recyclerview.widget.PagerSnapHelper()
