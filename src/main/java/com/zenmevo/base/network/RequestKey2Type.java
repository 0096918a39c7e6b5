package com.zenmevo.base.network;

/**
 * 网络层：RequestKey与对应请求类型
 * 
 */
public class RequestKey2Type {
	/**
	 * Lazily created singleton with no locking. The table is static, so an extra instance only
	 * refills the same shared array with identical values.
	 */
	private static RequestKey2Type instance;

	private RequestKey2Type() {
		init();
	};

	public static RequestKey2Type getInstance() {
		if (instance == null) {
			instance = new RequestKey2Type();
		}
		return instance;
	}

	/**
	 * Keys outside 0–399 return INVALID instead of throwing. In-range keys with no entry, such as
	 * 0–19 and 332–399, are also INVALID.
	 */
	public int getType(int key) {
		if (key < 0 || key >= map.length) {
			return RequestType.INVALID;
		} else {
			return map[key];
		}
	}

	private static int[] map;

	private void init() {
		// The array size caps the usable keys, so a key of 400 or more needs a larger array. Every
		// slot starts as INVALID.
		map = new int[400];
		for (int i = 0; i < map.length; i++) {
			map[i] = RequestType.INVALID;
		}

		// Values are RequestType constants written as literals: 1 POST, 2 POST_WITH_FILE, 3 GET, 4
		// POST_LECTURE. Only 57, 59, 61, 208, 247 and 312 are POST_WITH_FILE.
		map[20] = 1;
		map[21] = 3;
		map[22] = 1;
		map[23] = 1;
		map[24] = 3;
		map[25] = 1;
		map[26] = 3;
		map[27] = 1;
		map[28] = 1;
		map[29] = 3;
		map[30] = 1;
		map[31] = 1;
		map[32] = 1;
		map[33] = 3;
		map[34] = 1;
		map[35] = 3;
		map[36] = 1;
		map[37] = 1;
		map[38] = 1;
		map[39] = 1;
		map[40] = 1;
		map[41] = 1;
		map[42] = 1;
		map[43] = 1;
		map[44] = 3;
		map[45] = 1;
		map[46] = 1;
		map[47] = 1;
		map[48] = 1;
		map[49] = 1;
		map[50] = 1;
		map[51] = 1;
		map[52] = 1;
		map[53] = 1;
		map[54] = 1;
		map[55] = 3;
		map[56] = 1;
		map[57] = 2;
		map[58] = 3;
		map[59] = 2;
		map[60] = 1;
		map[61] = 2;
		map[62] = 1;
		map[63] = 1;
		map[64] = 1;
		map[65] = 3;
		map[66] = 1;
		map[67] = 1;
		map[68] = 1;
		map[69] = 1;
		map[70] = 1;
		map[71] = 1;
		map[72] = 3;
		map[73] = 1;
		map[74] = 3;
		map[75] = 3;
		map[76] = 1;
		map[77] = 1;
		map[78] = 1;
		map[79] = 3;
		map[80] = 3;
		map[81] = 1;
		map[82] = 3;
		map[83] = 1;
		map[84] = 1;
		map[85] = 1;
		map[86] = 3;
		map[87] = 3;
		map[88] = 3;
		map[89] = 1;
		map[90] = 1;
		map[91] = 3;
		map[92] = 1;
		map[93] = 1;
		map[94] = 1;
		map[95] = 3;
		map[96] = 3;
		map[97] = 1;
		map[98] = 1;
		map[99] = 1;
		map[100] = 1;
		map[101] = 1;
		map[102] = 1;
		map[103] = 1;
		map[104] = 3;
		map[105] = 1;
		map[106] = 1;
		map[107] = 1;
		map[108] = 1;
		map[109] = 1;
		map[110] = 1;
		map[111] = 3;
		map[112] = 3;
		map[113] = 1;
		map[114] = 3;
		map[115] = 1;
		map[116] = 1;
		map[117] = 3;
		map[118] = 1;
		map[119] = 1;
		map[120] = 1;
		map[121] = 1;
		map[122] = 1;
		map[123] = 1;
		map[124] = 3;
		map[125] = 1;
		map[126] = 1;
		map[127] = 1;
		map[128] = 3;
		map[129] = 3;
		map[130] = 1;
		map[131] = 3;
		map[132] = 3;
		map[133] = 1;
		map[134] = 1;
		map[135] = 1;
		map[136] = 1;
		map[137] = 1;
		map[138] = 1;
		map[139] = 1;
		map[140] = 1;
		map[141] = 1;
		map[142] = 1;
		map[143] = 1;
		map[144] = 1;
		map[145] = 1;
		map[146] = 3;
		map[147] = 1;
		map[148] = 1;
		map[149] = 1;
		map[150] = 1;
		map[151] = 3;
		map[152] = 1;
		map[153] = 1;
		map[154] = 1;
		map[155] = 1;
		map[156] = 3;
		map[157] = 1;
		map[158] = 3;
		map[159] = 1;
		map[160] = 1;
		map[161] = 1;
		map[162] = 1;
		map[163] = 1;
		map[164] = 1;
		map[165] = 1;
		map[166] = 3;
		map[167] = 1;
		map[168] = 1;
		map[169] = 1;
		map[170] = 1;
		map[171] = 1;
		map[172] = 1;
		map[173] = 1;
		map[174] = 3;
		map[175] = 1;
		map[176] = 3;
		map[177] = 1;
		map[178] = 3;
		map[179] = 1;
		map[180] = 3;
		map[181] = 1;
		map[182] = 1;
		map[183] = 3;
		map[184] = 1;
		map[185] = 1;
		map[186] = 1;
		map[187] = 3;
		map[188] = 1;
		map[189] = 3;
		map[190] = 1;
		map[191] = 3;
		map[192] = 3;
		map[193] = 1;
		map[194] = 1;
		map[195] = 1;
		map[196] = 1;
		map[197] = 1;
		map[198] = 3;
		map[199] = 1;
		map[200] = 1;
		map[201] = 1;
		map[202] = 1;
		map[203] = 3;
		map[204] = 3;
		map[205] = 1;
		map[206] = 3;
		map[207] = 1;
		map[208] = 2;
		map[209] = 1;
		map[210] = 1;
		map[211] = 1;
		map[212] = 1;
		map[213] = 1;
		map[214] = 1;
		map[215] = 1;
		map[216] = 1;
		map[217] = 3;
		map[218] = 1;
		map[219] = 3;
		map[220] = 3;
		map[221] = 3;
		map[222] = 3;
		map[223] = 1;
		map[224] = 1;
		map[225] = 1;
		map[226] = 1;
		map[227] = 3;
		map[228] = 1;
		map[229] = 3;
		map[230] = 1;
		map[231] = 1;
		map[232] = 3;
		map[233] = 3;
		map[234] = 3;
		map[235] = 1;
		map[236] = 3;
		map[237] = 3;
		map[238] = 3;
		map[239] = 1;
		map[240] = 1;
		map[241] = 3;
		map[242] = 1;
		map[243] = 1;
		map[244] = 3;
		map[245] = 1;
		map[246] = 1;
		map[247] = 2;
		map[248] = 1;
		map[249] = 1;
		map[250] = 3;
		map[251] = 3;
		map[252] = 1;
		map[253] = 1;
		map[254] = 3;
		map[255] = 3;
		map[256] = 3;
		map[257] = 1;
		map[258] = 1;
		map[259] = 1;
		map[260] = 1;
		map[261] = 1;
		map[262] = 1;
		map[263] = 1;
		map[264] = 1;
		map[265] = 1;
		map[266] = 1;
		map[267] = 1;
		map[268] = 1;
		map[269] = 1;
		map[270] = 1;
		map[271] = 1;
		map[272] = 1;
		map[273] = 1;
		map[274] = 3;
		map[275] = 1;
		map[276] = 1;
		map[277] = 3;
		map[278] = 1;
		map[279] = 3;
		map[280] = 1;
		map[281] = 1;
		map[282] = 1;
		map[283] = 1;
		map[284] = 1;
		map[285] = 1;
		map[286] = 1;
		map[287] = 1;
		map[288] = 1;
		map[289] = 1;
		map[290] = 1;
		map[291] = 1;
		map[292] = 1;
		map[293] = 3;
		map[294] = 1;
		map[295] = 3;
		map[296] = 1;
		map[297] = 1;
		map[298] = 3;
		map[299] = 1;
		map[300] = 3;
		map[301] = 1;
		map[302] = 1;
		map[303] = 1;
		map[304] = 3;
		map[305] = 1;
		map[306] = 1;
		map[307] = 3;
		map[308] = 1;
		map[309] = 1;
		map[310] = 1;
		map[311] = 1;
		map[312] = 2;
		map[313] = 1;
		map[314] = 1;
		map[315] = 1;
		map[316] = 1;
		map[317] = 1;
		map[318] = 1;
		map[319] = 3;
		map[320] = 3;
		map[321] = 1;
		map[322] = 1;
		map[323] = 1;
		map[324] = 1;
		// This is the only key mapped to POST_LECTURE.
		map[325] = 4;
		map[326] = 1;
		map[327] = 1;
		map[328] = 3;
		map[329] = 3;
		map[330] = 3;
		map[331] = 1;
	}
}
