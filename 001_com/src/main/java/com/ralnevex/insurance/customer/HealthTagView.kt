/*
 * Callbacks through which a LoadingView screen receives expert lists and health tag sections.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.function.health.expertdoctor.entity.HealthTagSectionEntity

interface HealthTagView : LoadingView {

    fun showTags(expertList: ArrayList<ExpertEntity>)
    fun showSectionTags(sectionTagList: ArrayList<HealthTagSectionEntity>)
}
