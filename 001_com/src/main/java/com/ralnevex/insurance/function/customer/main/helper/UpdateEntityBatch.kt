/*
 * Applies a list of customer changes to the local AnswerDatabase. Each entry is sorted by its type
 * into a delete, update or add list. For an update, the incoming fields are copied onto the stored
 * record and its pinyin search fields are rebuilt from the displayed name. After the loop the
 * three lists are written through the batch helpers, and a failure anywhere is printed and
 * reported to Bugly instead of thrown.
 */
package com.ralnevex.insurance.function.customer.main.helper

import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.CustomerChangeData
import com.ralnevex.insurance.customer.CustomerEntity
import com.ralnevex.insurance.customer.PinyinUtils
import com.google.gson.Gson
import com.tencent.bugly.crashreport.CrashReport

/**
 * A null changeList leaves all three lists empty, so no database call is made. A list whose
 * entries have only type values other than 1, 2 or 3 has the same result.
 */
suspend fun TotalCustomerHelper.updateEntityBatch(changeList: ArrayList<CustomerChangeData>?) {
    val deleteList = arrayListOf<CustomerEntity?>()
    val updateList = arrayListOf<CustomerEntity>()
    val addList = arrayListOf<CustomerEntity>()
    try {
        if (changeList != null) {
            for (data in changeList) {
                val dataType = data.type
                //变更类型：1 新增，2 更新，3 删除
                when (dataType) {
                    1 -> {
                        addList.add(convertToRecord(data))
                    }
                    2 -> {
                        //私有客户信息，有可能存在本地数据中没有的情况，若没有自动添加本地没有，
                        val find = AnswerDatabase.instance.find(data.customerId)
                        // An update for a customerId with no stored row is treated as an add, so
                        // the entry is converted with convertToRecord instead of being dropped.
                        if (find == null) {
                            addList.add(convertToRecord(data))
                        } else {
                            find.customerId = data.customerId
                            find.customerUid = data.customerUid
                            find.head = data.head
                            find.name = data.name
                            find.remarkName = data.remarkName//备注名称
                            find.phone = data.phone//手机号码
                            find.sex = data.sex//性别
                            find.createTime = data.createTime//创建时间
                            find.updateTime = data.updateTime//最后更新时间
                            find.sourceDesc = data.sourceDesc//出处
                            find.birthDayStr = data.birthDayStr//出生日期
                            // Because of the safe call, check becomes null, not false, when
                            // custTypes is null.
                            find.check = data.custTypes?.contains(8)//是否是旧客户，使用8这个标记来标识
                            //更新搜索字段
                            val sourceName = if (!data.remarkName.isNullOrEmpty()) data.remarkName else data.name ?: ""
                            // sourceName uses a non-empty remarkName first, then name, then an
                            // empty string. For example, with remarkName empty and name null, the
                            // loop below runs zero times and both search fields are stored as
                            // empty strings.
                            if (sourceName != null) {
                                val pinyin = StringBuilder()
                                val simplePinyin = StringBuilder()
                                // For example, if the two characters of a name yield zhang and
                                // san, pinyin becomes zhangsan and firstLetters becomes zs.
                                for (i in sourceName.indices) {
                                    val substring = sourceName.substring(i, i + 1)
                                    val result = PinyinUtils.getPinyin(substring) ?: ""
                                    // Characters with no pinyin are dropped; each converted
                                    // character adds its full pinyin to pinyin and its first
                                    // letter to firstLetters.
                                    if (result.isNotEmpty()) {
                                        pinyin.append(result)
                                        simplePinyin.append(result.substring(0, 1))
                                    }
                                }
                                find.pinyin = pinyin.toString()
                                find.firstLetters = simplePinyin.toString()
                            }
                            //更新多条属性段
                            if (!data.custTypes.isNullOrEmpty()) {
                                find.custTypes = Gson().toJson(data.custTypes)
                            }
                            if (!data.remarkPhoneList.isNullOrEmpty()) {
                                find.remarkPhoneList = Gson().toJson(data.remarkPhoneList)
                            }
                            updateList.add(find)
                        }
                    }
                    3 -> {
                        // find returns null for an id that is not stored. Those nulls are kept
                        // here and removed by filterNotNull before the delete batch.
                        deleteList.add(AnswerDatabase.instance.find(data.customerId))
                    }
                }
            }
        }
        // Deletes are written first, then updates, then adds. A batch is skipped when its list is
        // empty.
        if (deleteList.isNotEmpty()) {
            delete2DBBatch(ArrayList(deleteList.filterNotNull()))
        }
        if (updateList.isNotEmpty()) {
            update2DBBatch(updateList)
        }
        if (addList.isNotEmpty()) {
            add2DBBatch(addList)
        }
    } catch(e: Exception) {
        e.printStackTrace()
        CrashReport.postCatchedException(e)
    }
}
