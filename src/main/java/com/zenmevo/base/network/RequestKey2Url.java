package com.zenmevo.base.network;

import com.zenmevo.abase.AppData;

/**
 *
 * 请求编码与URL之间的关系
 *
 */
public class RequestKey2Url {
	private static RequestKey2Url instance;
	private static String[] map;

	private RequestKey2Url() {
		init();
	}

	public static RequestKey2Url getInstance() {
		if (instance == null) {
			instance = new RequestKey2Url();
		}
		return instance;
	}

	public String getUrl(int key) {
		if (key >= 0 && key < map.length) {
			return toServerRoot(map[key]);
		}
		return null;
	}

	/**
	 * 设置了服务器根地址（AppData.getServerRootUri）时，用它替换地址中的协议和主机
	 */
	public static String toServerRoot(String url) {
		String root = AppData.getInstance().getServerRootUri();
		return (url == null || root == null) ? url : url.replaceFirst("^https?://[^/]+/*", root.replaceFirst("/*$", "/"));
	}


	private void init() {
		map = new String[400];
		for (int i = 0; i < map.length; i++) {
			map[i] = null;
		}

		map[20] = "http://service.medlink.example/p?service=doctorperson&operation=changephone";
		map[21] = "http://service.medlink.example/g?service=nurseperson&operation=jobtitlelist";
		//点赞
		map[22] = "http://service.medlink.example/g?service=specialistdoctor&operation=clubClickAssist";
 		map[23] = "http://im.medlink.example/p?service=prvdocchat&operation=sessionMessageListYipeng";
		map[24] = "http://service.medlink.example/p?service=doctorperson&operation=abandonchoose";
		map[25] = "http://service.medlink.example/p?service=doctorclient&operation=editgroup";
		map[26] = "http://service.medlink.example/wap/agreementpz.html";
		map[27] = "http://service.medlink.example/p?service=doctorqun&operation=joinqun";
		map[28] = "http://service.medlink.example/p?service=doctorperson&operation=chooseyipenghao";
		map[29] = "http://service.medlink.example/g?service=doctorplus&operation=getPlusStatus";
		map[30] = "http://service.medlink.example/p?service=doctorperson&operation=editinterest";
		map[31] = "http://service.medlink.example/p?service=accompanying&operation=accompanyingdetail";
		map[32] = "http://service.medlink.example/p?service=doctorperson&operation=switchbusy";
		map[33] = "http://service.medlink.example/p?service=doctorperson&operation=addanswerphone";
		map[34] = "http://service.medlink.example/g?service=doctorfriend&operation=friendlist";
		map[35] = "http://service.medlink.example/g?service=doctortool&operation=setclinictime";
		//博主话题
		map[36] = "http://service.medlink.example/g?service=specialistdoctor&operation=clubContentDetail";
		map[37] = "http://service.medlink.example/g?service=doctorfriend&operation=addfriend";
		map[38] = "http://service.medlink.example/p?service=doctortool&operation=edittemplate";
		map[39] = "http://service.medlink.example/p?service=accompanying&operation=remindrenewpay";
		map[40] = "http://service.medlink.example/g?service=doctorfriend&operation=searchcolleague";
		map[41] = "http://service.medlink.example/p?service=doctorschedule&operation=editclientschedule";
		map[42] = "http://service.medlink.example/p?service=doctorperson&operation=editgender";
		map[43] = "http://service.medlink.example/g?service=doctorschedule&operation=editdoctorphoneconsulttime";
		map[44] = "http://service.medlink.example/g?service=doctorperson&operation=joblist";
		map[45] = "http://service.medlink.example/p?service=doctorqun&operation=getnewestmessage";
		map[46] = "http://service.medlink.example/p?service=accompanying&operation=editmedicalrecordremark";
		map[47] = "http://service.medlink.example/p?service=doctorperson&operation=addjob";
		map[48] = "http://service.medlink.example/p?service=doctorfriend&operation=getnewestmessage";
		map[49] = "http://service.medlink.example/p?service=doctorfriend&operation=deleteonemessage";
		map[50] = "http://service.medlink.example/p?service=doctorperson&operation=regist";
		map[51] = "http://service.medlink.example/p?service=specialistdoctor&operation=doctorDeletComment";
		map[52] = "http://service.medlink.example/p?service=nursechat&operation=emptymessage";
		map[53] = "http://service.medlink.example/p?service=doctorperson&operation=deletejob";
		map[54] = "http://service.medlink.example/g?service=doctorfriend&operation=deletefriend";
		map[55] = "http://service.medlink.example/p?service=nurseperson&operation=invitelist";
		map[56] = "http://service.medlink.example/g?service=nurseperson&operation=getchangephonecode";
		map[57] = "http://service.medlink.example/p?service=nurseperson&operation=perfectinfo";
		map[58] = "http://service.medlink.example/g?service=accompanying&operation=getrenewinfo";
		map[59] = "http://service.medlink.example/g?service=specialistdoctor&operation=clubReply";
		map[60] = "http://service.medlink.example/p?service=doctorperson&operation=updatealipayinfo";
		map[61] = "http://service.medlink.example/p?service=nurseperson&operation=registerauthinfo";
		map[62] = "http://service.medlink.example/p?service=doctorqun&operation=addqun";
		map[63] = "http://service.medlink.example/p?service=doctorclient&operation=setpricenew";
		map[64] = "http://service.medlink.example/p?service=accompanying&operation=renewcancel";
		map[65] = "http://service.medlink.example/g?service=nurseperson&operation=getchangephonecode";
		map[66] = "http://service.medlink.example/p?service=doctorqun&operation=dismissqun";
		map[67] = "http://service.medlink.example/g?service=doctorperson&operation=schoollist";
		map[68] = "http://service.medlink.example/p?service=doctorperson&operation=editpasswd";
		map[69] = "http://service.medlink.example/p?service=nurseperson&operation=changephone";
		map[70] = "http://service.medlink.example/p?service=doctorperson&operation=abandonchoose";
		map[71] = "http://service.medlink.example/p?service=doctorperson&operation=editdescription";
		map[72] = "http://service.medlink.example/g?service=nurseperson&operation=resetpasswd";
		map[73] = "http://service.medlink.example/p?service=nurseperson&operation=editbirthday";
		map[74] = "http://service.medlink.example/wap/withdrawcashrule.html";
		map[75] = "http://service.medlink.example/p?service=nurseperson&operation=deletealipay";
		map[76] = "http://service.medlink.example/g?service=doctorfriend&operation=search";
		map[77] = "http://im.medlink.example/p?service=prvdocchat&operation=updateSessionTopicNameYipeng";
		map[78] = "http://service.medlink.example/p?service=accompanying&operation=getservicesummary";
		map[79] = "http://service.medlink.example/wap/appdoctor/friendinfo.jsp?doctorid=";
		map[80] = "http://service.medlink.example/g?service=accompanying&operation=getNewServicePlan";
		map[81] = "http://service.medlink.example/p?service=nurseperson&operation=editgender";
		map[82] = "http://service.medlink.example/g?service=doctorperson&operation=experiencelogin";
		map[83] = "http://service.medlink.example/p?service=doctorfriend&operation=getfriendinfo";
		map[84] = "http://service.medlink.example/p?service=doctorclient&operation=clientlist";
		map[85] = "http://service.medlink.example/p?service=doctorqun&operation=deleteonemessage";
		map[86] = "http://service.medlink.example/wap/nurseevaluationlist.jsp";
		map[87] = "http://service.medlink.example/g?service=doctortool&operation=clinictime";
		map[88] = "http://service.medlink.example/g?service=nurseperson&operation=nurseChaperonageInfo";
		map[89] = "http://im.medlink.example/p?service=prvdocchat&operation=sendSessionMessageYipeng";
		map[90] = "http://service.medlink.example/g?service=doctorclient&operation=medicalrecordlist";
		map[91] = "http://service.medlink.example/g?service=doctorperson&operation=orderListByService";
		map[92] = "http://service.medlink.example/p?service=accompanying&operation=orderlist";
		map[93] = "http://service.medlink.example/g?service=specialistdoctor&operation=addMedical";
		map[94] = "http://service.medlink.example/p?service=accompanying&operation=remindclient";
		map[95] = "http://service.medlink.example/p?service=accompanying&operation=renewlist";
		map[96] = "http://service.medlink.example/g?service=nurseperson&operation=myincomenew";
		map[97] = "http://service.medlink.example/p?service=doctorperson&operation=getregistcode";
		map[98] = "http://service.medlink.example/p?service=doctorperson&operation=auditbr";
		map[99] = "http://service.medlink.example/p?service=doctorclient&operation=deleteonemessage";
		map[100] = "http://service.medlink.example/p?service=accompanying&operation=addmedicalrecord";
		map[101] = "http://service.medlink.example/p?service=doctorfriend&operation=answer";
		map[102] = "http://service.medlink.example/p?service=nurseperson&operation=setregisterhosplist";
		map[103] = "http://service.medlink.example/g?service=doctortool&operation=setoutpatient";
		map[104] = "http://service.medlink.example/wap/appdoctor/doctor.jsp?";
		map[105] = "http://service.medlink.example/p?service=nurseperson&operation=bankAndAlipayInfo";
		map[106] = "http://service.medlink.example/g?service=specialistdoctor&operation=createHealthClub";
		map[107] = "http://service.medlink.example/p?service=doctorqun&operation=exitqun";
		map[108] = "http://service.medlink.example/p?service=nurseperson&operation=uploadidentifyphoto";
		map[109] = "http://service.medlink.example/g?service=doctorperson&operation=searchcolleaguecount";
		map[110] = "http://service.medlink.example/p?service=doctorfriend&operation=deleteonemessage";
	    map[111] = "http://service.medlink.example/wap/daily_detail.jsp?id=";
	    map[112] = "http://service.medlink.example/g?service=doctorperson&operation=educationlist";
	    map[113] = "http://service.medlink.example/p?service=nurseperson&operation=completeinfo";
	    map[114] = "http://service.medlink.example/g?service=doctorperson&operation=getbankinfo";
	    map[115] = "http://service.medlink.example/g?service=doctorperson&operation=getchangephonecode";
	    map[116] = "http://service.medlink.example/p?service=doctorclient&operation=newvisitschedule";
	    map[117] = "http://service.medlink.example/g?service=doctortool&operation=setClinictimeIsValid";
	    map[118] = "http://service.medlink.example/g?service=doctorclient&operation=feelist";
	    map[119] = "http://service.medlink.example/g?service=nurseperson&operation=incomedetail";
	    map[120] = "http://service.medlink.example/p?service=doctorqun&operation=answer";
	    map[121] = "http://service.medlink.example/g?service=doctorclient&operation=deletegroup";
	    map[122] = "http://service.medlink.example/g?service=specialistdoctor&operation=specialistpatientlist";
	    map[123] = "http://service.medlink.example/p?service=doctorclient&operation=freecall";
	    map[124] = "http://service.medlink.example/g?service=doctorschedule&operation=getdoctorphoneconsulttime";
	    map[125] = "http://service.medlink.example/p?service=accompanying&operation=saveNewServicePlan";
	    map[126] = "http://service.medlink.example/p?service=nurseperson&operation=editinterest";
		map[127] = "http://service.medlink.example/g?service=nurseperson&operation=registerhosplist";
	    map[128] = "http://service.medlink.example/wap/agreement.html";
	    map[129] = "http://service.medlink.example/g?service=nurseperson&operation=registerhosplist";
		map[130] = "http://service.medlink.example/p?service=doctorperson&operation=regist";
	    map[131] = "http://service.medlink.example/p?service=accompanying&operation=renewdetail";
	    map[132] = "http://service.medlink.example/g?service=doctorperson&operation=myincomenew";
	    map[133] = "http://service.medlink.example/p?service=doctorplus&operation=notifyclient";
	    map[134] = "http://service.medlink.example/p?service=doctorclient&operation=addgroup";
	    map[135] = "http://service.medlink.example/g?service=doctorperson&operation=verifychangephonecode";
	    map[136] = "http://im.medlink.example/p?service=prvdocchat&operation=getSessionMemberInfoYipeng";
	    map[137] = "http://service.medlink.example/p?service=doctorschedule&operation=addclientschedule";
	    map[138] = "http://service.medlink.example/p?service=nursechat&operation=answer";
	    map[139] = "http://service.medlink.example/p?service=accompanying&operation=saveserviceplan";
	    map[140] = "http://service.medlink.example/p?service=doctorclient&operation=editclientgroup";
	    map[141] = "http://service.medlink.example/g?service=doctorperson&operation=resetpasswd";
	    map[142] = "http://service.medlink.example/p?service=doctortool&operation=massmessage";
	    map[143] = "http://service.medlink.example/g?service=doctorfriend&operation=newslist";
	    map[144] = "http://service.medlink.example/g?service=doctorclient&operation=deleteclient";
	    map[145] = "http://service.medlink.example/p?service=nurseperson&operation=login";
	    map[146] = "http://service.medlink.example/wap/appdoctor/pickbook.html";
	    map[147] = "http://service.medlink.example/p?service=doctorperson&operation=verifypasswdcode";
	    map[148] = "http://service.medlink.example/p?service=accompanying&operation=remindclientmsg";
	    map[149] = "http://service.medlink.example/p?service=accompanying&operation=accompanyingrecord";
	    map[150] = "http://service.medlink.example/p?service=nurseperson&operation=grabbedOrderList";
	    map[151] = "http://service.medlink.example/g?service=doctorclient&operation=patientChatList";
	    map[152] = "http://service.medlink.example/p?service=doctorperson&operation=deleteeducation";
	    map[153] = "http://service.medlink.example/g?service=doctorclient&operation=fastreplaylist";
	    map[154] = "http://service.medlink.example/p?service=nurseperson&operation=editintroduction";
	    map[155] = "http://service.medlink.example/p?service=doctorperson&operation=updatebankinfo";
	    map[156] = "http://service.medlink.example/p?service=nurseperson&operation=deleteallmessage";
	    map[157] = "http://service.medlink.example/g?service=doctorperson&operation=getregistcode";
	    map[158] = "http://service.medlink.example/g?service=doctorclient&operation=patientList";
	    map[159] = "http://service.medlink.example/p?service=doctorperson&operation=editdepartment";
	    map[160] = "http://service.medlink.example/p?service=doctorqun&operation=emptymessage";
	    map[161] = "http://service.medlink.example/p?service=doctorperson&operation=editemail";
	    map[162] = "http://service.medlink.example/p?service=doctorclient&operation=answer";
	    map[163] = "http://service.medlink.example/p?service=accompanying&operation=peizhenrenew";
	    map[164] = "http://service.medlink.example/p?service=doctorperson&operation=editjob";
	    map[165] = "http://service.medlink.example/g?service=doctorclient&operation=getnewestmessage";
	    map[166] = "http://im.medlink.example/g?service=prvdocchat&operation=sessionMemberListYipeng";
	    map[167] = "http://service.medlink.example/g?service=doctortool&operation=templatedetail";
	    map[168] = "http://service.medlink.example/p?service=specialistdoctor&operation=clubList";
	    map[169] = "http://im.medlink.example/p?service=prvdocchat&operation=updateSessionMemberInfoYipeng";
	    map[170] = "http://service.medlink.example/g?service=doctorfriend&operation=searchclassmate";
	    map[171] = "http://service.medlink.example/p?service=doctorperson&operation=newLogin";
		map[172] = "http://service.medlink.example/p?service=nursechat&operation=deleteonemessage";
		map[173] = "http://service.medlink.example/g?service=doctorplus&operation=getpayplus";
	    map[174] = "http://service.medlink.example/g?service=doctorperson&operation=jobtitlelist";
	    map[175] = "http://service.medlink.example/p?service=nurseperson&operation=getsysmessage";
	    map[176] = "http://service.medlink.example/p?service=nurseperson&operation=myincome";
	    map[177] = "http://service.medlink.example/p?service=nurseperson&operation=editdepartment";
	    map[178] = "http://service.medlink.example/wap/about.html";
	    map[179] = "http://service.medlink.example/p?service=nurseperson&operation=editjobtitle";
	    map[180] = "http://service.medlink.example/g?service=doctorperson&operation=answerphonelist";
	    map[181] = "http://service.medlink.example/p?service=doctorperson&operation=uploadidentifyphoto";
	    map[182] = "http://service.medlink.example/p?service=doctorperson&operation=editname";
	    map[183] = "http://www.medlink.example/";
	    map[184] = "http://service.medlink.example/p?service=doctorclient&operation=deletetag";
	    map[185] = "http://service.medlink.example/g?service=doctorperson&operation=hospitallist";
	    map[186] = "http://service.medlink.example/p?service=doctorqun&operation=clearunreadnum&qunid=";
	    map[187] = "http://service.medlink.example/g?service=nurseperson&operation=nurseregisterinfo";
	    map[188] = "http://service.medlink.example/p?service=doctorfriend&operation=addressbook";
	    map[189] = "http://service.medlink.example/g?service=doctorclient&operation=allgroupinfo";
	    map[190] = "http://service.medlink.example/p?service=doctorqun&operation=deleteonemessage";
	    map[191] = "http://service.medlink.example/wap/appdoctor/question.html";
	    map[192] = "http://service.medlink.example/g?service=nurseperson&operation=canDrawingsOrderList";
	    map[193] = "http://service.medlink.example/p?service=nurseperson&operation=regist";
	    map[194] = "http://service.medlink.example/p?service=nurseperson&operation=verifypassword";
	    map[195] = "http://service.medlink.example/g?service=doctorperson&operation=incomedetail";
	    map[196] = "http://service.medlink.example/p?service=nurseperson&operation=setregisterdeplist";
	    map[197] = "http://service.medlink.example/p?service=doctorschedule&operation=editmyservicenew";
	    map[198] = "http://service.medlink.example/g?service=accompanying&operation=orderdetail";
	    map[199] = "http://service.medlink.example/p?service=nurseperson&operation=updatebankinfo";
	    map[200] = "http://service.medlink.example/p?service=specialistdoctor&operation=bloggerDeletComment";
	    map[201] = "http://service.medlink.example/p?service=doctorclient&operation=addclient";
	    map[202] = "http://service.medlink.example/p?service=nurseperson&operation=getauthstatus";
	    map[203] = "http://service.medlink.example/g?service=doctorperson&operation=bigdepartmentlist";
	    map[204] = "http://service.medlink.example/p?service=nurseperson&operation=getbubblingnum";
	    map[205] = "http://service.medlink.example/p?service=doctorplus&operation=setplustemplate";
	    map[206] = "http://service.medlink.example/g?service=doctorclient&operation=getclientnum";
	    map[207] = "http://service.medlink.example/p?service=doctorclient&operation=addblacklist";
	    map[208] = "http://service.medlink.example/p?service=nurseperson&operation=submitChaperonageInfo";
	    map[209] = "http://service.medlink.example/p?service=doctorperson&operation=editintroduction";
	    map[210] = "http://service.medlink.example/p?service=nurseperson&operation=editpasswd";
	    map[211] = "http://service.medlink.example/p?service=accompanying&operation=orderconfirm";
	    map[212] = "http://service.medlink.example/p?service=doctorfriend&operation=auditreferral";
	    map[213] = "http://service.medlink.example/g?service=doctorperson&operation=citylist";
	    map[214] = "http://service.medlink.example/p?service=doctorperson&operation=headpic";
	    map[215] = "http://service.medlink.example/p?service=nurseperson&operation=updatealipayinfo";
	    map[216] = "http://service.medlink.example/g?service=doctortool&operation=setoutpatient";
	    map[217] = "http://im.medlink.example/g?service=prvdocchat&operation=getSessionListYipeng";
	    map[218] = "http://service.medlink.example/p?service=nurseperson&operation=peizhenauthinfo";
	    map[219] = "http://service.medlink.example/p?service=doctorperson&operation=deletealipay";
	    map[220] = "http://service.medlink.example/wap/appdoctor/about.html";
	    map[221] = "http://service.medlink.example/g?service=nurseperson&operation=incomedetail";
	    map[222] = "http://service.medlink.example/g?service=doctorplus&operation=getpaypluslist";
	    map[223] = "http://service.medlink.example/p?service=doctorclient&operation=notifyvisitagain";
	    map[224] = "http://service.medlink.example/p?service=doctorperson&operation=auditbr";
	    map[225] = "http://service.medlink.example/p?service=doctorclient&operation=removeblacklist";
	    map[226] = "http://service.medlink.example/p?service=doctorperson&operation=editanswerphone";
	    map[227] = "http://service.medlink.example/g?service=doctorperson&operation=newsAndDailyPaper";
	    map[228] = "http://service.medlink.example/g?service=specialistdoctor&operation=editMedicalURI";
	    map[229] = "http://service.medlink.example/p?service=doctorperson&operation=mygift";
	    map[230] = "http://service.medlink.example/g?service=doctorclient&operation=clientdetail";
	    map[231] = "http://service.medlink.example/g?service=doctorfriend&operation=auditrq";
	    map[232] = "http://service.medlink.example/g?service=nurseperson&operation=resetpasswd";
	    map[233] = "http://service.medlink.example/p?service=doctorclient&operation=deletePatientChatList";
	    map[234] = "http://service.medlink.example/p?service=nurseperson&operation=nurseauthinfo";
	    map[235] = "http://service.medlink.example/g?service=doctorschedule&operation=schedulelist";
	    map[236] = "http://service.medlink.example/p?service=doctorclient&operation=blacklist";
	    map[237] = "http://service.medlink.example/g?service=nurseperson&operation=registerdeplist";
	    map[238] = "http://service.medlink.example/g?service=doctorfriend&operation=getinvitedoctor";
	    map[239] = "http://service.medlink.example/p?service=nurseperson&operation=editpasswd";
	    map[240] = "http://service.medlink.example/p?service=doctorclient&operation=clearunreadnum";
	    map[241] = "http://im.medlink.example/g?service=prvdocchat&operation=sessionInfoYipeng";
	    map[242] = "http://service.medlink.example/p?service=doctorclient&operation=clientlist&groupid=";
	    map[243] = "http://service.medlink.example/p?service=doctorclient&operation=addmedicalrecord";
	    map[244] = "http://service.medlink.example/g?service=doctorperson&operation=getversion";
	    map[245] = "http://service.medlink.example/p?service=doctorperson&operation=completeinfo";
	    map[246] = "http://service.medlink.example/p?service=doctorclient&operation=editclientinfo";
	    map[247] = "http://service.medlink.example/g?service=specialistdoctor&operation=clubComment";
	    map[248] = "http://service.medlink.example/g?service=doctorperson&operation=passwdcode";
	    map[249] = "http://service.medlink.example/p?service=doctortool&operation=addtemplate";
	    map[250] = "http://service.medlink.example/p?service=doctorclient&operation=taglist";
	    map[251] = "http://service.medlink.example/wap/doctorevaluationlist.jsp?";
	    map[252] = "http://service.medlink.example/g?service=specialistdoctor&operation=medicalhistorylist";
	    map[253] = "http://service.medlink.example/p?service=doctorperson&operation=newblog";
		map[254] = "http://service.medlink.example/wap/doctorshare.jsp";
		map[255] = "http://service.medlink.example/p?service=nurseperson&operation=deletebank";
		map[256] = "http://service.medlink.example/p?service=doctorperson&operation=deletebank";
		map[257] = "http://service.medlink.example/p?service=nurseperson&operation=drawings";
		map[258] = "http://service.medlink.example/p?service=doctorperson&operation=addeducation";
		map[259] = "http://service.medlink.example/p?service=doctorperson&operation=verifypassword";
		map[260] = "http://service.medlink.example/p?service=doctorqun&operation=memberlist";
		map[261] = "http://service.medlink.example/p?service=specialistdoctor&operation=bloggerDeletClub";
		map[262] = "http://service.medlink.example/p?service=nurseperson&operation=headpic";
		map[263] = "http://service.medlink.example/p?service=doctorperson&operation=verifypasswdcode";
		map[264] = "http://service.medlink.example/p?service=nurseperson&operation=login";
		map[265] = "http://service.medlink.example/p?service=doctorclient&operation=editfastreplay";
		map[266] = "http://service.medlink.example/p?service=nurseperson&operation=regist";
		map[267] = "http://service.medlink.example/p?service=nursechat&operation=clearunreadnum";
		map[268] = "http://service.medlink.example/p?service=accompanying&operation=arrivehospital";
		map[269] = "http://service.medlink.example/p?service=specialistdoctor&operation=clubCommentList";
		map[270] = "http://service.medlink.example/g?service=nursechat&operation=getnewestmessage";
		map[271] = "http://service.medlink.example/p?service=doctorperson&operation=withdraw";
		map[272] = "http://service.medlink.example/p?service=doctorperson&operation=editjobtitle";
		map[273] = "http://service.medlink.example/p?service=doctorqun&operation=removefromqun";
		map[274] = "http://service.medlink.example/wap/appdoctor/update.html";
		map[275] = "http://service.medlink.example/g?service=doctortool&operation=deletetemplate";
		map[276] = "http://service.medlink.example/p?service=doctorperson&operation=orderdetail";
		map[277] = "http://service.medlink.example/wap/appdoctor/registercomment.jsp";
		map[278] = "http://service.medlink.example/g?service=doctorschedule&operation=batchdeleteschedule";
		map[279] = "http://service.medlink.example/g?service=doctorplus&operation=getplustemplate";
		map[280] = "http://service.medlink.example/g?service=accompanying&operation=medicalrecordlist";
		map[281] = "http://service.medlink.example/p?service=doctorperson&operation=edithospital";
		map[282] = "http://service.medlink.example/p?service=accompanying&operation=saveservicesummary";
		map[283] = "http://service.medlink.example/p?service=doctorclient&operation=addclienttag";
		map[284] = "http://service.medlink.example/p?service=doctorclient&operation=deletemedicalrecord";
		map[285] = "http://service.medlink.example/p?service=doctorclient&operation=addfastreplay";
		map[286] = "http://service.medlink.example/g?service=doctorperson&operation=searchclassmatecount";
		map[287] = "http://service.medlink.example/g?service=doctorclient&operation=getclientservice";
		map[288] = "http://service.medlink.example/g?service=doctorperson&operation=deleteanswerphone";
		map[289] = "http://service.medlink.example/g?service=doctorperson&operation=smalldepartmentlist";
		map[290] = "http://service.medlink.example/p?service=doctorperson&operation=editbirthday";
		map[291] = "http://service.medlink.example/p?service=doctorclient&operation=editmedicalrecordremark";
		map[292] = "http://service.medlink.example/g?service=doctorclient&operation=deletefastreplay";
		map[293] = "http://service.medlink.example/g?service=doctorplus&operation=getmyplus";
		map[294] = "http://service.medlink.example/p?service=doctorplus&operation=notifyclient";
		map[295] = "http://service.medlink.example/authImage";
		map[296] = "http://service.medlink.example/p?service=doctorperson&operation=overphoneconsult";
		map[297] = "http://service.medlink.example/p?service=specialistdoctor&operation=editMedical";
		map[298] = "http://service.medlink.example/g?service=accompanying&operation=getrenewinfo";
		map[299] = "http://service.medlink.example/g?service=doctorperson&operation=specialtylist";
		map[300] = "http://service.medlink.example/g?service=doctorperson&operation=provincelist";
		map[301] = "http://service.medlink.example/p?service=accompanying&operation=deletemedicalrecord";
		map[302] = "http://service.medlink.example/p?service=doctorperson&operation=remindpay";
		map[303] = "http://service.medlink.example/g?service=doctorfriend&operation=dailylist";
		map[304] = "http://service.medlink.example/g?service=doctorperson&operation=banklist";
		map[305] = "http://service.medlink.example/p?service=doctorperson&operation=myincome";
		map[306] = "http://service.medlink.example/p?service=doctorfriend&operation=emptymessage";
		map[307] = "http://service.medlink.example/g?service=nurseperson&operation=myIncomeList";
		map[308] = "http://service.medlink.example/p?service=nurseperson&operation=deleteonemessage";
		map[309] = "http://service.medlink.example/p?service=nurseperson&operation=editname";
		map[310] = "http://service.medlink.example/p?service=doctorclient&operation=answer";
		map[311] = "http://service.medlink.example/p?service=doctorclient&operation=addtag";
		map[312] = "http://service.medlink.example/p?service=nurseperson&operation=uploadidentifyphoto";
		map[313] = "http://service.medlink.example/p?service=nurseperson&operation=edithospital";
		map[314] = "http://service.medlink.example/p?service=doctorperson&operation=editeducation";
		map[315] = "http://service.medlink.example/g?service=doctortool&operation=templatelist";
		map[316] = "http://service.medlink.example/g?service=specialistdoctor&operation=medicalhistorydetails";
		map[317] = "http://service.medlink.example/g?service=doctorclient&operation=getplusnumbyday";
		map[318] = "http://service.medlink.example/p?service=accompanying&operation=getserviceplan";
		map[319] = "http://service.medlink.example/g?service=nurseperson&operation=myDrawingsList";
		map[320] = "http://service.medlink.example/g?service=doctorperson&operation=doctorActivity";
		map[321] = "http://service.medlink.example/p?service=nurseperson&operation=completeinfo";
		map[322] = "http://service.medlink.example/p?service=nurseperson&operation=feekback";
		map[323] = "http://service.medlink.example/p?service=doctorqun&operation=modifyname";
		map[324] = "http://service.medlink.example/p?service=doctorclient&operation=emptymassage";

		map[325] = "http://service.medlink.example/p?service=doctorperson&operation=doctorLectureAdd";
		map[326] = "http://service.medlink.example/p?service=doctorperson&operation=owneLectureList";
		map[327] = "http://service.medlink.example/p?service=doctorperson&operation=releaseLecture&doctorId=getDoctorId&id=getId&title=getTitle&releaseStatus=getReleaseStatus";
		     //删除
		map[328] = "http://service.medlink.example/p?service=doctorperson&operation=delLecture";
		map[329] = "http://service.medlink.example/p?service=doctorperson&operation=owneLectureList";
		map[330] = "http://service.medlink.example/p?service=doctorperson&operation=releaseLecture";
		map[331] = "http://service.medlink.example/p?service=clientmonitoringdata&operation=getClientMonitoringdata";
	}
}
