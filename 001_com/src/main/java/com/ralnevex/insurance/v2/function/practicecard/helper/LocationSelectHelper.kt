/*
 * Keeps one shared selection of locations, plus the region and label lists it is checked against,
 * in this singleton's mutable lists. Call setRegions before addSelect or matchLevel, since both
 * read regions. addSelect and mergeSelect grow and shrink selections by comparing uids, or by
 * whether one entry's codeList includes all codes of another. selectionState reports how much of a
 * source list is covered, and describeSelection turns selections into display text. State stays
 * until clear resets every field.
 */
package com.ralnevex.insurance.v2.function.practicecard.helper

import com.ralnevex.insurance.customer.LocationInfoEntity
import com.ralnevex.insurance.customer.SelectLocationEntity
import com.ralnevex.insurance.customer.TargetLocation
import java.util.ConcurrentModificationException

object LocationSelectHelper {

    /**
     * Entries are compared by uid when both sides have a valid uid, otherwise by whether one
     * codeList includes all of the other's codes.
     */
    val selections: ArrayList<LocationInfoEntity> = arrayListOf()

    /**
     * Only updateCurrentLocation and clear change this value.
     */
    var currentLocation: LocationInfoEntity? = null
        private set

    //目标地点
    val regions = arrayListOf<TargetLocation>()

    /**
     * Filled by setLabels and emptied by clear; nothing else here reads it.
     */
    val labels = arrayListOf<String>()

    /**
     * Replaces the contents in place, so anyone holding the regions list sees the new entries.
     */
    fun setRegions(list: ArrayList<TargetLocation>) {
        regions.clear()
        regions.addAll(list)
    }

    fun setLabels(list: ArrayList<String>) {
        labels.clear()
        labels.addAll(list)
    }

    fun updateCurrentLocation(location: LocationInfoEntity) {
        currentLocation = location
    }

    /**
     * Returns 0 for no coverage, 1 for partial and 2 for full coverage of source by selections.
     * Example: 3 source items with 3 matched gives 2, with 1 matched gives 1, and with none
     * matched but the flag set gives 1. A null or empty source gives 0.
     */
    fun selectionState(source: List<LocationInfoEntity>?): Int {
        if (source.isNullOrEmpty()) return 0
        val selectCount = ArrayList<Boolean>()
        // Set for a uid-less item when some selection's codes include all of the item's codes, or
        // when the item's codes include those of a selection whose originalStatus is 1. This
        // raises the result to 1 without counting as a match.
        var containsNoValidId = false
        source.forEach { item ->
            val filter = selections.any {
                if (item.hasValidUid()) {
                    if (it.hasValidUid()) {
                        item.uid == it.uid
                    } else {
                        item.codeList.containsAll(it.codeList)
                    }
                } else {
                    if (it.hasValidUid()) {
                        if (it.codeList.containsAll(item.codeList)) { //it包含item
                            containsNoValidId = true
                        }
                        false
                    } else {
                        if (item.codeList.containsAll(it.codeList)) { //item包含it
                            if (it.originalStatus == 1) {
                                containsNoValidId = true
                                false
                            } else {
                                true
                            }
                        } else {
                            if (it.codeList.containsAll(item.codeList)) { //it包含item
                                containsNoValidId = true
                            }
                            false
                        }
                    }
                }
            }
            // Only matches are added, so the list size equals the match count.
            if (filter) {
                selectCount.add(filter)
            }
        }
        return if (selectCount.size == source.size) 2
        else if (selectCount.isNotEmpty() || containsNoValidId)
            1 else 0
    }

    /**
     * Returns early if item is already matched: equal valid uids, or item's codes include all of a
     * selection's codes. For a uid-less item, that selection must also be uid-less.
     */
    fun addSelect(item: LocationInfoEntity) {
        val contains = selections.any {
            if (item.hasValidUid()) {
                if (it.hasValidUid()) {
                    item.uid == it.uid
                } else {
                    item.codeList.containsAll(it.codeList)
                }
            } else {
                !it.hasValidUid() && item.codeList.containsAll(it.codeList)
            }
        }
        if (contains) {
            return
        }
        if (!item.hasValidUid()) { //新配置省去前面选过的省
            // Drops earlier selections whose codes include all of the uid-less item's codes, so
            // the new entry takes their place.
            selections.removeAll { it.codeList.containsAll(item.codeList) }
        }
        // Status 1 adds one new entry for each region whose location includes all of item's codes,
        // with the region's name and location and item's parentName and neiQinFlag. If no region
        // qualifies, nothing is added.
        if (item.originalStatus == 1) { //全省
            regions.forEach { region ->
                if (region.location?.containsAll(item.codeList) == true) {
                    //一整个省
                    selections.add(
                        LocationInfoEntity(
                            "", null, region.name ?: "", region.location,
                            item.parentName, item.neiQinFlag, false, 0, 0
                        )
                    )
                }
            }
        } else { //具体城市
            selections.add(item)
        }
    }

    /**
     * Removes the selections that item matches. When item falls under an entry, it adds back
     * locations taken from the tail of list. The scan stops at the first uid match or covering
     * entry, and additions happen only if something was removed.
     */
    fun mergeSelect(item: LocationInfoEntity, list: List<SelectLocationEntity>) {
        val find = arrayListOf<Int>()
        val toAdd = arrayListOf<LocationInfoEntity>()
        run loop@{
            selections.forEachIndexed { index, it ->
                if (item.hasValidUid()) { //选中的是具体区域
                    if (it.hasValidUid()) {
                        if (item.uid == it.uid) {
                            find.add(index)
                            return@loop
                        }
                    } else {
                        if (item.codeList.containsAll(it.codeList)) {
                            //选中的是具体区域，该具体区域在全省或全市范围内
                            val offSet = item.codeList.size - it.codeList.size
                            if (offSet >= 0) {
                                var pos = 0
                                while (pos != offSet + 1) {
                                    val lastPos = list.lastIndex - pos
                                    if (lastPos >= 0) {
                                        val lastItems = list[lastPos]
                                        val locations = lastItems.locations
                                        // Keeps only locations that item does not match. Each
                                        // batch is prepended, so toAdd ends up in list's order.
                                        locations?.filter {
                                            val contains = if (it.hasValidUid()) {
                                                item.uid == it.uid
                                            } else {
                                                item.codeList.containsAll(it.codeList)
                                            }
                                            !contains
                                        }?.let { toAdd.addAll(0, it) }
                                    }
                                    pos++
                                }
                            }
                            find.add(index)
                            return@loop
                        } else if (it.codeList.containsAll(item.codeList)) { //选中的是全省或者全市
                            find.add(index)
                        }
                    }
                } else { //选中的是 全省
                    if (!it.hasValidUid()) {
                        if (item.codeList.containsAll(it.codeList)) {
                            if (item.code != it.code) { //not same location
                                // This is one level fewer than in the uid branch. Example: 3 codes
                                // against 1 gives 1, so the last 2 entries are read, leaving out
                                // locations whose codes item includes.
                                val offSet = item.codeList.size - it.codeList.size - 1
                                if (offSet >= 0) {
                                    var pos = 0
                                    while (pos != offSet + 1) {
                                        val lastPos = list.lastIndex - pos
                                        if (lastPos >= 0) {
                                            val lastItems = list[lastPos]
                                            val locations = lastItems.locations
                                            locations?.filter {
                                                !item.codeList.containsAll(it.codeList)
                                            }?.let { toAdd.addAll(0, it) }
                                        }
                                        pos++
                                    }
                                }
                            }
                            find.add(index)
                            return@loop
                        }
                    }
                    // A selection whose codes include all of item's is removed, and the scan goes
                    // on.
                    if (it.codeList.containsAll(item.codeList)) { //选中的是全市
                        find.add(index)
                    }
                }
            }
        }
        // find holds ascending indices, so removing from the last backwards keeps the remaining
        // indices valid.
        if (find.isNotEmpty()) {
            val itemSize = find.size
            var offSet = find.lastIndex
            while (offSet >= 0) {
                val currentSize = find.size
                if (currentSize != itemSize) {
                    throw ConcurrentModificationException()
                }
                val at = find[offSet]
                selections.removeAt(at)
                offSet--
            }
            selections.addAll(toAdd)
        }
    }

    fun clear() {
        selections.clear()
        currentLocation = null
        regions.clear()
        labels.clear()
    }

    /**
     * Each entry is followed by a space, the last one included; entries with neiQinFlag 1 show as
     * parentName-name.
     */
    fun describeSelection(): String {
        val builder = StringBuilder()
        selections.forEach {
            if (it.neiQinFlag == 1) {
                builder.append(it.parentName)
                builder.append("-")
                builder.append(it.name)
            } else {
                builder.append(it.name)
            }
            builder.append(" ")
        }
        return builder.toString()
    }

    /**
     * The first region with a non-empty location that relates to location decides the result.
     * Example: location codes [a,b] against region [a] give 0, against region [a,b,c] give 1. If
     * no region relates, the result is 4.
     */
    fun matchLevel(location: LocationInfoEntity): Int {
        regions.forEach {
            if (it.location.isNullOrEmpty()) return@forEach
            if (location.codeList.containsAll(it.location)) {
                return 0 //full match
            } else if (it.location.containsAll(location.codeList)) {
                return 1
            }
        }
        return 4
    }
}
