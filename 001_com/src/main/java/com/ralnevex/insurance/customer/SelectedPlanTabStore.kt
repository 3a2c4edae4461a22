/*
 * Remembers which plan tab names were chosen on the current day of the month, stored as one
 * Gson-encoded record under a single SpUtils key. Both methods decode that record the same way.
 * They start a new record when the stored value is absent, empty, "{}" or unparseable. They also
 * empty the stored names once the saved day differs from today. addSelectedTab appends a name and
 * writes the record back, while updateSelection uses the names to decide which tab to mark
 * selected.
 */
package com.ralnevex.insurance.customer

import com.util.DateFormatUtils as DateUtils2
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

object SelectedPlanTabStore {

    private const val SP_KEY_SELECTED_PLAN_TAB = "sp_ai_insurance_selected_plan_tab"

    fun addSelectedTab(planCardTab: PlanCardTab) {
        var selectedTabs: SelectedTabs? = null
        val selectedTabJson = SpUtils.getString(SP_KEY_SELECTED_PLAN_TAB)
        if (!selectedTabJson.isNullOrEmpty() && selectedTabJson != "{}") {
            selectedTabs = try {
                Gson().fromJson(selectedTabJson, SelectedTabs::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        if (selectedTabs == null) {
            selectedTabs = SelectedTabs(DateUtils2.getDayOfMonth())
        }
        // Only the day number is compared, so a new day starts with no chosen tabs.
        if (selectedTabs.dayOfMonth != DateUtils2.getDayOfMonth()) {
            selectedTabs.tabs.clear()
            selectedTabs.dayOfMonth = DateUtils2.getDayOfMonth()
        }
        // Names are kept unique. A tab with a null name is not added, but the record is still
        // rewritten, for example with a refreshed day.
        if (!selectedTabs.tabs.contains(planCardTab.tabName)) {
            planCardTab.tabName?.let(selectedTabs.tabs::add)
        }
        // SpUtils.putString takes the value first and the key second.
        SpUtils.putString(Gson().toJson(selectedTabs), SP_KEY_SELECTED_PLAN_TAB)
    }


    fun updateSelection(planCardTabs: ArrayList<PlanCardTab>) {
        var selectedTabs: SelectedTabs? = null
        val selectedTabJson = SpUtils.getString(SP_KEY_SELECTED_PLAN_TAB)
        if (!selectedTabJson.isNullOrEmpty() && selectedTabJson != "{}") {
            selectedTabs = try {
                Gson().fromJson(selectedTabJson, SelectedTabs::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        if (selectedTabs == null) {
            selectedTabs = SelectedTabs(DateUtils2.getDayOfMonth())
        }
        if (selectedTabs.dayOfMonth != DateUtils2.getDayOfMonth()) {
            selectedTabs.tabs.clear()
            selectedTabs.dayOfMonth = DateUtils2.getDayOfMonth()
        }

        val selectedTabList = ArrayList<PlanCardTab>()
        if (selectedTabs.tabs.isNotEmpty()) {
            for (tabName in selectedTabs.tabs) {
                for (planCardTab in planCardTabs) {
                    if (planCardTab.tabName == tabName) {
                        selectedTabList.add(planCardTab)
                    }
                }
            }
        }

        // Example: with tabs A and B and stored name A, there is one match out of two tabs, so
        // every flag is cleared and only B is selected. With stored names A and B, there are two
        // matches out of two, and the key is set to an empty string, which the next read treats as
        // no record.
        if (selectedTabList.size == planCardTabs.size) {
            SpUtils.putString("", SP_KEY_SELECTED_PLAN_TAB)
        } else {
            val unSelectedList = ArrayList<PlanCardTab>()
            for (planCardTab in planCardTabs) {
                planCardTab.isSelect = false
                if (!selectedTabList.contains(planCardTab)) {
                    unSelectedList.add(planCardTab)
                }
            }
            // If no tab is left unmatched, getOrNull returns null and every flag stays false.
            unSelectedList.getOrNull(0)?.isSelect = true
        }
    }


    /**
     * dayOfMonth is mutable so that an outdated record can be reset in place instead of replaced.
     */
    data class SelectedTabs(
        @SerializedName("dayOfMonth")
        var dayOfMonth: Int,
        @SerializedName("tabs")
        val tabs: ArrayList<String> = arrayListOf()
    )
}
