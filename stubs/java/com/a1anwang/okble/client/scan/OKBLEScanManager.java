/*
 * Plain stand-in for the OKBLE beacon scanner (com.a1anwang.okble, not served): the scan manager
 * type, which the app only declares a field of.
 */
package com.a1anwang.okble.client.scan;

public class OKBLEScanManager {
}
