// Stand-in for the photo view library's gesture callback (not served): what a TouchGestureListener
// (the library's gesture detector, shipped under the app's package) reports to; no member is called.
package com.ralnevex.insurance.customer;

public interface GestureCallback {
}
