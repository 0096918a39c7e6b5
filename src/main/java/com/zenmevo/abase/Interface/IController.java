package com.zenmevo.abase.Interface;

import android.os.Bundle;

/**
 * 控制器的对外接口
 */
public interface IController {
    /**
     * 根据命令跟接收的绑定数据对数据做出处理
     *
     * @param command 命令
     * @param bundle  接收的数据
     */
    public void processCommand(int command, Bundle bundle);
}
