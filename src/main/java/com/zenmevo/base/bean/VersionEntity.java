/*
 * The field and its getter keep the spelling verison. The nested Version holds an int code, a
 * name, text, a url and an int force flag, all of them read-only.
 */
package com.zenmevo.base.bean;

/**
 * @description 版本检查结果 (服务器字段名为 verison)
 */
public class VersionEntity extends BaseEntity {

	private Version verison;

	public Version getVerison() {
		return verison;
	}

	/**
	 * 最新版本: 版本号、版本名、更新说明、下载地址、是否强制更新 (1 = 强制)
	 */
	public static class Version {
		private int versioncode;
		private String versionname;
		private String content;
		private String url;
		/**
		 * Reads 0 when absent.
		 */
		private int isforce;

		public int getVersioncode() {
			return versioncode;
		}

		public String getVersionname() {
			return versionname;
		}

		public String getContent() {
			return content;
		}

		public String getUrl() {
			return url;
		}

		public int getIsforce() {
			return isforce;
		}
	}
}
