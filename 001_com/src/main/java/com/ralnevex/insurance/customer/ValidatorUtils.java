/*
 * Static checks and text helpers for user input. Precompiled regular expressions validate phone
 * numbers, names, emails, ID card, passport and permit numbers. Other methods mask sensitive
 * values, strip links or whitespace, and group characters into blocks. The patterns are set once
 * in the static initializer, except PREFIXED_ID_PATTERN, which is set where it is declared. Many
 * validators first remove plain spaces, and several throw NullPointerException when given null.
 */
package com.ralnevex.insurance.customer;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidatorUtils {
    // 正则表达式模式
    public static Pattern PHONE_PATTERN = null; // 手机号格式: 1开头的11位数字
    public static Pattern CHINESE_NAME_PATTERN = null; // 中文名: 汉字，可用·间隔
    public static Pattern CHINESE_CHAR_PATTERN = null;// 包含中文
    public static Pattern URL_PATTERN = null; // 过滤url
    public static Pattern WHITESPACE_PATTERN = null; // 过滤whitespace
    public static Pattern ID_CARD_PATTERN = null; // 18位身份证号
    public static Pattern PASSPORT_PATTERN = null; // 护照号
    public static Pattern PERMIT_PATTERN = null; // 通行证号: C或W开头加8位数字
    /** 以810000、820000或830000开头的18位证件号 */
    public static Pattern PREFIXED_ID_PATTERN = Pattern.compile("^8[123]0000(?:19|20)\\d{2}(?:0[1-9]|1[0-2])(?:0[1-9]|[12]\\d|3[01])\\d{3}[\\dX]$");
    public static Pattern EMAIL_PATTERN = null; // 邮箱地址
    public static Pattern NAME_WITH_LETTERS_PATTERN = null; // 姓名支持字母、数字、汉字，可用·间隔

    static {
        PHONE_PATTERN = Pattern.compile("^(1[0-9])\\d{9}$");
        CHINESE_NAME_PATTERN = Pattern.compile("^[\u4E00-\u9FA5]+(·[\u4E00-\u9FA5]+)*$");
        CHINESE_CHAR_PATTERN = Pattern.compile("[\u4E00-\u9FA5]");
        URL_PATTERN = Pattern
                .compile("&nbsp|(([http]{4}|[https]{5})\\:\\/\\/[a-zA-Z0-9-_]*(\\.[a-zA-Z0-9-_]*)*(\\/([a-zA-Z0-9-_.?=&])*)*\\s?)");
        // \s* also matches empty runs, and replacing those with "" changes nothing, so the net
        // effect is to remove every whitespace run.
        WHITESPACE_PATTERN = Pattern.compile("\\s*|\t|\r|\n");
        // Accepts 18 characters: a nonzero digit and five more digits, a birth year from 18xx to
        // 20xx, then month, day, three digits and a check character. matches() requires the whole
        // string to fit.
        ID_CARD_PATTERN = Pattern
                .compile("[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]");
        // Accepts 9 characters. The first form is one of E, K, G, D, S, P or H (either case) plus
        // 8 digits. The second form is a two-character prefix (EA to EF, DE, SE, PE, KJ, MA, 14 or
        // 15) plus 7 digits.
        PASSPORT_PATTERN = Pattern.compile(
                "(^[EeKkGgDdSsPpHh]\\d{8}$)|(^(([Ee][a-fA-F])|([DdSsPp][Ee])|([Kk][Jj])|([Mm][Aa])|(1[45]))\\d{7}$)");
        PERMIT_PATTERN = Pattern.compile("^[CW]\\d{8}$");
        EMAIL_PATTERN = Pattern.compile("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
        NAME_WITH_LETTERS_PATTERN = Pattern.compile("^[a-z0-9A-Z\u4E00-\u9FA5]+(·[a-z0-9A-Z\u4E00-\u9FA5]+)*$");
    }

    /**
     * 判断手机号码是否有效，输入参数不会为null
     */
    public static boolean isPhone(String phone) {
        // Only space characters are removed, so "138 1234 5678" passes while a tab inside still
        // fails.
        return PHONE_PATTERN.matcher(phone.replaceAll(" ", "")).matches();
    }

    /**
     * 校验18位身份证号的校验位，输入参数不会为null
     */
    public static boolean isValidIdNumber(String value) {
        // Weights for the first 17 digits. The check character counts with weight 1, with X or x
        // standing for 10.
        int[] Wi = new int[] {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] valueChars = value.toCharArray();
        int sum = 0;
        // Needs at least 18 characters with digits in the first 17, otherwise parseInt or the
        // array access throws. isValidIdCard guarantees this by checking length and pattern first.
        for (int i = 0; i < 17; i++) {
            sum += Integer.parseInt(String.valueOf(valueChars[i])) * Wi[i];
        }
        char lastChar = valueChars[17];
        if (lastChar == 'X' || lastChar == 'x') {
            sum += 10;
        } else {
            sum += Integer.parseInt(String.valueOf(lastChar));
        }
        // The total must leave remainder 1. For example, if the first 17 digits weigh in at 100,
        // only check character 0 passes (100 % 11 == 1). A sum of 90 needs X (90 + 10 = 100).
        return (sum % 11) == 1;
    }


    /**
     * 判断身份证号码是否有效，输入参数不会为null
     */
    public static boolean isValidIdCard(String idCard) {
        // Checks run cheapest first and stop at the first failure: exact length 18 (null fails
        // here), then the pattern, then the checksum.
        return !hasLength(idCard, 18) ? false : (!matchesIdCardPattern(idCard) ? false : isValidIdNumber(idCard));
    }

    /**
     * 判断中文名是否有效，长度须在2到16之间
     */
    public static boolean isValidChineseName(String name) {
        // Rejects null and lengths outside 2 to 16 before matching, so a one-character name fails
        // even though it fits the pattern.
        if (name == null || name.length() < 2 || name.length() > 16) {
            return false;
        }
        Matcher matcher = CHINESE_NAME_PATTERN.matcher(name);
        return matcher.matches();
    }

    /**
     * 邮箱校验有效
     */
    public static boolean isEmail(String email) {
        Matcher match = EMAIL_PATTERN.matcher(email.replaceAll(" ", ""));
        return match.matches();
    }

    /**
     * 通行证号：以"C"或"W"开头，后跟8位数字
     */
    public static boolean isPermitNumber(String number) {
        return PERMIT_PATTERN.matcher(number.replaceAll(" ", "")).matches();
    }

    /**
     * 判断护照，输入参数不会为null
     *
     * @param value 字符串
     * @return 是否符合规则
     */
    public static boolean isPassport(String value) {
        return PASSPORT_PATTERN.matcher(value.replaceAll(" ", "")).matches();
    }

    public static boolean isDigits(String s) {
        // An empty string gives false, since + needs at least one digit; null throws.
        if (s.matches("^[0-9]+$")) {
            return true;
        }
        return false;
    }

    /**
     * 字符串脱敏：保留首尾各两位，中间替换为*
     */
    public static String maskName(String value) {
        if (value == null) {
            return null;
        }
        // \w covers only ASCII letters, digits and underscore, so a value with no run of four such
        // characters comes back unchanged. For example, "abcdefgh" becomes "ab****gh", while other
        // lengths get the longer run of stars.
        if (value.length() == 8) {
            return value.replaceAll("(\\w{2})\\w*(\\w{2})", "$1****$2");
        }
        return value.replaceAll("(\\w{2})\\w*(\\w{2})", "$1**********$2");
    }

    /**
     * 身份证号脱敏：15位或18位时保留前6位和末尾几位，其余长度原样返回
     */
    public static String maskIdNumber(String value) {
        if (value == null) {
            return null;
        }

        // For 15 characters, the first 6 and last 3 are kept with six stars between them. For 18
        // characters, the first 6 and last 4 are kept with eight stars.
        if (value.length() == 15) {
            return value.replaceAll("(\\w{6})\\w*(\\w{3})", "$1******$2");
        }

        if (value.length() == 18) {
            return value.replaceAll("(\\w{6})\\w*(\\w{4})", "$1********$2");
        }
        return value;
    }

    /**
     * 长度大于7时保留前3位和后4位，中间替换为****
     */
    public static String maskMiddle(String value) {
        if (value == null) {
            return null;
        }

        // For example, "13812345678" becomes "138****5678". Values of 7 or fewer characters are
        // returned unchanged.
        if (value.length() > 7) {
            return value.replaceAll("(\\w{3})\\w*(\\w{4})", "$1****$2");
        }

        return value;
    }

    /**
     * 移除字符串中的链接和&nbsp
     */
    public static String stripLinksAndEntities(String html) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(html)) {
            return html;
        }
        Matcher matcher = URL_PATTERN.matcher(html);
        html = matcher.replaceAll("");
        return html;
    }

    /**
     * 移除空格、换行、制表符等空白字符，null时返回""
     */
    public static String removeWhitespace(String value) {
        return value != null ? WHITESPACE_PATTERN.matcher(value).replaceAll("") : "";
    }

    /**
     * 字符串格式化：从左到右，每4个字符间加一空格
     */
    public static String formatWithSpaces(String source) {
        // "12345678" becomes "1234 5678 " with a trailing space, and "123456" becomes "1234 56".
        // Null or inputs shorter than 4 characters are returned unchanged.
        return (source != null && source.length() >= 4) ? source.replaceAll("(.{4})", "$1 ") : source;

    }

    public static boolean matchesIdCardPattern(String value) {
        return ID_CARD_PATTERN.matcher(value.replaceAll(" ", "")).matches();
    }

    public static boolean hasLength(String value, int length) {
        // Null never has the required length and gives false.
        return value == null ? false : (value.length() == length);
    }

    public static boolean isValidPrefixedId(String value) {
        // Spaces are removed before matching; null throws.
        return PREFIXED_ID_PATTERN.matcher(value.replaceAll(" ", "")).matches();
    }

    /**
     * 是否包含中文
     */
    public static boolean containsChinese(String str) {
        Matcher m = CHINESE_CHAR_PATTERN.matcher(str);
        // find() succeeds on the first character in the U+4E00 to U+9FA5 range anywhere in the
        // string; null throws.
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * 一般中文姓名
     */
    public static boolean matchesChineseName(String value) {
        // Same pattern as isValidChineseName but with no length limit.
        if (value == null) {
            return false;
        }
        Matcher match = CHINESE_NAME_PATTERN.matcher(value);
        return match.matches();
    }
}
