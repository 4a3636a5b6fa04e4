package com.cyralin.shenqi.common.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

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
        Matcher matcher = NUMBER_PATTERN.matcher(source);
        if(destStr.contains(DECIMAL_POINT)){
            if(!matcher.matches()){
                return "";
            }
            // Refuses a second decimal point once the field already has one.
            if (DECIMAL_POINT.equals(source.toString())){
                return "";
            }
            int index = destStr.indexOf(DECIMAL_POINT);
            // Distance from the point to the edit position. For "12.3" with the cursor at the end
            // it is 4-2=2, which is allowed. For "12.34" it is 5-2=3, so a third decimal is
            // refused.
            int cursorPos = dend-index;
            if (cursorPos > DECIMAL_DIGITS){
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
        // The limit check appends the source at the end of the current text, whatever the cursor
        // position. For example, "99999999" plus "9" gives 999999999, which is refused.
        if (Double.parseDouble(destStr + sourceStr) > MAX_VALUE){
            result = dest.subSequence(dstart,dend);

        }else {
            // For a plain insertion dstart equals dend, so the span is empty and the source is
            // inserted as typed.
            result = dest.subSequence(dstart,dend) + sourceStr;
        }
        return result;
    }
}
