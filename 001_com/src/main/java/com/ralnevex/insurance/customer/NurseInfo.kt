package com.ralnevex.insurance.customer

/**
 * The first param of the robot's "nurse" behavior (read by Gson under these names): the care
 * (调养) category to open — its id (type), its name and the name of its parent category (content).
 * The meaning of the three values is a guess (the tree names none).
 */
class NurseInfo(
    val type: Long = 0L,
    val name: String? = null,
    val content: String? = null
)
