package com.ralnevex.insurance.v2.function.tourcard.entities

/** A supervision (tour) card has the shape of a plan card. */
typealias TourCardEntity = PlanCardEntity

typealias TourCard = PlanCardEntity

/** The detail of a plan card is its card info. */
typealias PlanCardDetail = PlanCardInfo
