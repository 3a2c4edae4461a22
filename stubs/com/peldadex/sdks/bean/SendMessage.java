// Stand-in for the scale / thermometer / blood pressure device SDK (package com.peldadex.sdks), which no
// registry serves: the app's own parts of it stay in the main tree; these are the missing parts, enough
// for the app to run without a device (scans find nothing, connections never come up).
package com.peldadex.sdks.bean;

/** A frame to write to the device: what it is for, the frame and the bytes actually sent. */
public class SendMessage {
    public String desc;
    public byte[] srcDatas;
    public byte[] sendDatas;
}
