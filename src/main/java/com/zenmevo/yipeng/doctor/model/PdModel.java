/*
 * An eager singleton observable that, when built, creates an empty HashMap from Long keys to
 * session member detail entities in init.
 */
package com.zenmevo.yipeng.doctor.model;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.base.bean.GetSessionMemberDetailForYipengEntity;

import java.util.HashMap;
import java.util.Map;

public class PdModel extends Observable {
    private static PdModel instance = new PdModel();

    private Map<Long, GetSessionMemberDetailForYipengEntity> memberDetailForYipengEntityMap;
    private PdModel(){
        init();
    }
    private void init(){
        memberDetailForYipengEntityMap = new HashMap<Long, GetSessionMemberDetailForYipengEntity>();
    }

    public static PdModel getInstance() {
        return instance;
    }

}
