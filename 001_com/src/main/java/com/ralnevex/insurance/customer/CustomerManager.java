/*
 * Wraps the customer table of the local database: each method goes through the daoSession
 * inherited from BaseDbManager to load, count, look up, page or delete customer rows.
 * initEntityTable hands CustomerEntity to the inherited initTable. Most methods catch any
 * exception, print its stack trace and return null or nothing, while countCustomers lets
 * exceptions propagate to the caller.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import com.ralnevex.dao.CustomerDBEntityDao;

import java.util.List;

/**
 *
 * 客户操作类
 *
 */
public class CustomerManager extends BaseDbManager {
    /**
     * 初始化CustomerManager
     */
    public CustomerManager(Context context) {
        super(context);
    }

    public void initEntityTable(){
        initTable(CustomerEntity.class);
    }

    /**
     * 获取全部客户
     *
     * @return {@link CustomerEntity}
     */
    public List<CustomerEntity> getAllCustomers() {
        // Stays null if loadAll throws, so callers get null rather than an empty list on failure.
        List<CustomerEntity> customerDtos = null;
        try {
            customerDtos = daoSession.getCustomerDBEntityDao()
                    .loadAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customerDtos;
    }

    /**
     * 根据客户id删除客户
     */
    public void deleteByCustomerId(Long customerId) {
        try {
            // The id is concatenated into the statement text and run with execSQL, so this delete
            // goes straight to the database instead of through the entity DAO.
            String ql = "DELETE FROM CUSTOMER_DB_ENTITY WHERE " +
                    CustomerDBEntityDao.Properties.CustomerId.columnName + " = " + customerId;
            daoSession.getDatabase()
                    .execSQL(ql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询用户客户总数
     *
     * @return 客户数量
     */
    public long countCustomers() {

        return daoSession.getCustomerDBEntityDao()
                .queryBuilder().buildCount().count();
    }

    /**
     * 根据客户ID找存储中找客户
     *
     * @param customerId
     * @return {@link CustomerEntity}
     */
    public CustomerEntity findCustomerById(Long customerId) {
        try {
            List<CustomerEntity> customer = daoSession.getCustomerDBEntityDao()
                    .queryBuilder().where(CustomerDBEntityDao.Properties.CustomerId.eq(customerId))
                    .limit(1).build().list();
            // limit(1) keeps at most one row; an empty result, like an exception, yields null.
            return customer.isEmpty() ? null : customer.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 分页查询联系人客户
     */
    public List<CustomerEntity> queryContactCustomers(int limit, int offset) {
        List<CustomerEntity> dtos = null;
        try {
            // Rows are sorted by Id before limit and offset apply, so pages do not overlap; for
            // example limit 20 with offset 40 returns the 41st to 60th contact customers.
            dtos = daoSession.getCustomerDBEntityDao()
                    .queryBuilder().where(CustomerDBEntityDao.Properties.IsContactCustomer.eq(true))
                    .limit(limit)
                    .offset(offset)
                    .orderAsc(CustomerDBEntityDao.Properties.Id).build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dtos;
    }
}
