/*
 * Converts Chinese text to lowercase pinyin without tone marks, using the ICU transliterator built
 * into Android.
 */
package com.zenmevo.abase.util;

import android.icu.text.Transliterator;

import com.zenmevo.abase.common.GKLog;

/**
 * 汉字转拼音工具类
 */
public class CnToSpellUtil {
    private static final String TAG = CnToSpellUtil.class.getSimpleName();

    /**
     * 汉字转拉丁字母（拼音不带声调），其余字符不变
     */
    private static Transliterator transliterator;

    /**
     * 获取全拼（小写，不带空格），如“张三”得到“zhangsan”，非汉字原样保留。
     * 系统没有拼音转换能力时返回原字符串
     */
    public static String getFullSpell(String chinese) {
        if (chinese == null) {
            return "";
        }
        try {
            if (transliterator == null) {
                // Created on first use and then reused; "Latin-ASCII" strips the tone marks that
                // Han-Latin adds.
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            String spell = transliterator.transliterate(chinese);
            // Han-Latin puts spaces between syllables, hence their removal; any spaces already in
            // the input are removed too.
            return spell.replace(" ", "").toLowerCase();
        } catch (Throwable e) {
            // The Throwable catch also covers a missing android.icu class on older systems, in
            // which case the input is returned unchanged.
            GKLog.e(TAG, e.toString());
            return chinese;
        }
    }
}
