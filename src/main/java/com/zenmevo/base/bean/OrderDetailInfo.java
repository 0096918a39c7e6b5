/*
 * Groups one escort order's details: a stored order record from the dao package, a pair of renewal
 * notes, a list of progress steps and the patient's personal data. Every field is only read
 * through a getter, and the class never assigns them, so any part missing from its source stays
 * null. All text values, including dates, birthday and gender, are kept as strings, and no parsing
 * or formatting happens here.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.dao.YipeiOrderDetailDB;

import java.util.List;

/**
 * 护士陪诊订单详情: 订单 record、续费 renew、订单进度 tracks、患者 member
 */
public class OrderDetailInfo extends BaseEntity {

	private YipeiOrderDetailDB record;
	private Renew renew;
	/**
	 * Steps stay in the order supplied; nothing here sorts them by serviceTrackDate.
	 */
	private List<Tracks> tracks;
	private Patient member;

	public YipeiOrderDetailDB getRecord() {
		return record;
	}

	public Renew getRenew() {
		return renew;
	}

	public List<Tracks> getTracks() {
		return tracks;
	}

	public Patient getMember() {
		return member;
	}

	/**
	 * 续费情况: 未支付和已支付的续费说明
	 */
	public static class Renew {
		private String payNot;
		private String payYes;

		public String getPayNot() {
			return payNot;
		}

		public String getPayYes() {
			return payYes;
		}
	}

	/**
	 * 订单进度的一步: 状态说明和时间
	 */
	public static class Tracks {
		private String trackStatusStr;
		private String serviceTrackDate;

		public String getTrackStatusStr() {
			return trackStatusStr;
		}

		public String getServiceTrackDate() {
			return serviceTrackDate;
		}
	}

	/**
	 * 就诊的患者: 姓名、性别、出生日期、电话、身份证号、医保卡号、地址、病情描述
	 */
	public static class Patient {
		private String name;
		private String gender;
		private String birthday;
		private String phone;
		private String idCard;
		private String socialCard;
		private String addressAbove;
		private String description;

		public String getName() {
			return name;
		}

		public String getGender() {
			return gender;
		}

		public String getBirthday() {
			return birthday;
		}

		public String getPhone() {
			return phone;
		}

		public String getIdCard() {
			return idCard;
		}

		public String getSocialCard() {
			return socialCard;
		}

		public String getAddressAbove() {
			return addressAbove;
		}

		public String getDescription() {
			return description;
		}
	}
}
