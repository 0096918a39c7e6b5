/*
 * Creates a GKController whose login strategy depends on the user type stored in AppModel.
 */
package com.zenmevo.yipeng.base.factory;

import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.base.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.yipeng.base.controller.GKController;
import com.zenmevo.yipeng.doctor.controller.strategy.LoginDoctorControllerStrategy;
import com.zenmevo.yipeng.nurse.controller.strategy.LoginNurseControllerStrategy;

public class ControllerFactory {

    /**
     * Only request 4001 is mapped, and only for user types 3001 and 3002. Any other request or
     * user type returns null, so callers must check the result.
     */
    public static IController createController(int what, IView iView) {
        IController controller = null;
        // 3002: nurse user, 3001: doctor user; 4001: login
        if (AppModel.getInstance().getUserType() == 3002) {
            switch (what) {
                case 4001:
                    // The strategies are shared through getInstance, but each call builds a new
                    // controller.
                    controller = new GKController(iView, LoginNurseControllerStrategy.getInstance());
                    break;
            }
        } else if (AppModel.getInstance().getUserType() == 3001) {
            switch (what) {
                case 4001:
                    controller = new GKController(iView, LoginDoctorControllerStrategy.getInstance());
                    break;
            }
        }

        return controller;
    }
}
