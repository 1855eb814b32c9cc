/*
 * Declares three no-argument void callbacks for an implementer to supply.
 */
package com.eb.baselibrary.widget.order_password;

/**
 * 描述：密码输入完成接口
 */
public interface OnPasswordInputFinish {
    void inputFinish();
    void forgetPwd();
    void outfo();
}
