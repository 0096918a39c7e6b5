package com.zenmevo.base.bean;

/**
 * @description 即时通讯服务器的返回结果: 内容在 data 中, 是一个 JSON 字符串, 由调用方再解析
 */
public class DataEntity extends BaseEntity {

	private String data;

	public String getData() {
		return data;
	}
}
