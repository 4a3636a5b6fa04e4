package com.cyralin.shenqi.common.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import org.apache.commons.lang3.math.NumberUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 金额输入时保留两位小数
 */
public class DecimalInputFilter implements InputFilter{
    /**
     * Upper limit for the whole amount; anything that would exceed it is refused.
     */
    private static final int MAX_VALUE = 100000000;
    private static final int DECIMAL_DIGITS = 2;
    private static final String  DECIMAL_POINT=".";
    private static final String ZERO="0";

    /**
     * Accepts only digits and dots, including the empty string; the dot count is checked
     * separately.
     */
    Pattern NUMBER_PATTERN = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend){
        String sourceStr = source.toString();
        String destStr = dest.toString();
        // Deletions arrive with an empty source and are passed through as an empty replacement.
        if(TextUtils.isEmpty(sourceStr)){
            return "";
        }
        // The text as the edit would leave it: the source replaces the span dstart..dend.
        String newStr = destStr.substring(0, dstart) + sourceStr + destStr.substring(dend);
        Matcher matcher = NUMBER_PATTERN.matcher(source);
        if(destStr.contains(DECIMAL_POINT)){
            if(!matcher.matches()){
                return "";
            }
            // Refuses a second decimal point once the field already has one.
            if (DECIMAL_POINT.equals(source.toString())){
                return "";
            }
            int index = newStr.indexOf(DECIMAL_POINT);
            // Decimals the text would hold after the edit. "12.3" plus "4" gives 2, which is
            // allowed; "12.34" plus "5", or "12." plus a pasted "345", gives 3 and is refused.
            int decimals = index < 0 ? 0 : newStr.length() - index - 1;
            if (decimals > DECIMAL_DIGITS){
                // Returning the replaced span leaves the field text unchanged.
                return dest.subSequence(dstart,dend);
            }
        }else{
            if(!matcher.matches()){
                return "";
            }
            // A leading "." on an empty field is refused.
            if(DECIMAL_POINT.equals(source.toString())&&TextUtils.isEmpty(destStr)){
                return "";
            }
            // After a lone "0", only a point may follow, so "05" cannot be typed.
            if(!DECIMAL_POINT.equals(source.toString())&&ZERO.equals(destStr)){
                return "";
            }
        }
        CharSequence result ;
        // The limit check reads the text as the edit would leave it. For example, "99999999" plus
        // "9" gives 999999999, which is refused; text that is no number (a second point) is
        // refused too.
        if (NumberUtils.toDouble(newStr, Double.MAX_VALUE) > MAX_VALUE){
            result = dest.subSequence(dstart,dend);

        }else {
            // The source replaces the span as typed; for a plain insertion the span is empty.
            result = sourceStr;
        }
        return result;
    }
}
