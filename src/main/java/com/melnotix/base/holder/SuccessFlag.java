/*
 * Holds one mutable boolean. The field is package-visible, and the constructor argument always
 * replaces its true initializer.
 */
package com.melnotix.base.holder;

/**
 * @Title: SuccessFlag.java
 * @Description: 成功的标记类
 */
public final class SuccessFlag {

    boolean success = true;

    public SuccessFlag(boolean flag) {
        this.success = flag;
    }

    public
    final
    boolean isSuccess() {
        return success;
    }

    public
    final
    void setSuccess(boolean success) {
        this.success = success;
    }
}
