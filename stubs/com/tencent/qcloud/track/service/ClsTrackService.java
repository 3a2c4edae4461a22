// Stand-in for com.tencent.qcloud.track.service.ClsTrackService of the Tencent Cloud SDK (not served by Maven
// Central): the log-reporting service; nothing is reported.
package com.tencent.qcloud.track.service;

public class ClsTrackService {
}
