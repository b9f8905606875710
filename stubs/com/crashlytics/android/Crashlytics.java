/*
 * Stand-in for the Crashlytics crash-report service, which is not rebuilt: it reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
