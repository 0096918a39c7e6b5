/*
 * Three package-style strings held as public static fields; they are not final, so any code can
 * reassign them.
 */
package com.zenmevo.base.network.request;

public class VirtualRequestUrl {

	public static String BROADCAST_GK = "com.zenmevo";

	public static String BROADCAST_YP = "com.zenmevo.yp";

	public static String BROADCAST_UPDATE_VERSION = "com.zenmevo.pd.version";

}
