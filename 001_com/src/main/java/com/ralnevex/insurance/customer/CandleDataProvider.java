package com.ralnevex.insurance.customer;

/**
 * 烛台图形数据提供器接口
 * 
 *
 */
public interface CandleDataProvider extends ChartDataProvider {

    /**
     * 返回蜡烛数据图表的数据对象
     */
    CandleData getCandleData();
}
