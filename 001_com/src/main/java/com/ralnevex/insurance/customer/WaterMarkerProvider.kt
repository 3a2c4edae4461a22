/*
 * Builds the watermark templates offered for selection. Each WaterMarkerSelectEntity pairs a
 * mipmap image with a WaterMarkerEntity, which holds a name, a number and a list of ModifyOptions.
 * getWaterMarkerItems returns the full ten-entry list. getShortMarkerItems returns the first five
 * of those entries followed by a "更多" entry, and getSignInTag returns the "打卡" template on its
 * own. Each call constructs fresh lists and objects, so a caller may change what it receives
 * without affecting later results. The three functions keep separate copies of the same literals,
 * so changing a template means changing every copy.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.R

/**
 * Holds no state; every function is a plain factory, and the functions may be called in any order.
 */
object WaterMarkerProvider {
    /**
     * 获取完整的水印数组
     */
    fun getWaterMarkerItems(): ArrayList<WaterMarkerSelectEntity> {
        // Entries are in display order, not sorted by the WaterMarkerEntity number. The numbers
        // run 1, 7, 2, 6, 10, 3, 5, 4, 8, 9 and each is used once, so the number, not the list
        // position, tells templates apart. "时间1" and "时间2" share one mipmap and identical options
        // and differ only in name and number.
        return arrayListOf(
                //打卡
                WaterMarkerSelectEntity(
                        R.mipmap.br_m_insurance_water_marker_signin,
                        WaterMarkerEntity(
                                "打卡", 1, arrayListOf(
                             ModifyOptions(false, true, 0, false),
                                ModifyOptions(false, true, 2, true),
                                ModifyOptions(true, false, 4, true),
                            )
                        )
                )
                , WaterMarkerSelectEntity(
                R.mipmap.br_m_insurance_water_marker_face_detect,
                WaterMarkerEntity(
                        "人数识别", 7,
                        arrayListOf(
                            ModifyOptions(false, true, 1, true).apply { level = 0 },
                            ModifyOptions(false, true, 2, true),
                        )
                )
        ),

                WaterMarkerSelectEntity(
                        R.mipmap.br_m_insurance_water_marker_time,
                        WaterMarkerEntity(
                                "时间1", 2,
                                arrayListOf(
                                    ModifyOptions(false, true, 0, false),
                                    ModifyOptions(false, true, 2, true),
                                )
                        )
                ),

                WaterMarkerSelectEntity(
                        R.mipmap.br_m_insurance_water_marker_insurance_baike,
                        WaterMarkerEntity(
                                "保险科普", 6,
                                arrayListOf(
                                    ModifyOptions(false, true, 1, true).apply { level = 0 },
                                    ModifyOptions(false, true, 2, true),
                                    ModifyOptions(true, true, 3, true).apply {
                                        // Only options built with apply carry a preset text or
                                        // level; the rest keep whatever defaults ModifyOptions
                                        // declares. Here the preset text equals the template name.
                                        text = "保险科普"
                                    },
                                    ModifyOptions(true, false, 4, true),
                                )
                        )
                ),

                WaterMarkerSelectEntity(
                        R.mipmap.br_m_insurance_water_marker_steal_pic,
                        WaterMarkerEntity(
                                "盗图必究", 10,
                                arrayListOf(
                                    ModifyOptions(false, true, 0, false),
                                    ModifyOptions(false, true, 2, true),
                                    ModifyOptions(true, false, 4, true),
                                )
                        )
                ), WaterMarkerSelectEntity(
                R.mipmap.br_m_insurance_water_marker_trip,
                WaterMarkerEntity(
                        "旅行", 3,
                        arrayListOf(
                            ModifyOptions(false, true, 1, true).apply { level = 1 },
                            ModifyOptions(false, true, 2, true),
                            ModifyOptions(true, true, 3, true).apply {
                               // This preset text differs from the template name "旅行", so the text
                               // an option starts with need not match its entry's name.
                               text = "短途旅行，非常开心"
                          }
                        )
                )
        ),

                WaterMarkerSelectEntity(
                        R.mipmap.br_m_insurance_water_marker_meeting_note,
                        WaterMarkerEntity(
                                "会议记录", 5,
                                arrayListOf(
                                    ModifyOptions(false, true, 0, false),
                                    ModifyOptions(false, true, 2, true),
                                    ModifyOptions(true, true, 3, true).apply {
                                        // In "会议记录" the option with the preset text is the last in
                                        // the list, and no option has 4 as its third argument.
                                        text = "会议记录"
                                    },
                                )
                        )
                ),

                WaterMarkerSelectEntity(
                        R.mipmap.br_m_insurance_water_marker_freeze,
                        WaterMarkerEntity(
                                "定格这一刻", 4,
                                arrayListOf(
                                    ModifyOptions(false, true, 1, true).apply { level = 0 },
                                    ModifyOptions(false, true, 2, true),
                                    ModifyOptions(true, true, 4, true).apply {
                                        // Here the preset text sits on an option whose third
                                        // argument is 4 and whose second is true. The other
                                        // templates put preset text on the option whose third
                                        // argument is 3.
                                        text = "定格这一刻"
                                    },
                                )
                        )
                ),

                WaterMarkerSelectEntity(
                        R.mipmap.br_m_insurance_water_marker_community_meeting,
                        WaterMarkerEntity(
                                "会议", 8,
                                arrayListOf(
                                    ModifyOptions(false, true, 1, true).apply { level = 1 },
                                    ModifyOptions(false, true, 2, true),
                                    ModifyOptions(true, true, 3, true).apply {
                                        // The preset "社区小会" differs from the name "会议". The level
                                        // is 1, as in "旅行", while the other templates that set a
                                        // level use 0.
                                        text = "社区小会"
                                    },
                                )
                        )
                ),

                WaterMarkerSelectEntity(
                        R.mipmap.br_m_insurance_water_marker_time,
                        WaterMarkerEntity(
                                "时间2", 9,
                                arrayListOf(
                                    ModifyOptions(false, true, 0, false),
                                    ModifyOptions(false, true, 2, true),
                                )
                        )
                ),
        )
    }

    /**
     * 获取短的水印列表
     */
    fun getShortMarkerItems(): ArrayList<WaterMarkerSelectEntity> {
        // Repeats the first five entries of getWaterMarkerItems with the same images, names,
        // numbers and options. It then appends "更多" with number 100, which no full-list template
        // uses, so a caller can tell that entry from a real template by its number.
        return arrayListOf(
                //打卡
                WaterMarkerSelectEntity(
                        R.mipmap.br_m_insurance_water_marker_signin,
                        WaterMarkerEntity(
                                "打卡", 1, arrayListOf(
                                ModifyOptions(false, true, 0, false),
                                ModifyOptions(false, true, 2, true),
                                ModifyOptions(true, false, 4, true),
                        )
                        )
                )
                , WaterMarkerSelectEntity(
                R.mipmap.br_m_insurance_water_marker_face_detect,
                WaterMarkerEntity(
                        "人数识别", 7,
                        arrayListOf(
                            ModifyOptions(false, true, 1, true).apply { level = 0 },
                            ModifyOptions(false, true, 2, true),
                        )
                )
        ),

                WaterMarkerSelectEntity(
                        R.mipmap.br_m_insurance_water_marker_time,
                        WaterMarkerEntity(
                                "时间1", 2,
                                arrayListOf(
                                    ModifyOptions(false, true, 0, false),
                                    ModifyOptions(false, true, 2, true),
                                )
                        )
                ),

                WaterMarkerSelectEntity(
                        R.mipmap.br_m_insurance_water_marker_insurance_baike,
                        WaterMarkerEntity(
                                "保险科普", 6,
                                arrayListOf(
                                    ModifyOptions(false, true, 1, true).apply { level = 0 },
                                    ModifyOptions(false, true, 2, true),
                                    ModifyOptions(true, true, 3, true).apply {
                                        text = "保险科普"
                                    },
                                    ModifyOptions(true, false, 4, true),
                                )
                        )
                ),

                WaterMarkerSelectEntity(
                        R.mipmap.br_m_insurance_water_marker_steal_pic,
                        WaterMarkerEntity(
                                "盗图必究", 10,
                                arrayListOf(
                                    ModifyOptions(false, true, 0, false),
                                    ModifyOptions(false, true, 2, true),
                                    ModifyOptions(true, false, 4, true),
                                )
                        )
                ),

                WaterMarkerSelectEntity(
                        R.mipmap.br_m_insurance_water_marker_more,
                        WaterMarkerEntity(
                                "更多", 100
                        )
                ),
        )
    }

    /**
     * 获取打卡模板
     */
    fun getSignInTag(): WaterMarkerEntity {
        // Returns a new instance whose content equals the "打卡" template in both lists, so callers
        // get that template without building a list. Any change to the "打卡" literals elsewhere
        // must be repeated here.
        return WaterMarkerEntity(
                "打卡", 1, arrayListOf(
                ModifyOptions(false, true, 0, false),
                ModifyOptions(false, true, 2, true),
                ModifyOptions(true, false, 4, true),
        )
        )
    }
}
