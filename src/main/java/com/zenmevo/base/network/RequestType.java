package com.zenmevo.base.network;

/**
 * The request types of the RequestKey2Type table.
 */
public class RequestType {
	public static final int INVALID = -1;
	public static final int POST = 1;
	public static final int POST_WITH_FILE = 2;
	public static final int GET = 3;
	public static final int POST_LECTURE = 4;
}
