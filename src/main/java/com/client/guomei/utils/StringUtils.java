/*
 * Checks phone, ID card and bank card text with regular expressions, and masks personal data for
 * display by building runs of '*' with mask.
 */
package com.client.guomei.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串的校验与显示
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return MethodUtils.isEmpty(str);
    }

    public static boolean isMobile(String mobile) {
        return MethodUtils.isMobileNO(mobile);
    }

    /**
     * 18位身份证号（最后一位可为X）
     */
    public static boolean isIdcard(String idcard) {
        // Only the shape is checked, not the final check character.
        return idcard != null && idcard.matches("\\d{17}[\\dXx]");
    }

    /**
     * 银行卡号：16到19位数字
     */
    public static boolean isBankCard(String card) {
        return card != null && card.matches("\\d{16,19}");
    }

    public static boolean isNumeric(String str) {
        return str != null && str.matches("\\d+");
    }

    public static boolean isLetterFirst(String str) {
        return str != null && str.length() > 0 && Character.isLetter(str.charAt(0));
    }

    /**
     * 卡号的后4位
     */
    public static String cutDownBankCard(String card) {
        return card == null || card.length() <= 4 ? card : card.substring(card.length() - 4);
    }

    /**
     * 只显示姓名的最后一个字
     */
    public static String cutDownCustomerName(String name) {
        // A three-character name becomes two '*' followed by its last character; null or empty
        // text is returned unchanged.
        return isEmpty(name) ? name : mask(name.length() - 1) + name.substring(name.length() - 1);
    }

    /**
     * 只显示身份证号的首尾各一位
     */
    public static String cutDownIdCard(String idcard) {
        // An 18-character number keeps its first and last characters with 16 '*' between them.
        return isEmpty(idcard) || idcard.length() < 2 ? idcard
                : idcard.charAt(0) + mask(idcard.length() - 2) + idcard.charAt(idcard.length() - 1);
    }

    /**
     * 138****1234
     */
    public static String cutDownPhoneNum(String mobile) {
        // Text of 11 or more characters keeps its first 3 characters and everything from index 7;
        // shorter text is returned unchanged.
        return mobile == null || mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * 免密金额的整数部分："200.00"为"200"
     */
    public static String cutSmallFreeAmount(String amount) {
        // Expects a '.' in the text; without one, indexOf gives -1 and substring throws.
        return amount.substring(0, amount.indexOf('.'));
    }

    /**
     * 付款码每4位一组，最后2位一组
     */
    public static List<String> cutDownPayCode(String code) {
        List<String> groups = new ArrayList<String>();
        int end = code.length() - 2;
        for (int i = 0; i < end; i += 4) {
            // For 18 characters, end is 16, giving four groups of 4 and then the last 2. For 19
            // characters, end is 17, so the fifth group holds one character. Text shorter than 2
            // makes end negative, and substring throws.
            groups.add(code.substring(i, Math.min(i + 4, end)));
        }
        groups.add(code.substring(end));
        return groups;
    }

    private static String mask(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
