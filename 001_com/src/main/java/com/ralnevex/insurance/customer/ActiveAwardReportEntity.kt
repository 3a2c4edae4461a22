/*
 * Holds a report read from JSON, with each SerializedName annotation naming the JSON key of one
 * property, and gives it value equality over all five nullable properties.
 */
package com.ralnevex.insurance.customer

/**
 * @param personalData 个人数据
 * @param statisticDate 统计时间
 * @param teamData 团队数据
 */
class ActiveAwardReportEntity (
        @SerializedName("likeDesc")
        val likeDesc: List<String>?,
        @SerializedName("likeDefault")
        val likeDefault: List<LikeDefaultDesc>?,
        @SerializedName("teamData")
        val teamData: TeamData?,
        @SerializedName("personalData")
        val personalData: PersonalData?,
        @SerializedName("statisticDate")
        val statisticDate: String?
) {

        /**
         * Two reports are equal only when all five properties match, and a null property equals
         * only another null.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ActiveAwardReportEntity) return false

                if (likeDesc != other.likeDesc) return false
                if (likeDefault != other.likeDefault) return false
                if (teamData != other.teamData) return false
                if (personalData != other.personalData) return false
                if (statisticDate != other.statisticDate) return false

                return true
        }

        override fun hashCode(): Int {
                // A null property counts as 0, and each step multiplies by 31 before adding the
                // next, so the same values in another order give a different hash.
                var result = likeDesc?.hashCode() ?: 0
                result = 31 * result + (likeDefault?.hashCode() ?: 0)
                result = 31 * result + (teamData?.hashCode() ?: 0)
                result = 31 * result + (personalData?.hashCode() ?: 0)
                result = 31 * result + (statisticDate?.hashCode() ?: 0)
                return result
        }

        override fun toString(): String {
                return "ActiveAwardReportEntity(likeDesc=$likeDesc, likeDefault=$likeDefault, teamData=$teamData, personalData=$personalData, statisticDate=$statisticDate)"
        }
}
