/*
 * Holds one specialized record's full details: ids, an edit flag, the patient's contact and
 * daily-routine fields, the clinical text fields, images, a follow-up flag with its time, and a
 * list of follow-up entries. The identity and patient fields are read-only. diseaseStatus,
 * solution, suggest, effect, images, healthTrack and trackTime have setters, so a caller can edit
 * the clinical part in place before passing the object on. The nested trackTimeBean pairs each
 * follow-up time string with an int completion flag.
 */
package com.zenmevo.base.bean;

import java.util.List;

/**
 * 专科病历本的一条病例详情: 患者信息 (姓名、性别 1 男、电话、邮箱、作息和运动时间)、病情状态、处理方式、医生建议、
 * 治疗效果、图片 (逗号分隔)、是否随访 healthTrack 和随访时间、随访记录 trackList, canEdit 表示本人能否编辑
 */
public class SpecializedBookDetailsInfo extends BaseEntity {

	private int medicalId;
	private int doctorId;
	/**
	 * An int flag, not a boolean; a missing value reads 0.
	 */
	private int canEdit;
	private String name;
	private int gender;
	private String phone;
	private String email;
	private String workTime;
	private String exerciseTime;
	private String diseaseStatus;
	private String solution;
	private String suggest;
	private String effect;
	/**
	 * Several image references are packed into this one string rather than a list, and nothing
	 * here splits or joins them.
	 */
	private String images;
	private int healthTrack;
	private String trackTime;
	private List<trackTimeBean> trackList;

	public int getMedicalId() {
		return medicalId;
	}

	public int getDoctorId() {
		return doctorId;
	}

	public int getCanEdit() {
		return canEdit;
	}

	public String getName() {
		return name;
	}

	public int getGender() {
		return gender;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getWorkTime() {
		return workTime;
	}

	public String getExerciseTime() {
		return exerciseTime;
	}

	public String getDiseaseStatus() {
		return diseaseStatus;
	}

	public void setDiseaseStatus(String diseaseStatus) {
		this.diseaseStatus = diseaseStatus;
	}

	public String getSolution() {
		return solution;
	}

	public void setSolution(String solution) {
		this.solution = solution;
	}

	public String getSuggest() {
		return suggest;
	}

	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}

	public String getEffect() {
		return effect;
	}

	public void setEffect(String effect) {
		this.effect = effect;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public int getHealthTrack() {
		return healthTrack;
	}

	public void setHealthTrack(int healthTrack) {
		this.healthTrack = healthTrack;
	}

	public String getTrackTime() {
		return trackTime;
	}

	public void setTrackTime(String trackTime) {
		this.trackTime = trackTime;
	}

	public List<trackTimeBean> getTrackList() {
		return trackList;
	}

	/**
	 * 一次随访: 时间和是否完成 (0 未完成)
	 */
	public static class trackTimeBean {
		private String trackRecordsTime;
		/**
		 * Reads 0 when the source omits it.
		 */
		private int trackRecordsComplete;

		public String getTrackRecordsTime() {
			return trackRecordsTime;
		}

		public int getTrackRecordsComplete() {
			return trackRecordsComplete;
		}
	}
}
