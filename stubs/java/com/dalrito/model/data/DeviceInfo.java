/*
 * Stand-in for the vendor's device SDK (not served): device information; the app reads no member.
 */
package com.dalrito.model.data;

public class DeviceInfo {
}
