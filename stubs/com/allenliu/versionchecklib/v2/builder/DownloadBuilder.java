/*
 * Stand-in for CheckVersionLib (com.allenliu.versionchecklib, update check), not served by any registry:
 * the v2 download builder, which the app only names as a field type.
 */
package com.allenliu.versionchecklib.v2.builder;

/**
 * Empty, unlike the library's builder.
 */
public class DownloadBuilder {
}
