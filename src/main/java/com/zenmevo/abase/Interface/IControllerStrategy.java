/*
 * Receives the command and Bundle that a controller hands on for handling.
 */
package com.zenmevo.abase.Interface;

import android.os.Bundle;

/**
 * controller控制策略（控制器将接收到的命令委托到本接口进行处理）
 */
public interface IControllerStrategy {
    public void handle(int cmd, Bundle bundle);
}
