package com.ralnevex.router.entity

/**
 * The kinds of customer touch. code is the number the server uses for the kind; value and intVal
 * are the same number, typeName the same title. The face kinds AGENT and TALK are face visits
 * (code of FACE_NORMAL) told apart by faceVisitType.
 */
enum class TouchType(
    val code: Int,
    val title: String,
    val faceVisitType: FaceVisitType? = null
) {
    ALL(0, "全部"),
    FACE_NORMAL(1, "面谈"),
    GIFT(2, "送礼"),
    AWARD(3, "领取奖励"),
    EXCHANGE(4, "兑换"),
    FACE_MEET(5, "面会"),
    FACE_AGENT(1, "面谈", FaceVisitType.AGENT),
    FACE_TALK(1, "面谈", FaceVisitType.TALK),
    COACH_TALK(6, "谈话"),
    COACH_ACCOMPANY(7, "陪访"),
    COACH_ACTIVITY(8, "活动");

    val value: Int get() = code
    val intVal: Int get() = code
    val typeName: String get() = title

    /** The sub kind of a face visit, sent beside the touch code. */
    enum class FaceVisitType(val code: Int) {
        AGENT(1),
        TALK(2)
    }
}
