/*
 * Passes validation to a new IDCardUtils on each call; neither class has instance fields, so
 * nothing carries over between calls.
 */
package com.melnotix.base.utils;

import java.text.ParseException;

/**
 * 身份证号码校验，规则同 {@link IDCardUtils}
 */
public class IdCardValidator {

    public boolean IDCardValidate(String idCard) throws ParseException {
        return new IDCardUtils().IDCardValidate(idCard);
    }
}
