/*
 * Turns a numeric string into a short count label: below 1000 it shows the number as is, from 1000
 * to 9999 whole thousands with the 千 suffix, and above that whole ten-thousands with the 万 suffix.
 */
package net.jalvavan.easttv.framework.utils;

/**
 * 将数字字符串转换成以中文汉字单位显示 例如： n <1000的，正常显示，即显示n; 1000<=n<10000的，以千为单位(取整); 10000<=n的，以万为单位(取整)
 */
public class CountFormatter {

    private final static String UNIT_THOUSAND = "千";

    private final static String UNIT_TEN_THOUSAND = "万";

    private final static long THOUSAND = 1000;

    private final static long TEN_THOUSAND = 10000;

    private final static String EMPTY = "";

    public static String format(String number) {
        String result = EMPTY;
        if (StringUtils.isEmpty(number)) {
            return result;
        }
        
        // Unparseable text becomes 0 through toLong's default, so "abc" yields "0"; negative
        // values also take the first branch, e.g. "-5000" yields "-5000".
        long num = org.apache.commons.lang3.math.NumberUtils.toLong(number);
        if (num < THOUSAND) {
            result = "" + num;
        } else if (num < TEN_THOUSAND) {
            // Integer division truncates: 9999 / 1000 gives 9, so "9999" yields "9千"; likewise
            // 25000 gives "2万" below.
            long thousands = toThousands(num);

            result = (thousands > 0 ? thousands : 1) + UNIT_THOUSAND;
        } else {
            long tenThousands = toTenThousands(num);

            result = (tenThousands > 0 ? tenThousands : 1L) + UNIT_TEN_THOUSAND;
        }

        return result;
    }

    /**
     * 转换成千单位
     */
    private static long toThousands(long num) {
        return num / THOUSAND;
    }

    /**
     * 转换成万单位
     */
    private static long toTenThousands(long num) {
        return num / TEN_THOUSAND;
    }

}
