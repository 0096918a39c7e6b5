/*
 * Maps emoticon codes of the form "[smiley_N]" to drawable resources, where N is the index in
 * FACE_RES_IDS. A lazily created singleton builds two views of the same entries once: a list, used
 * to show a picker by index, and a map from code to resource ID, used to turn message text back
 * into images. FACE_PATTERN finds codes in text, and getFaceResIdByCoding or getBitmap resolves
 * each one.
 */
package com.zenmevo.abase.session.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenmevo.abase.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 表情中心：每个表情在消息文本中以编码"[smiley_序号]"表示，序号与图片资源smiley_序号对应
 */
public class FaceCenter {

    /**
     * 匹配文本中的表情编码
     */
    public static final Pattern FACE_PATTERN = Pattern.compile("\\[smiley_\\d{1,3}\\]");

    /**
     * The order defines the codes: the entry at index i is written as "[smiley_i]", so inserting
     * or reordering entries changes what stored messages show. Indices run from 0 to 104, giving
     * 105 faces.
     */
    private static final int[] FACE_RES_IDS = {
            R.drawable.smiley_0,
            R.drawable.smiley_1,
            R.drawable.smiley_2,
            R.drawable.smiley_3,
            R.drawable.smiley_4,
            R.drawable.smiley_5,
            R.drawable.smiley_6,
            R.drawable.smiley_7,
            R.drawable.smiley_8,
            R.drawable.smiley_9,
            R.drawable.smiley_10,
            R.drawable.smiley_11,
            R.drawable.smiley_12,
            R.drawable.smiley_13,
            R.drawable.smiley_14,
            R.drawable.smiley_15,
            R.drawable.smiley_16,
            R.drawable.smiley_17,
            R.drawable.smiley_18,
            R.drawable.smiley_19,
            R.drawable.smiley_20,
            R.drawable.smiley_21,
            R.drawable.smiley_22,
            R.drawable.smiley_23,
            R.drawable.smiley_24,
            R.drawable.smiley_25,
            R.drawable.smiley_26,
            R.drawable.smiley_27,
            R.drawable.smiley_28,
            R.drawable.smiley_29,
            R.drawable.smiley_30,
            R.drawable.smiley_31,
            R.drawable.smiley_32,
            R.drawable.smiley_33,
            R.drawable.smiley_34,
            R.drawable.smiley_35,
            R.drawable.smiley_36,
            R.drawable.smiley_37,
            R.drawable.smiley_38,
            R.drawable.smiley_39,
            R.drawable.smiley_40,
            R.drawable.smiley_41,
            R.drawable.smiley_42,
            R.drawable.smiley_43,
            R.drawable.smiley_44,
            R.drawable.smiley_45,
            R.drawable.smiley_46,
            R.drawable.smiley_47,
            R.drawable.smiley_48,
            R.drawable.smiley_49,
            R.drawable.smiley_50,
            R.drawable.smiley_51,
            R.drawable.smiley_52,
            R.drawable.smiley_53,
            R.drawable.smiley_54,
            R.drawable.smiley_55,
            R.drawable.smiley_56,
            R.drawable.smiley_57,
            R.drawable.smiley_58,
            R.drawable.smiley_59,
            R.drawable.smiley_60,
            R.drawable.smiley_61,
            R.drawable.smiley_62,
            R.drawable.smiley_63,
            R.drawable.smiley_64,
            R.drawable.smiley_65,
            R.drawable.smiley_66,
            R.drawable.smiley_67,
            R.drawable.smiley_68,
            R.drawable.smiley_69,
            R.drawable.smiley_70,
            R.drawable.smiley_71,
            R.drawable.smiley_72,
            R.drawable.smiley_73,
            R.drawable.smiley_74,
            R.drawable.smiley_75,
            R.drawable.smiley_76,
            R.drawable.smiley_77,
            R.drawable.smiley_78,
            R.drawable.smiley_79,
            R.drawable.smiley_80,
            R.drawable.smiley_81,
            R.drawable.smiley_82,
            R.drawable.smiley_83,
            R.drawable.smiley_84,
            R.drawable.smiley_85,
            R.drawable.smiley_86,
            R.drawable.smiley_87,
            R.drawable.smiley_88,
            R.drawable.smiley_89,
            R.drawable.smiley_90,
            R.drawable.smiley_91,
            R.drawable.smiley_92,
            R.drawable.smiley_93,
            R.drawable.smiley_94,
            R.drawable.smiley_95,
            R.drawable.smiley_96,
            R.drawable.smiley_97,
            R.drawable.smiley_98,
            R.drawable.smiley_99,
            R.drawable.smiley_100,
            R.drawable.smiley_101,
            R.drawable.smiley_102,
            R.drawable.smiley_103,
            R.drawable.smiley_104
    };

    private static FaceCenter instance;

    /**
     * Only the constructor fills these collections, and both hold the same entries: the list keyed
     * by index, the map by code.
     */
    private List<FaceEntity> faceList = new ArrayList<FaceEntity>();
    private Map<String, Integer> codingMap = new HashMap<String, Integer>();

    private FaceCenter() {
        // For i = 7 the entry gets FACE_RES_IDS[7] and the symbol "[smiley_7]", which is also its
        // map key.
        for (int i = 0; i < FACE_RES_IDS.length; i++) {
            FaceEntity entity = new FaceEntity();
            entity.setResId(FACE_RES_IDS[i]);
            entity.setSymbol("[smiley_" + i + "]");
            faceList.add(entity);
            // The map stores the resource ID value itself, so later changes made through an
            // entity's setters do not affect code lookups.
            codingMap.put(entity.getSymbol(), entity.getResId());
        }
    }

    /**
     * synchronized ensures the lazy creation happens once even when the first calls come from
     * several threads.
     */
    public static synchronized FaceCenter getInstance() {
        if (instance == null) {
            instance = new FaceCenter();
        }
        return instance;
    }

    /**
     * 表情个数
     */
    public int getLength() {
        // Equals the length of FACE_RES_IDS, which is 105.
        return faceList.size();
    }

    public FaceEntity getEntity(int index) {
        // Throws IndexOutOfBoundsException outside the range 0 to getLength() - 1.
        return faceList.get(index);
    }

    /**
     * 表情编码对应的图片资源ID，不是表情编码时为0
     */
    public int getFaceResIdByCoding(String coding) {
        // Lookup is by exact string. "[smiley_200]" matches FACE_PATTERN but is not in the map, so
        // it gives 0, and so does null.
        Integer resId = codingMap.get(coding);
        return resId == null ? 0 : resId;
    }

    /**
     * 表情图片，imgId为表情编码；不是表情编码时为null
     */
    public Bitmap getBitmap(Context context, String imgId) {
        int resId = getFaceResIdByCoding(imgId);
        // 0 serves as the not-found marker, so an unknown code yields null without attempting a
        // decode.
        if (resId == 0) {
            return null;
        }
        // A fresh bitmap is decoded on every call; nothing is cached here.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 一个表情：图片资源ID与文本中的编码
     */
    public static class FaceEntity {
        private int resId;
        private String symbol;

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }
    }
}
