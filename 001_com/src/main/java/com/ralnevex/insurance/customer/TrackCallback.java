/*
 * Callback for the CLS producer. It holds a ClsTrackService, an attributes map and a tag given at
 * construction, and declares no methods of its own.
 */
package com.ralnevex.insurance.customer;

import com.tencent.qcloud.track.service.ClsTrackService;
import com.tencentcloudapi.cls.android.producer.Callback;

import java.util.Map;

public final class TrackCallback implements Callback {
    public final ClsTrackService service;
    public final Map attributes;
    public final String tag;

    public TrackCallback(ClsTrackService cls,
                         Map map, String str) {
        this.service = cls;
        this.attributes = map;
        this.tag = str;
    }
}
