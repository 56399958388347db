/*
 * Stand-in for the vendor's ideabuslibrary (not served): the base class that Util/AppUtil extends.
 * The app uses no member of it.
 */
package com.dalrito.ideabuslibrary.util;

public class BaseUtils {
}
