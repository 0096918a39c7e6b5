/*
 * Answers configuration lookups by key: SERVICE_ROOT and IMAGE_SEVICEROOT come from AppData when
 * it has a value, otherwise from the JVM system property that SETTINGS maps them to, and any other
 * key gives null.
 */
package com.zenmevo.yipeng.base.utils;

import android.content.Context;

import com.zenmevo.abase.AppData;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置读取：V2 的 Constant 通过 getConfig(key) 读取服务器地址等设置。
 * 服务器根地址与 YpApp 读取的是同一设置（系统属性 yipeng.server.root / yipeng.fileserver.root，
 * YpApp 把它们放进 AppData）；未配置的键（接口路径、第三方 app id 等）返回 null。
 */
public class IConfig {

	/** 配置键 -> 系统属性名 */
	private static final Map<String, String> SETTINGS = new HashMap<String, String>();

	static {
		SETTINGS.put("SERVICE_ROOT", "yipeng.server.root");
		SETTINGS.put("IMAGE_SEVICEROOT", "yipeng.fileserver.root");
	}

	private static Context sContext;

	private IConfig() {
	}

	public static void init(Context context) {
		// Keeps the application context, so this static field holds no Activity passed in.
		sContext = context.getApplicationContext();
	}

	public static String getConfig(String key) {
		// AppData wins over the system property; with AppData's server root null, SERVICE_ROOT
		// falls through to System.getProperty("yipeng.server.root"), which may itself be null.
		if ("SERVICE_ROOT".equals(key) && AppData.getInstance().getServerRootUri() != null) {
			return AppData.getInstance().getServerRootUri();
		}
		if ("IMAGE_SEVICEROOT".equals(key) && AppData.getInstance().getFileServerRootUri() != null) {
			return AppData.getInstance().getFileServerRootUri();
		}
		String property = SETTINGS.get(key);
		return property == null ? null : System.getProperty(property);
	}
}
