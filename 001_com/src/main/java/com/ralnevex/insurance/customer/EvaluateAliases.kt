package com.ralnevex.insurance.customer

// Names of the health evaluation item that stand in the tree under another name.

/** The evaluation item as SkillPresenter names it. */
typealias EvaluateInfo = EvaluateInfoEntity

/** The evaluation item as HealthEvaluateAdapter names it. */
typealias HealthEvaluateItem = EvaluateInfoEntity
