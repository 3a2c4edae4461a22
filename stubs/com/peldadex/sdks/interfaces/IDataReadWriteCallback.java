// Stand-in for the scale / thermometer / blood pressure device SDK (package com.peldadex.sdks), which no
// registry serves: the app's own parts of it stay in the main tree; these are the missing parts, enough
// for the app to run without a device (scans find nothing, connections never come up).
package com.peldadex.sdks.interfaces;

/** Told of the bytes the device sends and the bytes written to it. */
public interface IDataReadWriteCallback {
    void onCharacteristicChanged(byte[] value);

    void writeData(byte[] value);
}
