// Stand-in for com.huawei.hihealthkit.data.HiHealthData of the Huawei Health Kit (not served by Maven Central): one
// record over a time span.
package com.huawei.hihealthkit.data;

public class HiHealthData {
    protected int type;
    protected long startTime;
    protected long endTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
