package com.zenmevo.base.bean;

/**
 * @description 版本检查结果 (服务器字段名为 verison)
 */
public class VersionEntity extends BaseEntity {

	private Version verison;

	public Version getVerison() {
		return verison;
	}

	public void setVerison(Version verison) {
		this.verison = verison;
	}

	/**
	 * 最新版本: 版本号、版本名、更新说明、下载地址、是否强制更新 (1 = 强制)
	 */
	public static class Version {
		private int versioncode;
		private String versionname;
		private String content;
		private String url;
		private int isforce;

		public int getVersioncode() {
			return versioncode;
		}

		public void setVersioncode(int versioncode) {
			this.versioncode = versioncode;
		}

		public String getVersionname() {
			return versionname;
		}

		public void setVersionname(String versionname) {
			this.versionname = versionname;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public int getIsforce() {
			return isforce;
		}

		public void setIsforce(int isforce) {
			this.isforce = isforce;
		}
	}
}
