// Stand-in for com.huawei.hihealthkit.HiHealthDataQueryOption of the Huawei Health Kit (not served by Maven Central).
package com.huawei.hihealthkit;

public class HiHealthDataQueryOption {
    public int limit;
    public int offset;
    public int order;
}
