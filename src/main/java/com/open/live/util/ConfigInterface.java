package com.open.live.util;

/**
 * 配置类完成接口
 */
public interface ConfigInterface {

    /**
     * 当前配置类完成
     */
    void doConfigFinish();
}
