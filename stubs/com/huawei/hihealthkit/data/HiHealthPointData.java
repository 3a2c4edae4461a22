// Stand-in for com.huawei.hihealthkit.data.HiHealthPointData of the Huawei Health Kit (not served by Maven Central):
// one value at a time, such as a day's steps.
package com.huawei.hihealthkit.data;

public class HiHealthPointData extends HiHealthData {
    private final int value;

    public HiHealthPointData(int type, int value, long startTime, long endTime) {
        this.type = type;
        this.value = value;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getValue() {
        return value;
    }
}
