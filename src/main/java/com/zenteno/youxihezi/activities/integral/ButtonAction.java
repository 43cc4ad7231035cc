package com.zenteno.youxihezi.activities.integral;

// 按钮可能的动作
enum ButtonAction {
    /**
     * Actions the task button can perform, in install order.
     */
    DOWNLOAD, // 下载
    INSTALL, // 安装
    OPEN
    // 打开
}
