/*
 * Turns the result text of a successful response into cached model data, chosen by request key.
 * The eight list keys are each parsed into their list bean, and the bean's list goes to
 * ListInfoModel together with the key. Key 242 is parsed as VersionInfo, and its version goes to
 * VersionModel. Any other key falls through both switches and changes nothing. One lazily created
 * instance is shared through getInstance.
 */
package com.zenmevo.yipeng.base.controller.strategy;

import android.os.Bundle;

import com.zenmevo.yipeng.base.Interface.IControllerStrategy;
import com.zenmevo.yipeng.base.Interface.IInfo;
import com.zenmevo.yipeng.base.bean.CityInfo;
import com.zenmevo.base.bean.DepartmentInfo;
import com.zenmevo.yipeng.base.bean.HospitalInfo;
import com.zenmevo.yipeng.base.bean.JobInfo;
import com.zenmevo.yipeng.base.bean.ProvinceInfo;
import com.zenmevo.yipeng.base.bean.SchoolInfo;
import com.zenmevo.yipeng.base.bean.VersionInfo;
import com.zenmevo.yipeng.base.model.ListInfoModel;
import com.zenmevo.yipeng.base.model.VersionModel;
import com.zenmevo.yipeng.base.utils.IParseUtils;

public class GKControllerStrategy implements IControllerStrategy {
    private static GKControllerStrategy mGkControllerStrategy;

    private GKControllerStrategy() {
    }

    /**
     * The first call creates the instance; every later call returns that same object.
     */
    public static GKControllerStrategy getInstance() {
        if (mGkControllerStrategy == null) {
            mGkControllerStrategy = new GKControllerStrategy();
        }
        return mGkControllerStrategy;
    }

    @Override
    public void handle(int requestKey, Bundle params) {
        IInfo info = null;
        // Reads the same "result" entry that the controller already parsed as a BaseBean.
        String rlt = params.getString("result");
        switch (requestKey) {
            // list requests whose results are cached in ListInfoModel
            case 201:
            case 286:
            case 211:
            case 183:
            case 67:
            case 297:
            case 172:
            case 21:
                // Picks the bean class for the key. For example, 201 and 286 both parse as
                // DepartmentInfo, and 21 and 172 both parse as JobInfo.
                switch (requestKey) {
                    case 21:
                        info = (IInfo) IParseUtils.parse(rlt, JobInfo.class);
                        break;
                    case 172:
                        info = (IInfo) IParseUtils.parse(rlt, JobInfo.class);
                        break;
                    case 201:
                    case 286:
                        info = (IInfo) IParseUtils.parse(rlt, DepartmentInfo.class);
                        break;
                    case 67:
                        info = (IInfo) IParseUtils.parse(rlt, SchoolInfo.class);
                        break;
                    case 183:
                        info = (IInfo) IParseUtils.parse(rlt, HospitalInfo.class);
                        break;
                    case 211:
                        info = (IInfo) IParseUtils.parse(rlt, CityInfo.class);
                        break;
                    case 297:
                        info = (IInfo) IParseUtils.parse(rlt, ProvinceInfo.class);
                        break;
                }
                // Passes the request key rather than the bean type, so 201 and 286 reach the model
                // as different keys even though they share a bean class.
                ListInfoModel.getInstance().update(requestKey, info.getList());
                break;
            // version request
            case 242:
                VersionInfo versionInfo = (VersionInfo) IParseUtils.parse(rlt, VersionInfo.class);
                // Stores the parsed version together with the key 242 that produced it.
                VersionModel.getInstance().setVersion(versionInfo.getVerison(), requestKey);
                break;
        }
    }
}
