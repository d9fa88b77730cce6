/*
 * Checks a resident ID number in one pass. It normalises the input, then checks the digit pattern
 * for its length, the province prefix, the embedded birth date and, for 18 digits, the weighted
 * check character. Each step returns false at the first failure.
 */
package com.melnotix.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 居民身份证号码校验（15 位或 18 位）
 */
public class IDCardUtils {
    /** 省级行政区代码（号码前两位） */
    private static final List<String> PROVINCE_CODES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "91");
    /** 18 位号码前 17 位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和除以 11 的余数对应的校验码 */
    private static final String CHECK_CODES = "10X98765432";

    /**
     * Checks length and digits, the province code, the birth date (a real date, not in the future)
     * and, for 18 digits, the check character (a lower-case x is accepted). A 15-digit number is
     * born in the 1900s. The date is parsed only after the digits are checked, so the declared
     * ParseException does not occur in practice.
     */
    public boolean IDCardValidate(String idCard) throws ParseException {
        if (idCard == null) {
            return false;
        }
        // Upper-casing turns a trailing x into X so it can be compared with CHECK_CODES.
        String id = idCard.trim().toUpperCase(Locale.ROOT);
        String birthday;
        if (id.length() == 18) {
            if (!id.substring(0, 17).matches("\\d{17}") || !id.substring(17).matches("[0-9X]")) {
                return false;
            }
            // Characters 7 to 14 hold yyyyMMdd; the 15-digit form holds only yyMMdd, at characters
            // 7 to 12.
            birthday = id.substring(6, 14);
        } else if (id.length() == 15) {
            if (!id.matches("\\d{15}")) {
                return false;
            }
            birthday = "19" + id.substring(6, 12);
        } else {
            return false;
        }

        // Applies to both lengths: the first two digits must be one of the listed codes.
        if (!PROVINCE_CODES.contains(id.substring(0, 2))) {
            return false;
        }

        // A lenient parse rolls an impossible date over (0230 becomes 0302), so formatting it back
        // shows whether the date was real.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Date birth = format.parse(birthday);
        // A birth date of today passes; only later dates fail.
        if (!format.format(birth).equals(birthday) || birth.after(new Date())) {
            return false;
        }

        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Each digit character minus '0' gives its value, which is multiplied by the
                // weight for its position.
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            // The remainder picks the expected character: a sum of 22 gives index 0, so '1', and a
            // sum of 24 gives index 2, so 'X'.
            return CHECK_CODES.charAt(sum % 11) == id.charAt(17);
        }
        return true;
    }
}
