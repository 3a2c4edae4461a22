/*
 * Keeps the customer list in step with the server and the local database. getServerTotalCustomer
 * chooses between paging the full customer list from a stored customer id and paging the change
 * feed from a stored change id; the page callbacks continue the paging. The change pages go
 * through convertToRecord and updateEntityBatch, which writes them to the database and mirrors
 * them into the shared customers list. The flags syncing, hasNext and cursor, the job localJob and
 * the list pendingEntries are shared by every method here. Without a network, most entry points
 * post TaskType(1) instead.
 */
package com.ralnevex.insurance.function.customer.main.helper

import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ContactConfigEntity
import com.ralnevex.insurance.customer.ContentCallback2
import com.ralnevex.insurance.customer.Customer
import com.ralnevex.insurance.customer.CustomerChangeData
import com.ralnevex.insurance.customer.CustomerEntity
import com.ralnevex.insurance.customer.EventBus
import com.ralnevex.insurance.customer.FeatureConfigEntity
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.EmptyCoroutineScope
import com.ralnevex.insurance.customer.PinyinUtils
import com.ralnevex.insurance.customer.PreferenceStore
import com.ralnevex.insurance.customer.TaskType
import com.common.TimeProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object TotalCustomerHelper {
    // The change types of the update feed (1 add, 2 update, 3 delete), carried as addType.
    const val CUSTOMER_ADD_INSERT = 1
    const val CUSTOMER_ADD_UPDATE = 2
    const val CUSTOMER_ADD_DELETE = 3
    // The remark name the server stores for a cleared remark.
    const val CUSTOMER_ID_NULL = "null"
    /**
     * The in-memory copy of the stored customers; the add and delete methods below change it right
     * after or before each database write.
     */
    val customers: MutableList<Customer> = ArrayList()
    /**
     * Emptied at the start of each online reloadPendingCustomers call and filled from its
     * response.
     */
    val pendingEntries = mutableListOf<FeatureConfigEntity>()
    /**
     * Set true when a sync starts and false when one ends without a network.
     */
    var syncing = false
    /**
     * Holds the showButton flag of the contact config; fetchServerTotalCustomer resets it to false
     * before each request.
     */
    var serverDataLoaded = false
    /**
     * The running local load; each new load or reset cancels it, so at most one load from here is
     * active.
     */
    private var localJob: Job? = null
    /**
     * Holds the url of the contact config; fetchServerTotalCustomer resets it to null before each
     * request.
     */
    var cursor: String? = null


    var hasNext = true
    var batchCount = 0

    /**
     * Restarts the change feed from the change id stored in preferences, which is 0 when none is
     * stored.
     */
    fun resumeUpdate(callback: ContentCallback2? = null) {
        hasNext=false
        if (NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            syncing = true
            this.getBatchUpdateCustomer(
                PreferenceStore.getDefault().getLong(  "sp_total_customer_update_last_id", 0L)
            ,callback)
        } else {
            // With a callback given, nothing is posted and the callback is not called.
            callback ?: EventBus.post(TaskType(1))
        }
    }

    /**
     * On success the result list is appended; a null result leaves the list empty. The callback
     * runs on success and on error alike.
     */
    fun reloadPendingCustomers(callback: ContentCallback2? = null) {
        if (NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            pendingEntries.clear()
            ApiClient.queryCustomerFeature(object : ApiCallback<ApiResponse<List<FeatureConfigEntity>>>() {
                override fun onSuccess(data: ApiResponse<List<FeatureConfigEntity>>?) {
                    data?.result?.let { pendingEntries.addAll(it) }
                    callback?.onBack()
                }
                
                override fun onError(code: Int, message: String?) {
                    callback?.onBack()
                }
            })
        } else {
            // Offline, the list keeps its old entries, and TaskType(1) is posted only when no
            // callback was given.
            callback ?: EventBus.post(TaskType(1))
        }
    }

    /**
     * A null updateLastId is passed on to the request unchanged.
     */
    fun getBatchUpdateCustomer(
        updateLastId: Long? = null,
        callback: ContentCallback2? = null
    ) {
        if (NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            ApiClient.queryCustomerUpdateList(
                changeId = updateLastId,
                // Each page is handled by GetBatchUpdateCustomerCallback: it applies the changes,
                // stores the change cursor, asks for the next page and ends the sync.
                callback = GetBatchUpdateCustomerCallback(callback))
        } else {
            syncing = false
            callback ?: EventBus.post(TaskType(1))
        }
    }

    /**
     * Posts TaskType(4) once the config is stored. A null response, or one that is not a success,
     * goes through onError and posts TaskType(1).
     */
    fun fetchServerTotalCustomer() {
        if (NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            serverDataLoaded = false
            cursor = null
            ApiClient.queryContactConfig(object : ApiCallback<ApiResponse<ContactConfigEntity>>() {
                override fun onSuccess(result: ApiResponse<ContactConfigEntity>?) {
                    if (result == null || !result.isSuccess) {
                        onError(0, result?.message)
                        return
                    }
                    // A successful response with a null result still posts TaskType(4), but leaves
                    // serverDataLoaded false and cursor null.
                    result.result?.let {
                        serverDataLoaded = it.showButton
                        cursor = it.url
                    }
                    EventBus.post(TaskType(4))
                }

                override fun onError(code: Int, message: String?) {
                    EventBus.post(TaskType(1))
                }
            })
        } else {
            EventBus.post(TaskType(1))
        }
    }

    /**
     * A has-next flag that is not stored counts as true, so the first sync pages the full list.
     * Once the flag is false, only the change feed is used.
     */
    fun getServerTotalCustomer() {

        syncing = true
        hasNext=false
        val hasNextCustomer=PreferenceStore.getDefault().getBoolean("sp_total_customer_has_next", true)
        if (hasNextCustomer) {
            val lastId =
                PreferenceStore.getDefault().getLong("sp_total_customer_last_id", 0L)
            // no customer loaded yet: this is the first full sync
            if (lastId == 0L) {
                // The config fetch runs alongside the first page request; neither waits for the
                // other.
                EmptyCoroutineScope.launch {
                    fetchServerTotalCustomer()
               }
            }
            getBatchCustomer(lastId)
        } else {
          val  updateLastId =PreferenceStore.getDefault().getLong(
                "sp_total_customer_update_last_id", 0L)
            getBatchUpdateCustomer(updateLastId)
        }
    }


    /**
     * Offline, the sync ends at once: syncing goes false and TaskType(1) is posted.
     */
    fun getBatchCustomer(lastId: Long?) {
        if (NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            ApiClient.queryCustomerList(
                customerId = lastId,
                // Each page is handled by GetBatchCustomerCallback: it stores the customers and the
                // cursor, asks for the next page and then switches to the change feed.
                callback = GetBatchCustomerCallback())
        } else {
            syncing = false
            EventBus.post(TaskType(1))
        }
    }

    fun getLocalCustomers(callback: ContentCallback2? = null) {
        localJob?.cancel()
        localJob = EmptyCoroutineScope.launch {
            // Reads the kept rows into customers, then calls back (or posts the local-data event).
            loadLocalCustomersFromDb(callback)
        }
    }

    /**
     * Leaves the database and the sync flags as they are; only the memory state and the local load
     * are dropped.
     */
    fun reset() {
        localJob?.cancel()
        this.customers.clear()
        this.pendingEntries.clear()
        this.batchCount=0
    }

    /**
     * Only builds the entity; nothing is written to the database.
     */
    fun convertToRecord(data: CustomerChangeData): CustomerEntity {
        val entity = CustomerEntity()
        entity.customerId = data.customerId
        entity.customerUid = data.customerUid
        entity.head = data.head
        entity.phone = data.phone
        entity.name = data.name
        entity.remarkName = data.remarkName
        entity.sex = data.sex
        entity.birthDayStr = data.birthDayStr
        entity.sourceDesc = data.sourceDesc
        entity.updateTime = data.updateTime
        entity.createTime = data.createTime
        entity.addType = data.type
        // True when the types contain 8, false when they do not, and null when custTypes is null.
        entity.check = data.custTypes?.contains(8)
        // sort keys come from the remark name, or from the name when there is none
        val source = if (!data.remarkName.isNullOrEmpty()) data.remarkName else data.name ?: ""
        if (source != null) {
            val fullPinyin = StringBuilder()
            val firstLetters = StringBuilder()
            // Characters with no pinyin are skipped. If they map to "zhang" and "san", pinyin is
            // "zhangsan" and firstLetters is "zs".
            for (i in 0 until source.length) {
                val pinyin = PinyinUtils.toPinyin(source.substring(i, i + 1))
                if (!pinyin.isNullOrEmpty()) {
                    fullPinyin.append(pinyin)
                    firstLetters.append(pinyin.substring(0, 1))
                }
            }
            entity.pinyin = fullPinyin.toString()
            entity.firstLetters = firstLetters.toString()
        }
        // Empty or null lists are not serialized, so those columns keep the entity's default.
        if (!data.custTypes.isNullOrEmpty()) {
            entity.custTypes = Gson().toJson(data.custTypes)
        }
        if (!data.remarkPhoneList.isNullOrEmpty()) {
            entity.remarkPhoneList = Gson().toJson(data.remarkPhoneList)
        }
        return entity
    }

    fun getNowMillis(): Long = TimeProvider.getInstance().getNowMillis()


    /**
     * The rows are written before the in-memory list grows. Only entries that are also Customer
     * instances are added to the list.
     */
    suspend fun add2DBBatch(customers: ArrayList<CustomerEntity>) {
        withContext(Dispatchers.IO) {
            add2DBBatchLambda(customers)
            val list = ArrayList<Customer>()
            customers.forEach {
                (it as? Customer)?.let { list.add(it) }
            }
            this@TotalCustomerHelper.customers.addAll(list)
        }
    }

    /**
     * The changes are sorted by addType and applied in the order update, insert, delete. For
     * changes typed 2, 1 and 3, one row goes to each of the three batch writers. Changes with any
     * other type are converted but not applied.
     */
    suspend fun updateEntityBatch(changes: ArrayList<CustomerChangeData>) {
        withContext(Dispatchers.IO) {
            val customers = changes.map { change -> convertToRecord(change) }
            val addList = customers.filter { it.addType == CUSTOMER_ADD_INSERT }
            update2DBBatch(customers = ArrayList(customers.filter { it.addType == CUSTOMER_ADD_UPDATE}))
            add2DBBatch(customers = ArrayList(addList))
            delete2DBBatch(customers = ArrayList(customers.filter {it.addType == CUSTOMER_ADD_DELETE } ))
        }
    }

    /**
     * A customer flagged as deleted is only removed. Otherwise the lookup and the write share one
     * transaction, so if they throw, endTransaction runs without the success mark and the
     * transaction is rolled back.
     */
    suspend fun updateEntity(customer: Customer) {
        withContext(Dispatchers.IO) {
            if (customer.isDeleted == true) {
                delete2DB(customer.customerId)
            } else {
                val accountDb = AnswerDatabase.getDaoSession().database
                accountDb.beginTransaction()
                try {
                    AnswerDatabase.instance.find(customer.customerId)?.let {
                        update2DB(customer, it)
                    } ?: add2DB(customer)
                    accountDb.setTransactionSuccessful()
                } finally {
                    accountDb.endTransaction()
                }
            }
        }
    }


    /**
     * Only entries that are also Customer instances are taken out of the memory list, matched by
     * the list's equality check.
     */
    suspend fun delete2DBBatch(customers: ArrayList<CustomerEntity>) {
        withContext(Dispatchers.IO) {
            val list = ArrayList<Customer>()
            customers.forEach { customer ->
                (customer as? Customer)?.let { list.add(it) }
            }
            this@TotalCustomerHelper.customers.removeAll(list)
            // The stored rows go after the in-memory list has been pruned.
            delete2DBBatchLambda(customers)
        }
    }


    suspend fun update2DBBatch(customers: ArrayList<CustomerEntity>) {
        withContext(Dispatchers.IO) {
            AnswerDatabase.instance.insert(customers, CustomerEntity::class.java)
        }
    }

    /**
     * The sort name is the customer id as text. For id 42 it is "42", and for a null id it is
     * "null".
     */
    suspend fun add2DB(customer: Customer) {
        withContext(Dispatchers.IO) {
            customer.sortName = customer.customerId.toString()
            customer.addType = CUSTOMER_ADD_INSERT
            add2DBLambda(customer)
            this@TotalCustomerHelper.customers.add(customer)
        }
    }

    /**
     * The memory list is pruned only when a stored row was found before the delete. It then drops
     * every entry with the same id.
     */
    suspend fun delete2DB(customerId: Long?) {
        withContext(Dispatchers.IO) {
           val customer= AnswerDatabase.instance.find(customerId!!)
            delete2DBLambda(customerId)

            customer?.let {
                customers.removeAll { item -> item.customerId == customerId }
            }
        }
    }

    suspend fun clearDB() {
        withContext(Dispatchers.IO) {
            clearDBLambda()
        }
    }

    /**
     * Marks the customer as an update and copies the stored row's id, pinyin, first letters and
     * check flag onto it, so these keep their stored values. The avatar comes from a fresh lookup
     * by customer id and falls back to the customer's own avatar when no row is found.
     */
    suspend fun update2DB(customer: Customer, customerEnttity: CustomerEntity) {
        withContext(Dispatchers.IO) {
            customer.addType = CUSTOMER_ADD_UPDATE
            val newCustomer = AnswerDatabase.instance.find(customer.customerId)
            customer.head = newCustomer?.let { newCustomer.head } ?: customer.head
            customer.id = customerEnttity.id
            customer.pinyin = customerEnttity.pinyin
            customer.firstLetters = customerEnttity.firstLetters
            customer.isCheck=customerEnttity.check == true
            // The stored lists are JSON; an empty column gives null. custTypes is a val, so the
            // stored types replace the contents of the customer's list.
            customer.custTypes?.apply {
                clear()
                addAll(Gson().fromJson<ArrayList<Int>>(customerEnttity.custTypes ?: "", object : TypeToken<ArrayList<Int>>() {}.type).orEmpty())
            }
            customer.remarkPhoneList = Gson().fromJson(customerEnttity.remarkPhoneList ?: "", LocalCustomersTypeToken().type)
            // The remark name is normalized before updateCustomerEntity: the text "null" becomes
            // null, and a null remark name becomes "".
            if (CUSTOMER_ID_NULL == customerEnttity.remarkName) {
                customerEnttity.remarkName = null
            } else {
                if (customerEnttity.remarkName == null) {
                    customerEnttity.remarkName = ""
                }
            }
            updateCustomerEntity(customerEnttity, customer)
        }
    }
}
