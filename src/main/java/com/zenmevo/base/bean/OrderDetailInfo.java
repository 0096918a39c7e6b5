package com.zenmevo.base.bean;

import com.zenmevo.base.dao.YipeiOrderDetailDB;

import java.util.List;

/**
 * 护士陪诊订单详情: 订单 record、续费 renew、订单进度 tracks、患者 member
 */
public class OrderDetailInfo extends BaseEntity {

	private YipeiOrderDetailDB record;
	private Renew renew;
	private List<Tracks> tracks;
	private Patient member;

	public YipeiOrderDetailDB getRecord() {
		return record;
	}

	public void setRecord(YipeiOrderDetailDB record) {
		this.record = record;
	}

	public Renew getRenew() {
		return renew;
	}

	public void setRenew(Renew renew) {
		this.renew = renew;
	}

	public List<Tracks> getTracks() {
		return tracks;
	}

	public void setTracks(List<Tracks> tracks) {
		this.tracks = tracks;
	}

	public Patient getMember() {
		return member;
	}

	public void setMember(Patient member) {
		this.member = member;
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

		public void setPayNot(String payNot) {
			this.payNot = payNot;
		}

		public String getPayYes() {
			return payYes;
		}

		public void setPayYes(String payYes) {
			this.payYes = payYes;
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

		public void setTrackStatusStr(String trackStatusStr) {
			this.trackStatusStr = trackStatusStr;
		}

		public String getServiceTrackDate() {
			return serviceTrackDate;
		}

		public void setServiceTrackDate(String serviceTrackDate) {
			this.serviceTrackDate = serviceTrackDate;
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

		public void setName(String name) {
			this.name = name;
		}

		public String getGender() {
			return gender;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public String getBirthday() {
			return birthday;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getIdCard() {
			return idCard;
		}

		public void setIdCard(String idCard) {
			this.idCard = idCard;
		}

		public String getSocialCard() {
			return socialCard;
		}

		public void setSocialCard(String socialCard) {
			this.socialCard = socialCard;
		}

		public String getAddressAbove() {
			return addressAbove;
		}

		public void setAddressAbove(String addressAbove) {
			this.addressAbove = addressAbove;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}
	}
}
