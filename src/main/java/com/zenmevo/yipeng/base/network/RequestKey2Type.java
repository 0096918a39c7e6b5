/*
 * Turns a numeric request key into a RequestType value through a fixed int array that the single,
 * lazily created instance fills when it is constructed. Callers obtain the instance with
 * getInstance and then call getType, which returns INVALID for any key outside the array instead
 * of throwing. Keys 0 to 19 are never assigned and so read as INVALID, while keys 20 to 321 each
 * get exactly one of POST, GET or POST_WITH_FILE. Adding a key above 321 means enlarging the array
 * in init as well as assigning the new entry.
 */
package com.zenmevo.yipeng.base.network;

public class RequestKey2Type {
    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static RequestKey2Type   instance;
    /**
     * Static, but filled only by the constructor, so it stays null until getInstance has run once;
     * getType is an instance method, so the array is always populated by the time it reads it.
     */
    private static int[]             map;
    
    /**
     * Returns the shared table, building it on the first call.
     */
    public static RequestKey2Type getInstance() {
        // The null check means init runs only when the instance is first built.
        if (instance == null) {
            instance = new RequestKey2Type();
        }
        
        return instance;
    }
    
    /**
     * A single array index, so lookup costs the same for every key.
     */
    public int getType(int key) {
        // Valid keys run from 0 to map.length - 1, that is 0 to 321. For example, getType(239)
        // returns GET; getType(5) reads the array but finds the INVALID filler; getType(-1) and
        // getType(400) skip the array and return INVALID directly.
        if (key >= 0 && key < map.length) {
            return map[key];
        }
        // This is the same INVALID value the filler uses, so callers need only one check for an
        // unknown key, whether it is in range or not.
        return RequestType.INVALID;
    }
    
    private RequestKey2Type() {
        // Fills the table; the private constructor is reached only through getInstance.
        init();
    }
    
    // Maps each request key to its request type; unknown keys stay INVALID
    private void init() {
        // Length 322 is the highest assigned key, 321, plus one; for a new key of 322 or more this
        // size must be raised, or getType keeps returning INVALID for it.
        map = new int[322];
        
        // Java zero-fills a new int array, and 0 is not one of the RequestType constants, so
        // without this pass keys 0 to 19 would return 0 instead of INVALID (-1).
        for (int i = 0; i < map.length; i++) {
            map[i] = RequestType.INVALID;
        }
        
        // From here every key from 20 to 321 is assigned once, in ascending order. POST is the
        // most common value, then GET, and POST_WITH_FILE appears only at keys 57, 59, 61, 206,
        // 245 and 309. Assigning the same key twice would silently keep the later line's value.
        map[20] = RequestType.POST;
        map[21] = RequestType.GET;
        map[22] = RequestType.POST;
        // Key 23 is the one RequestCenter.updateSessionMessageList sends, so that command is typed
        // POST here.
        map[23] = RequestType.POST;
        map[24] = RequestType.GET;
        map[25] = RequestType.POST;
        map[26] = RequestType.GET;
        map[27] = RequestType.POST;
        map[28] = RequestType.POST;
        map[29] = RequestType.POST;
        map[30] = RequestType.POST;
        map[31] = RequestType.POST;
        map[32] = RequestType.POST;
        map[33] = RequestType.GET;
        map[34] = RequestType.POST;
        map[35] = RequestType.GET;
        map[36] = RequestType.POST;
        map[37] = RequestType.POST;
        map[38] = RequestType.POST;
        map[39] = RequestType.POST;
        map[40] = RequestType.POST;
        map[41] = RequestType.POST;
        map[42] = RequestType.POST;
        map[43] = RequestType.POST;
        map[44] = RequestType.GET;
        map[45] = RequestType.POST;
        map[46] = RequestType.POST;
        map[47] = RequestType.POST;
        map[48] = RequestType.POST;
        map[49] = RequestType.POST;
        map[50] = RequestType.POST;
        map[51] = RequestType.POST;
        map[52] = RequestType.POST;
        map[53] = RequestType.POST;
        map[54] = RequestType.POST;
        map[55] = RequestType.GET;
        map[56] = RequestType.POST;
        // POST_WITH_FILE is value 2 in RequestType, distinct from plain POST (1), so code that
        // switches on the type can tell the two apart.
        map[57] = RequestType.POST_WITH_FILE;
        map[58] = RequestType.GET;
        map[59] = RequestType.POST_WITH_FILE;
        map[60] = RequestType.POST;
        map[61] = RequestType.POST_WITH_FILE;
        map[62] = RequestType.POST;
        map[63] = RequestType.POST;
        map[64] = RequestType.POST;
        map[65] = RequestType.GET;
        map[66] = RequestType.POST;
        map[67] = RequestType.POST;
        map[68] = RequestType.POST;
        map[69] = RequestType.POST;
        map[70] = RequestType.POST;
        map[71] = RequestType.POST;
        map[72] = RequestType.GET;
        map[73] = RequestType.POST;
        map[74] = RequestType.GET;
        map[75] = RequestType.GET;
        map[76] = RequestType.POST;
        // Key 77, used by updateSessionRemarkName, is POST.
        map[77] = RequestType.POST;
        map[78] = RequestType.POST;
        map[79] = RequestType.GET;
        map[80] = RequestType.GET;
        map[81] = RequestType.POST;
        map[82] = RequestType.GET;
        map[83] = RequestType.POST;
        map[84] = RequestType.POST;
        map[85] = RequestType.POST;
        map[86] = RequestType.GET;
        map[87] = RequestType.GET;
        map[88] = RequestType.GET;
        // Key 89, used by sendSessionMessage, is POST.
        map[89] = RequestType.POST;
        map[90] = RequestType.POST;
        map[91] = RequestType.GET;
        map[92] = RequestType.POST;
        map[93] = RequestType.POST;
        map[94] = RequestType.POST;
        map[95] = RequestType.GET;
        map[96] = RequestType.GET;
        map[97] = RequestType.POST;
        map[98] = RequestType.POST;
        map[99] = RequestType.POST;
        map[100] = RequestType.POST;
        map[101] = RequestType.POST;
        map[102] = RequestType.POST;
        map[103] = RequestType.POST;
        map[104] = RequestType.GET;
        map[105] = RequestType.POST;
        map[106] = RequestType.POST;
        map[107] = RequestType.POST;
        map[108] = RequestType.POST;
        map[109] = RequestType.POST;
        map[110] = RequestType.GET;
        map[111] = RequestType.GET;
        map[112] = RequestType.POST;
        map[113] = RequestType.GET;
        map[114] = RequestType.POST;
        map[115] = RequestType.POST;
        map[116] = RequestType.GET;
        map[117] = RequestType.POST;
        map[118] = RequestType.POST;
        map[119] = RequestType.POST;
        map[120] = RequestType.POST;
        map[121] = RequestType.POST;
        map[122] = RequestType.POST;
        map[123] = RequestType.GET;
        map[124] = RequestType.POST;
        map[125] = RequestType.POST;
        map[126] = RequestType.POST;
        map[127] = RequestType.GET;
        map[128] = RequestType.GET;
        map[129] = RequestType.POST;
        map[130] = RequestType.GET;
        map[131] = RequestType.GET;
        map[132] = RequestType.GET;
        map[133] = RequestType.POST;
        map[134] = RequestType.POST;
        map[135] = RequestType.POST;
        // Key 136, used by getSessionMemberDetailForYipeng, is POST, unlike the GET given to the
        // other two RequestCenter getters.
        map[136] = RequestType.POST;
        map[137] = RequestType.POST;
        map[138] = RequestType.POST;
        map[139] = RequestType.POST;
        map[140] = RequestType.POST;
        map[141] = RequestType.POST;
        map[142] = RequestType.POST;
        map[143] = RequestType.POST;
        map[144] = RequestType.POST;
        map[145] = RequestType.POST;
        map[146] = RequestType.GET;
        map[147] = RequestType.POST;
        map[148] = RequestType.POST;
        map[149] = RequestType.POST;
        map[150] = RequestType.POST;
        map[151] = RequestType.GET;
        map[152] = RequestType.POST;
        map[153] = RequestType.POST;
        map[154] = RequestType.POST;
        map[155] = RequestType.POST;
        map[156] = RequestType.GET;
        map[157] = RequestType.POST;
        map[158] = RequestType.GET;
        map[159] = RequestType.POST;
        map[160] = RequestType.POST;
        map[161] = RequestType.POST;
        map[162] = RequestType.POST;
        map[163] = RequestType.POST;
        map[164] = RequestType.POST;
        // Key 165, used by getSessionMemberList, is GET.
        map[165] = RequestType.GET;
        map[166] = RequestType.POST;
        // Key 167, used by updateSessionMemberDetailForYipeng, is POST.
        map[167] = RequestType.POST;
        map[168] = RequestType.POST;
        map[169] = RequestType.POST;
        map[170] = RequestType.POST;
        map[171] = RequestType.POST;
        map[172] = RequestType.GET;
        map[173] = RequestType.POST;
        map[174] = RequestType.GET;
        map[175] = RequestType.POST;
        map[176] = RequestType.GET;
        map[177] = RequestType.POST;
        map[178] = RequestType.GET;
        map[179] = RequestType.POST;
        map[180] = RequestType.POST;
        map[181] = RequestType.GET;
        map[182] = RequestType.POST;
        map[183] = RequestType.POST;
        map[184] = RequestType.POST;
        map[185] = RequestType.GET;
        map[186] = RequestType.POST;
        map[187] = RequestType.GET;
        map[188] = RequestType.POST;
        map[189] = RequestType.GET;
        map[190] = RequestType.GET;
        map[191] = RequestType.POST;
        map[192] = RequestType.POST;
        map[193] = RequestType.POST;
        map[194] = RequestType.POST;
        map[195] = RequestType.POST;
        map[196] = RequestType.GET;
        map[197] = RequestType.POST;
        map[198] = RequestType.POST;
        map[199] = RequestType.POST;
        map[200] = RequestType.POST;
        map[201] = RequestType.GET;
        map[202] = RequestType.GET;
        map[203] = RequestType.POST;
        map[204] = RequestType.GET;
        map[205] = RequestType.POST;
        // One of the six POST_WITH_FILE keys.
        map[206] = RequestType.POST_WITH_FILE;
        map[207] = RequestType.POST;
        map[208] = RequestType.POST;
        map[209] = RequestType.POST;
        map[210] = RequestType.POST;
        map[211] = RequestType.POST;
        map[212] = RequestType.POST;
        map[213] = RequestType.POST;
        map[214] = RequestType.POST;
        map[215] = RequestType.GET;
        map[216] = RequestType.POST;
        map[217] = RequestType.GET;
        map[218] = RequestType.GET;
        map[219] = RequestType.GET;
        map[220] = RequestType.GET;
        map[221] = RequestType.POST;
        map[222] = RequestType.POST;
        map[223] = RequestType.POST;
        map[224] = RequestType.POST;
        map[225] = RequestType.GET;
        map[226] = RequestType.POST;
        map[227] = RequestType.GET;
        map[228] = RequestType.POST;
        map[229] = RequestType.POST;
        map[230] = RequestType.GET;
        map[231] = RequestType.GET;
        map[232] = RequestType.GET;
        map[233] = RequestType.POST;
        map[234] = RequestType.GET;
        map[235] = RequestType.GET;
        map[236] = RequestType.GET;
        map[237] = RequestType.POST;
        map[238] = RequestType.POST;
        // Key 239, used by getSessionDetail, is GET.
        map[239] = RequestType.GET;
        map[240] = RequestType.POST;
        map[241] = RequestType.POST;
        map[242] = RequestType.GET;
        map[243] = RequestType.POST;
        map[244] = RequestType.POST;
        // One of the six POST_WITH_FILE keys.
        map[245] = RequestType.POST_WITH_FILE;
        map[246] = RequestType.POST;
        map[247] = RequestType.POST;
        map[248] = RequestType.GET;
        map[249] = RequestType.GET;
        map[250] = RequestType.POST;
        map[251] = RequestType.POST;
        map[252] = RequestType.GET;
        map[253] = RequestType.GET;
        map[254] = RequestType.GET;
        map[255] = RequestType.POST;
        map[256] = RequestType.POST;
        map[257] = RequestType.POST;
        map[258] = RequestType.POST;
        map[259] = RequestType.POST;
        map[260] = RequestType.POST;
        map[261] = RequestType.POST;
        map[262] = RequestType.POST;
        map[263] = RequestType.POST;
        map[264] = RequestType.POST;
        map[265] = RequestType.POST;
        map[266] = RequestType.POST;
        map[267] = RequestType.POST;
        map[268] = RequestType.POST;
        map[269] = RequestType.POST;
        map[270] = RequestType.POST;
        map[271] = RequestType.GET;
        map[272] = RequestType.POST;
        map[273] = RequestType.POST;
        map[274] = RequestType.GET;
        map[275] = RequestType.POST;
        map[276] = RequestType.GET;
        map[277] = RequestType.POST;
        map[278] = RequestType.POST;
        map[279] = RequestType.POST;
        map[280] = RequestType.POST;
        map[281] = RequestType.POST;
        map[282] = RequestType.POST;
        map[283] = RequestType.POST;
        map[284] = RequestType.POST;
        map[285] = RequestType.POST;
        map[286] = RequestType.POST;
        map[287] = RequestType.POST;
        map[288] = RequestType.POST;
        map[289] = RequestType.POST;
        map[290] = RequestType.GET;
        map[291] = RequestType.POST;
        map[292] = RequestType.POST;
        map[293] = RequestType.POST;
        map[294] = RequestType.POST;
        map[295] = RequestType.GET;
        map[296] = RequestType.POST;
        map[297] = RequestType.GET;
        map[298] = RequestType.POST;
        map[299] = RequestType.POST;
        map[300] = RequestType.POST;
        map[301] = RequestType.GET;
        map[302] = RequestType.POST;
        map[303] = RequestType.POST;
        map[304] = RequestType.GET;
        map[305] = RequestType.POST;
        map[306] = RequestType.POST;
        map[307] = RequestType.POST;
        map[308] = RequestType.POST;
        // One of the six POST_WITH_FILE keys.
        map[309] = RequestType.POST_WITH_FILE;
        map[310] = RequestType.POST;
        map[311] = RequestType.POST;
        map[312] = RequestType.POST;
        map[313] = RequestType.POST;
        map[314] = RequestType.POST;
        map[315] = RequestType.POST;
        map[316] = RequestType.GET;
        map[317] = RequestType.GET;
        map[318] = RequestType.POST;
        map[319] = RequestType.POST;
        map[320] = RequestType.POST;
        // Last entry: 321 equals map.length - 1, so any higher key must come with a larger array.
        map[321] = RequestType.POST;
    }
}
