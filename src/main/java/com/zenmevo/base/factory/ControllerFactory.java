/*
 * Builds the controller for a view, choosing its login strategy by the user type that the AppModel
 * singleton holds. A nurse gets the nurse login strategy and a doctor gets the doctor one, each
 * wrapped with the view in a GKController.
 */
package com.zenmevo.base.factory;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.controller.strategy.LoginDoctorControllerStrategy;
import com.zenmevo.yipeng.nurse.controller.strategy.LoginNurseControllerStrategy;

public class ControllerFactory {
    @SuppressWarnings("rawtypes")
    public static IController createController(int what, IView iView) {
        // This stays null, and null is returned, for any other user type or for any `what` other
        // than CONTROLLER_LOGIN. Callers must check the result, and the user type must be set in
        // AppModel before this is called.
        IController iController = null;

        // 3002: 护士, 3001: 医生
        if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
            switch (what) {
                case Key.Value.CONTROLLER_LOGIN:
                    iController = new GKController(iView, LoginNurseControllerStrategy.getInstance());
                    break;
            }
        } else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
            switch (what) {
                case Key.Value.CONTROLLER_LOGIN:
                    iController = new GKController(iView, LoginDoctorControllerStrategy.getInstance());
                    break;
            }
        }
        return iController;
    }
}
