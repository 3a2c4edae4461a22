// Stand-in for the scale / thermometer / blood pressure device SDK (package com.peldadex.sdks), which no
// registry serves: the app's own parts of it stay in the main tree; these are the missing parts, enough
// for the app to run without a device (scans find nothing, connections never come up).
package com.peldadex.sdks.models.products.bpm;

/** Builds the frames written to a blood pressure monitor; the commands in use are built by BpmProduct. */
public class BPMBytesMake {
}
