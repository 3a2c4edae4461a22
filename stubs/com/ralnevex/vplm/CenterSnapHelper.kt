// Stand-in (see ViewPagerLayoutManager): the snap helper the physique test attaches to its list;
// it settles the list with the nearest item centred.
package com.ralnevex.vplm

import androidx.recyclerview.widget.LinearSnapHelper

class CenterSnapHelper : LinearSnapHelper()
