package com.ralnevex.insurance.customer

// Names of the health entities that stand in the tree under another name.

/** A tendency habitus of the profile (an option: id, title). */
typealias HabitusTag = HabitusOption

/** A part of the habitus details text. */
typealias HabitusDetailsContent = HabitusDetailsContentEntity

/** A content chunk (title, content) of the huofar method detail. */
typealias DetailContentEntity = TiaoyangDetailContentEntity
