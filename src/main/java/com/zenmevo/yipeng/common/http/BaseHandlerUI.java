/*
 * Holds nothing but int constants used as numeric identifiers, in two families: upper-case names,
 * mostly ending in HANDLER, that take the values 1 to 118 in declaration order, and lower-case
 * names ending in code, spread over several numeric bands. Every field is public static final with
 * a constant initializer, so Java inlines each value into whichever class reads it. After changing
 * a number here, every class that reads it must be recompiled, or it keeps the old value. The
 * class declares no methods and no instance state.
 */
package com.zenmevo.yipeng.common.http;

/**
 * Abstract but with no abstract methods, so it cannot be instantiated. Its values are reached as
 * BaseHandlerUI.NAME or, from a subclass, by the bare name.
 */
public abstract class BaseHandlerUI  {
	/**
	 * The upper-case run starts here and counts up by one with no gaps through
	 * GET_PATIENT_BOOK_NUM_HANDLER at 118. These small values overlap the low lower-case codes
	 * further down, for example EXPERIENCE_HANDLER and login_code are both 4, and
	 * SENDVOICE_DOC_HANDLER2 and reg_send_msg_code are both 16. The two families therefore stay
	 * distinguishable only where they are not compared in the same place.
	 */
	public static final int TASK_NOTIFY_RETURN_DATA = 1;
	public static final int ALIPAY_SUCCESS_CODE = 2;
	public static final int ALIPAY_FAILED_CODE = 3;
	public static final int EXPERIENCE_HANDLER = 4;
	/**
	 * OUTPATIENT_WORKTIME (5) through SUBMIT_REGIST_HANDLER (9) match by name the codes in the
	 * 0x400000 band at a fixed offset of 4194300, for example 9 + 4194300 = 4194309 =
	 * submit_regist_code.
	 */
	public static final int OUTPATIENT_WORKTIME = 5;// 门诊时间
	public static final int SCHEDULE = 6;// 排班
	public static final int COMPLETEINFO_HANDLER = 7;// 完善信息
	public static final int REGIST_HANDLER = 8;// 去注册
	public static final int SUBMIT_REGIST_HANDLER = 9;// 提交注册信息
	/**
	 * From here through SENT_PHONENUMBERS_HANDLER (65), each handler's lower-case twin equals its
	 * value plus 2097149: GET_ALLDOC_HANDLER 10 gives get_alldoc_code 2097159, and
	 * SENDMESSAGE_DOC_HANDLER 12 gives sendmessage_doc_code 2097161. The relation is only a
	 * numbering pattern and nothing here computes one value from the other, so both numbers must
	 * be set by hand when adding a pair.
	 */
	public static final int GET_ALLDOC_HANDLER = 10; // 获取所有医生信息
	public static final int GET_UPDATE_ALLDOC_HANDLER = 11; // 获取所有医生信息
	public static final int SENDMESSAGE_DOC_HANDLER = 12; // 给医生发送消息
	public static final int SENDMESSAGE_2DOC_HANDLER = 13; // 转发消息
	public static final int SENDIMAGE_DOC_HANDLER = 14; // 给医生发送图片
	public static final int SENDVOICE_DOC_HANDLER = 15; // 给医生发送语音
	public static final int SENDVOICE_DOC_HANDLER2 = 16; // 给医生发送语音
	public static final int GETMESSAGE_DOC_TALK_HANDLER = 17; // 获取医生聊天消息
	public static final int CLEARUNREAD_HANDLER = 18; // 清除未读
	public static final int SENDMESSAGE_QUN_DOC_HANDLER = 19;
	public static final int DELETESCHEDULE_HANDLER = 20; // 删除排班
	public static final int SET_EMAIL_HANDLER = 21; // 设置emil
	public static final int SET_NAME_HANDLER = 22; // 设置姓名
	public static final int SET_INTRODATION_HANDLER = 23; // 设置简介
	public static final int SET_INTEREST_HANDLER = 24; // 设置专长
	public static final int SET_INFORMATION_HANDLER = 25; // 设置资料
	public static final int SET_DEPARMENT_RESULT_HANDLER = 26; // 设置科室
	public static final int SET_HOSPITAL_RESULT_HANDLER = 27; // 设置医院
	public static final int SET_JOB_RESULT_HANDLER = 28; // 设置职称
	public static final int SET_BIRTHDAY_HANDLER = 29; // 设置生日
	public static final int SET_GENDER_HANDLER = 30; // 设置性别
	public static final int GET_QUNMEMBER_HANDLER = 31; // 获取群成员
	public static final int GET_QUNREADNUM_HANDLER = 32; // 设置群未读数
	public static final int SENDMESSAGE_QUN_HANDLER = 33; // 群聊界面
	public static final int FIND_DOCTOR_LIST_HANDLER = 34; // 搜索界面
	public static final int FIND_DOCTOR_WORK_HANDLER = 35; // 搜索界面
	public static final int FIND_DOCTOR_STUDY_HANDLER = 36; // 搜索界面
	public static final int ADVICE_DOCTOR_LIST_HANDLER = 37; // 搜索界面
	public static final int CREATE_QUN_HANLDER = 38; // 创建群
	public static final int AGREE_REFERRAL_HANDLER = 39; // 同意转诊
	public static final int INFORMATION_LIST_HANDLER = 40; // 资讯列表
	public static final int YIPENGRIBAO_LIST_HANDLER = 41; // 医朋日报列表
	public static final int ME_MYGIFT_HANDLER = 42; // 我的礼物
	public static final int ME_MYMONEY_HANDLER = 43; // 我的財富
	public static final int WORK_LIST_HANDLER = 44; // 工作经历
	public static final int STUDY_LIST_HANLDER = 45; // 学习经历
	public static final int BANK_RQUEST_URL_HANDLER = 46; // 获取银行
	public static final int BANK_SAVE_URL_HANDLER = 47; // 保存银行
	public static final int BANK_LIST_URL_HANLDER = 48; // 获取银行列表
	public static final int DELETE_BLACK_HANDLER = 49; // 删除黑名单
	public static final int BLACK_LIST_HANDLER = 50; // 获取黑名单
	public static final int CHECK_VERSION_URL_HANDLER = 51; // 版本检测
	public static final int GET_STUDENT_HANDLER = 52; // 获取学生
	public static final int ADD_STUDY_HANDLER = 53; // 添加学习经历
	public static final int EDIT_STUDY_HANDLER = 54; // 编辑学习经历
	public static final int DELETE_STUDY_HANDLER = 55; // 删除学习经历
	public static final int EDIT_WORK_HANDLER = 56; // 编辑工作经历
	public static final int DELETE_WORK_HANDLER = 57; // 删除工作经历
	public static final int ADD_WORK_HANDLER = 58; // 添加工作经历
	public static final int GET_WORKER_HANDLER = 59; // 获取工作经历
	public static final int MODIFIPWD_URL_HANDLER = 60; // 修改密码
	public static final int DELETEDOC_URL_HANDLER = 61; // 删除医生
	public static final int EMPTYDOCMSG_URL_HANDLER = 62; // 清空医生消息
	public static final int ADD_DOCTOR_HANDLER = 63; // 添加医生
	public static final int ADD_AGREE_HANDLER = 64; // 添加同意
	public static final int SENT_PHONENUMBERS_HANDLER = 65; // 发送联系人
	public static final int ADD_QUN_MEMBER_HANDLER = 66; // 添加群成员
	public static final int QUNMEMBER_URL_AUTO_HANDLER = 66; // 群成员
	/**
	 * From QUN_NAME_URL_HANDLER (67) to the end of this run, the offset to the lower-case twin is
	 * 2097150 instead: 67 + 2097150 = 2097217 = qun_name_url_code, and 118 + 2097150 = 2097268 =
	 * get_patient_book_num_code.
	 */
	public static final int QUN_NAME_URL_HANDLER = 67; // 群名称
	public static final int EMPTYMSG_QUN_HANDLER = 68; // 清空群消息
	public static final int DELETE_QUN_HANDLER = 69; // 删除群
	public static final int DELETEALL_QUN_HANDLER = 70;
	public static final int DELETEMEMBER_URL_HANDLER = 71; // 删除成员
	public static final int FOLLOWADDTEMPLATE_ULR_HANDLER = 72;
	public static final int DELEFOLLOWDIT_ULR_HANDLER = 73;
	public static final int FOLLOWADIT2EMPLATE_ULR_HANDLER = 74;
	public static final int FOLLOWTEMPLATE_ULR_HANDLER = 75;
	public static final int SET_WORK_TIME_RUL_NEW_HANDLER = 76; // 设置门诊时间
	public static final int IGNOREQUEST_URL_HANDLER = 77;
	public static final int PROVINCELIST_URL_HANDLER = 78; // 获取省列表
	public static final int SCHOOLLIST_URL_HANDLER = 79; // 获取大学列表
	public static final int ZHUANYE_URL_HANDLER = 80; // 获取专业列表
	public static final int DEPARTMENT_BIG_URL_HANDLER = 81; // 获取科室大列表
	public static final int DEPARMENT_SMALL_URL_HANDLER = 82; // 获取科室小列表
	public static final int JOBLIST_URL_HANDLER = 83; // 获取职位列表
	public static final int CITYLIST_URL_HANDLER = 84; // 获取城市列表
	public static final int HOSPITALLIST_URL_HANDLER = 85; // 获取医院列表
	public static final int DELEFOLLOWPLAN_ULR_HANDLER = 86;
	public static final int GETREPLY_URL_HANDLER = 87; // 批量回复列表查询
	public static final int ADDREPLY_URL_HANLDER = 88; // 批量回复新增
	public static final int EDITREPLY_URL_HANDLER = 89; // 批量回复编辑
	public static final int MYSERVER_SETMONEY_HANDLER = 90; // 设置服务价格
	public static final int FORGETPWD_URL_HANDLER = 91; // 忘记密码
	public static final int RESETPWD_URL_YAN_HANDLER = 92; // 重置密码验证
	public static final int RESETPWD_URL_HANDLER = 93; // 重置密码
	public static final int ADDANSWERNUMBER_URL_HANDLER = 94; // 免费回答数
	public static final int EDITANSWERNUMBER_URL_HANLDER = 95; // 免费回答编辑数
	public static final int ANSWERNUMBER_URL_HANDLER = 96; // 免费回答数
	public static final int DELETEANSWERNMBER_URL_HANDLER = 97; // 免费回答删除
	public static final int DELETEMEDICA_URL_HANDLER = 98;
	public static final int EDITMEDICA_URL_HANDLER = 99;
	public static final int SETPRICE_URL_HANDLER = 100; // 定价
	public static final int REMINDPAY_URL_HANDLER = 101; // 提示付费
	public static final int UPDATECLIENTGROUP_URL_HANDLER = 102; // 修改分组信息
	public static final int GETCASEBOOK_URL_HANDLER = 103; // 获取病例
	public static final int ADDMEDICAL_URL_HANDLER = 104; // 添加病例
	public static final int FREECALL_URL_HANDLER = 105; // 免费通话
	public static final int SELPRICE_URL_HANDLER = 106; // 选择价格
	public static final int ADDSCHED_URL_HANDLER = 107; // 添加排班
	public static final int EDITSCHED_URL_HANDLER = 108; // 修改排班
	public static final int DELEFOLLOW_ULR_HANDLER = 109;
	public static final int DELETE_ONE_MSG_DOC_HANDLER = 110; // 删除一条消息，医生
	public static final int DELETE_ONE_MSG_HANDLER = 111; // 删除一条消息，患者
	public static final int DELETE_ONE_MSG_QUN_HANDLER = 112; // 删除一条消息，群消息
	public static final int GET_PATIENT_SERVICE_HANDLER = 113; // 获取患者套餐
	public static final int GET_DOC_PAY_PLUS_HANDLER = 114; // 获取医生加号费用
	public static final int GET_DOC_PATIENT_PLUS_INFO_HANDLER = 115; // 获取医生患者加号详情
	public static final int SET_NOTIFY_PATIENT_FOR_PLUS_HANDLER = 116; // 加号提醒患者
	public static final int GET_NUM_BY_TIME_HANDLER = 117; // 根据时间获取号数
	public static final int GET_PATIENT_BOOK_NUM_HANDLER = 118; // 患者预约号数

	/**
	 * The lower-case codes fall into bands: a low group of small values built mostly from powers
	 * of two, 20000 to 20019, 30000 to 30035, 2097152 (0x200000) upward, and 4194304 (0x400000) to
	 * 4194309. Declarations are interleaved rather than sorted, so check that a number is unused
	 * across the whole list before giving it to a new code.
	 */
	public static final int GET_CASE_DETAIL_code = 20002;
	/**
	 * Band at 0x400000 = 4194304: gethistory_doclist_code is +0, outpatient_worktime_code +1,
	 * schedule_code +2, completeinfo_code +3, regist_code +4 and submit_regist_code +5, so 4194308
	 * = 4194304 + 4.
	 */
	public static final int regist_code = 4194308;
	public static final int submit_regist_code = 4194309;
	public static final int outpatient_worktime_code = 4194305;
	/**
	 * 0x1000 is 4096, a power of two in the low group alongside 0x2000 (8192) and 0x8000 (32768).
	 */
	public static final int getalipay_params_code = 0x1000;
	public static final int schedule_code = 4194306;
	public static final int send_file_code = 0x8000;
	public static final int completeinfo_code = 4194307;
	public static final int getconsult_list_code = 0x2000;
	public static final int getconsult_list_refresh_code = 0x4000;
	public static final int getconsult_detail_code = 0x4000;
	/**
	 * 0x4001 and 0x4002 are 16385 and 16386, one and two above the power of two 0x4000 = 16384.
	 */
	public static final int getconsult_answer_code = 0x4001;
	public static final int getconsult_unread = 0x4002; // 未读消息数
	public static final int reg_send_msg_code = 16;
	public static final int reg_get_group_code = 17;
	/**
	 * The low group uses mostly powers of two: 4, 8, 16, 32, 64, 128, 0x100 = 256, 512, 1024 and
	 * 2048. A few values sit one above a power, such as experience_code 5 = 4 + 1,
	 * reg_get_group_code 17 = 16 + 1 and getdoc_express_info_code 513 = 512 + 1.
	 */
	public static final int login_code = 4;
	public static final int experience_code = 5;
	public static final int reg_verify_username = 8;
	public static final int reg_switchBusy_code = 32;
	/**
	 * In the 20000 band, each value from 20000 through 20019 appears exactly once, scattered
	 * through the file, from getgreoup_code at 20000 to getcases_code at 20019.
	 */
	public static final int create_userphone_code = 20001; // 用户注册接口
	public static final int forget_send_msg_code = 64;
	public static final int forget_submit_code = 128;
	public static final int getdoclist_code = 0x100;
	public static final int getdoc_detail_code = 512;
	public static final int getdoc_express_info_code = 513;
	public static final int getdoc_comment_code = 1024;
	public static final int arbitrate_code = 20007;
	public static final int confirmfinish_code = 20008;
	public static final int consult_create_code = 2048;
	public static final int getexpresses_code = 20003;
	public static final int cancelarbitrate_code = 20009;
	public static final int cancelexpress_code = 20004;
	public static final int editexpress_code = 20005;
	public static final int cancel_code = 20006;
	/**
	 * Band at 0x200000 = 2097152: cancel_consult_code is +0, pay_consult_code +1,
	 * finish_consult_code +2 (0x200002 = 2097154) and comment_consult_code +3. The band continues
	 * upward to doctor_evaluate_url_code at 2097269 = 2097152 + 117.
	 */
	public static final int cancel_consult_code = 2097152;
	public static final int arbitrate_consult_code = 2097156;
	public static final int submit_arbitrate_reason_code = 2097158;
	public static final int cancel_arbitrate_consult_code = 2097157;
	public static final int pay_consult_code = 2097153;
	public static final int finish_consult_code = 0x200002;
	public static final int comment_code = 20010;
	public static final int comment_consult_code = 2097155;
	public static final int getgreoup_code = 20000;
	/**
	 * The declarations from here mostly follow the order of the upper-case run, so the twin
	 * offsets can be checked by reading both lists side by side. get_alldoc_code is the first code
	 * in the run that uses the 2097149 offset.
	 */
	public static final int get_alldoc_code = 2097159;
	public static final int get_update_alldoc_code = 2097160;
	public static final int sendmessage_doc_code = 2097161;
	public static final int sendmessage_2doc_code = 2097162;
	public static final int create_qun_code = 2097187;
	public static final int sendimage_doc_code = 2097163;// 发送图片
	/**
	 * qunmember_url_auto_code and qun_name_url_code (2097216, 2097217) are declared here, well
	 * ahead of their numeric neighbours 2097215 and 2097218.
	 */
	public static final int qunmember_url_auto_code = 2097216;// 群成员
	public static final int qun_name_url_code = 2097217;// 群名称
	public static final int sendvoice_doc_code = 2097164;// 发送语音
	public static final int sendvoice_doc_code2 = 2097165;
	public static final int getmessage_doc_talk_code = 2097166;
	public static final int clearunread_code = 2097167;// 清除未读
	public static final int sendmessage_qun_doc_code = 2097168;
	public static final int deleteschedule_code = 2097169;
	public static final int set_name_code = 2097171;
	public static final int set_introdation_code = 2097172;
	public static final int information_list_code = 2097189;
	public static final int yipengribao_list_code = 2097190;
	public static final int me_mygift_code = 2097191;
	public static final int me_mymoney_code = 2097192;
	public static final int work_list_code = 2097193;
	public static final int study_list_code = 2097194;
	public static final int bank_rquest_url_code = 2097195;// 银行卡信息
	public static final int bank_save_url_code = 2097196; // 保存银行卡信息
	public static final int bank_list_url_code = 2097197;
	public static final int black_list_code = 2097199;
	public static final int delete_black_code = 2097198;
	public static final int get_student_code = 2097201;
	public static final int check_version_url_code = 2097200; // 版本检测
	public static final int add_study_code = 2097202;
	public static final int edit_study_code = 2097203;
	public static final int delete_study_code = 2097204;
	public static final int edit_work_code = 2097205;
	public static final int delete_work_code = 2097206;
	public static final int add_work_code = 2097207;
	public static final int get_worker_code = 2097208;
	public static final int modifipwd_url_code = 2097209; // 修改密码
	/**
	 * delete_qun_code (2097219) is declared out of numeric order, between 2097209 and 2097174. The
	 * same holds for set_email_code through set_gender_code further down (2097170 to 2097179), so
	 * a free value cannot be found by assuming sorted order.
	 */
	public static final int delete_qun_code = 2097219; // 删除群
	public static final int set_information_code = 2097174;
	public static final int emptydocmsg_url_code = 2097211;
	public static final int deletedoc_url_code = 2097210;
	public static final int add_doctor_code = 2097212;
	public static final int add_agree_code = 2097213;
	public static final int sent_phonenumbers_code = 2097214;
	public static final int add_qun_member_code = 2097215;
	public static final int emptymsg_qun_code = 2097218;
	public static final int deletemember_url_code = 2097221;
	public static final int deleteall_qun_code = 2097220;
	public static final int followaddtemplate_ulr_code = 2097222;
	public static final int delefollowdit_ulr_code = 2097223;
	public static final int followadit2emplate_ulr_code = 2097224;
	public static final int followtemplate_ulr_code = 2097225;
	public static final int set_work_time_rul_new_code = 2097226; // 设置门诊时间
	public static final int ignorequest_url_code = 2097227;
	public static final int provincelist_url_code = 2097228; // 获取省
	public static final int schoollist_url_code = 2097229; // 获得大学列表
	public static final int zhuanye_url_code = 2097230; // 获取医生专业列表
	public static final int department_big_url_code = 2097231; // 获取科室大类
	public static final int deparment_small_url_code = 2097232; // 科室小类
	public static final int joblist_url_code = 2097233; // 获取职称列表
	public static final int citylist_url_code = 2097234; // 获取城市列表
	public static final int hospitallist_url_code = 2097235; // 医院列表
	public static final int delefollowplan_ulr_code = 2097236;
	public static final int getreply_url_code = 2097237; // 批量回复列表查询
	public static final int addreply_url_code = 2097238; // 批量回复新增
	public static final int editreply_url_code = 2097239; // 批量回复编辑
	public static final int myserver_setmoney_code = 2097240; // 设置服务价格
	public static final int forgetpwd_url_code = 2097241; // 忘记密码
	public static final int resetpwd_url_yan_code = 2097242; // 重置密码验证
	public static final int resetpwd_url_code = 2097243; // 重置密码
	public static final int addanswernumber_url_code = 2097244; // 免费回答数
	public static final int editanswernumber_url_code = 2097245; // 免费回答编辑数
	public static final int answernumber_url_code = 2097246; // 免费回答获得数
	public static final int deleteanswernmber_url_code = 2097247; // 免费回答删除
	public static final int deletemedica_url_code = 2097248;
	public static final int editmedica_url_code = 2097249;
	public static final int setprice_url_code = 2097250; // 设置价格
	public static final int remindpay_url_code = 2097251; // 提示付费
	public static final int updateclientgroup_url_code = 2097252; // 修改分组
	public static final int getcasebook_url_code = 2097253; // 获取病例
	public static final int addmedical_url_code = 2097254; // 添加病例
	public static final int freecall_url_code = 2097255; // 免费通话
	public static final int selprice_url_code = 2097256; // 选择价格
	public static final int addsched_url_code = 2097257; // 添加排班
	public static final int editsched_url_code = 2097258; // 修改排班
	public static final int delefollow_ulr_code = 2097259;
	public static final int delete_one_msg_doc_code = 2097260; // 删除一条消息，医生
	public static final int delete_one_msg_code = 2097261; // 删除一条消息，患者
	public static final int delete_one_msg_qun_code = 2097262; // 删除一条消息，群消息
	public static final int get_patient_service_code = 2097263; // 获取患者套餐
	public static final int get_doc_pay_plus_code = 2097264; // 获取医生加号费用
	public static final int get_doc_patient_plus_info_code = 2097265; // 获取医生患者加号详情
	public static final int set_notify_patient_for_plus_code = 2097266; // 加号提醒患者
	public static final int get_num_by_time_code = 2097267; // 根据时间获取号数
	public static final int get_patient_book_num_code = 2097268; // 患者预约号数
	/**
	 * One past get_patient_book_num_code. Unlike its neighbours, it has no upper-case counterpart
	 * in this class, since the upper-case run stops at 118.
	 */
	public static final int doctor_evaluate_url_code = 2097269; // 医生评价
	public static final int set_job_result_code = 2097177;
	public static final int set_hospital_result_code = 2097176;
	public static final int set_deparment_result_code = 2097175;
	public static final int set_interest_code = 2097173;
	public static final int set_email_code = 2097170;
	public static final int set_gender_code = 2097179;
	public static final int set_birthday_code = 2097178;
	public static final int get_qunmember_code = 2097180;
	public static final int get_qunreadnum_code = 2097181;
	public static final int sendmessage_qun_code = 2097182;
	/**
	 * Belongs to the 20000 band (20011), not to the 0x200000 band declared around it.
	 */
	public static final int modifypersonalinfo_code = 20011;
	public static final int find_doctor_list_code = 2097183; // 搜索
	public static final int find_doctor_work_code = 2097184; // 搜索
	public static final int find_doctor_study_code = 2097185; // 搜索
	public static final int advice_doctor_list_code = 2097186; // 搜索
	public static final int agree_referral_code = 2097188; // 同意转诊
	/**
	 * In the 30000 band, every value from 30000 through 30035 appears exactly once, but out of
	 * order: 30035 and 30018 to 30031 are declared before 30003 to 30017. Check the whole band
	 * before picking a new number.
	 */
	public static final int patient_sentmsg_code = 30000;// 回复患者
	public static final int patientall_sentmsg_code = 30001;
	public static final int patient_info_code = 30002;

	public static final int otherdoc_info_code = 30035;
	public static final int patient_sentimg_code = 30018; // 给患者发图片
	public static final int patientall_sentimg_code = 30019;
	public static final int patientall_sentvoice_code = 30020;
	public static final int patient_sentvoice_code = 30021;
	public static final int patient_deletereply_code = 30022;
	public static final int patient_uploadCase_code = 30023;
	public static final int patient_modifiHead_code = 30024;
	public static final int patient_renzheng_code = 30025;
	public static final int patient_allMessage_code = 30026;
	public static final int doctor_sentimg_code = 30027;
	public static final int doctor_sentvoice_code = 30028;
	public static final int qun_sentimg_code = 30029;
	public static final int qun_sentvoice_code = 30030;
	public static final int doctor_zhuan_code = 30031;
	public static final int patient_emptyMsg_code = 30003;
	public static final int patient_black_code = 30004;
	public static final int patient_delete_code = 30005;
	public static final int patient_msgremind_code = 30006;
	public static final int patient_submintNameAndDesc_code = 30007;
	public static final int patient_deletegroup_code = 30008;
	public static final int patient_editgroup_code = 30009;
	public static final int patient_addgroup_code = 30010;
	public static final int patient_addpatient_code = 30011;
	public static final int patient_takeNum_code = 30012;
	public static final int patient_noTakeNum_code = 30013;
	public static final int patient_AllBiaoqian_code = 30014;
	public static final int patient_DeleteBiaoqian_code = 30015;
	public static final int patient_SetAllBiaoqian_code = 30016;

	public static final int patient_AddAllBiaoqian_code = 30017;
	public static final int jiahao_main_code = 30032;
	public static final int jiahao_bianji_code = 30033;
	public static final int jiahao_shezhi_code = 30034;
	/**
	 * Declared last but forms the base of the 0x400000 band, 4194304 = 2^22, which regist_code and
	 * its neighbours extend.
	 */
	public static final int gethistory_doclist_code = 4194304;
	public static final int getcases_code = 20019;
	public static final int getpersonalinfo_code = 20012;
	public static final int getheadpicture_code = 20013;
	public static final int getversion_code = 20018;
	public static final int feedback_code = 20017;
	public static final int modifypasswd_code = 20014;
	public static final int changephonenum_code = 20015;
	public static final int resetphonenum_code = 20016;

}
