/*
 * Plain stand-in for the OKBLE beacon scanner (com.a1anwang.okble, not served): a beacon in range.
 * The app only names the type, in the ranging callback that this stand-in never makes.
 */
package com.a1anwang.okble.beacon;

public class OKBLEBeacon {
}
