/*
 * Profile that Gson fills from JSON with tag, score, keyword and content lists plus name, flag and
 * code, all readable but only privately settable. Its one computed value, daysSinceLastCheck,
 * turns the private lastCheckTime, read as epoch milliseconds, into a day count.
 */
package com.ralnevex.insurance.customer

import com.util.DateFormatUtils as DateUtils2
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date

class HabitusProfile {

    @SerializedName("tendHabitus")
    var tendHabitus: List<HabitusTag>? = null // 倾向习惯
        private set
    @SerializedName("habitusScore")
    var habitusScore: List<HabitusScoreEntity>? = null // 分值
        private set
    @SerializedName("name")
    var name: String? = null
        private set
    @SerializedName("keywords")
    var keywords: List<String>? = null
        private set
    @SerializedName("flag")
    var flag: Int = 0
        private set
    @SerializedName("lastCheckTime")
    private var lastCheckTime: Long = 0
    @SerializedName("content")
    var content: List<HabitusDetailsContent>? = null
        private set
    @SerializedName("code")
    var code: String? = null
        private set

    /**
     * Days since the last check; one more day is counted when the check's time of day is later than now.
     */
    fun daysSinceLastCheck(): Int {
        val lastCheck: Calendar = Calendar.getInstance()
        lastCheck.setTime(Date(lastCheckTime))
        val today: Calendar = Calendar.getInstance()
        val now: Long = today.getTimeInMillis()
        // A check time later than now returns 0 instead of being passed to the day difference.
        if (lastCheckTime > now) {
            return 0
        }
        var days: Int = DateUtils2.getDaysBetween(lastCheckTime, now)
        // Compares hour, then minute, then second in the default time zone, ignoring milliseconds.
        // For a check at 18:30:00 and now 09:15:00, the hour 18 beats 9, so one day is added.
        if (lastCheck.get(Calendar.HOUR_OF_DAY) > today.get(Calendar.HOUR_OF_DAY)
                || (lastCheck.get(Calendar.HOUR_OF_DAY) == today.get(Calendar.HOUR_OF_DAY) && lastCheck.get(Calendar.MINUTE) > today[Calendar.MINUTE])
                || (lastCheck.get(Calendar.HOUR_OF_DAY) == today.get(Calendar.HOUR_OF_DAY) && lastCheck.get(Calendar.MINUTE) == today[Calendar.MINUTE] && lastCheck.get(Calendar.SECOND) > today[Calendar.SECOND])) {
            days++
        }
        return days
    }

}
