// Stand-in for the step counter library (com.ralnevex.step.lib, not in the tree and not served): one day's
// steps waiting for upload, as the service's JSON lists them.
package com.ralnevex.step.lib;

public class TodayStepData {
    public String uploadDate = "";
    public long step;
}
