/*
 * Static helpers: regex checks for user names, phone numbers, e-mail, passwords, codes and ID
 * numbers; masking of phone numbers, ID numbers and free text; JSON-like strings built from string
 * lists; package, device-id and model lookups; date, duration, money and price formatting; version
 * and expiry checks; and clipboard copying. Few helpers call each other. formatPrice pads its
 * result through padDecimalPlaces. maskPhoneNumber masks only input that passes isMobileNumber.
 * getImei substitutes a generated value when isValidImei rejects the device value. The three
 * package getters share getPackageInfo.
 */
package com.cyralin.shenqi.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.EditText;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.cyralin.uicore.DialogUtil;
import net.jalvavan.easttv.framework.utils.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class CommonUtils {
	private String cachedValue;

	// 验证用户名 4-20汉字、数字、字母
	public static boolean isValidUserName(String str) {
		// matches() needs the whole string to fit, so a single character outside the class, or a
		// 21st character, fails. A null argument throws.
		Pattern p = Pattern.compile("^[\\dA-Za-z\\u4e00-\\u9fa5]{4,20}$");
		Matcher m = p.matcher(str);
		return m.matches();
	}
	
	/**
	 * Builds the string by concatenation and writes elements as they are. A null or empty list
	 * gives {"idatas":[]}. Two or more elements, such as [a, b, c], give {"idatas":["a","b","c"]}:
	 * the first element opens the array and the last closes it. Exactly one element, such as [a],
	 * takes the else branch and gives {"idata"="a"}.
	 */
	public static String buildIdatasJson(ArrayList<String> list) {
		String str = "";
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.size() > 1) {
					if (i == 0) {
						str = "{\"idatas\":[\"" + list.get(i) + "\",";
					} else if (i == list.size() - 1 && i != 0) {
						str += "\"" + list.get(i) + "\"]}";
					} else {
						str += "\"" + list.get(i) + "\",";
					}
				} else {
					str = "{\"idata\"=\"" + list.get(i) + "\"}";
				}
			}
		} else {
			str = "{\"idatas\":[]}";
		}
		return str;
	}
	/**
	 * Produces {"modelid":id,"imgs":[...],"contents":[...]} with both lists in their given order.
	 * An empty id or a null list gives the fixed placeholder, with modelid set to one space and
	 * both arrays empty. Example: id 7, images [x, y], no contents gives
	 * {"modelid":"7","imgs":["x","y"],"contents":[]}.
	 */
	public static String buildModelJson(ArrayList<String> pictureurls,ArrayList<String> contents, String id) {
		String str = "";
		if (TextUtils.isEmpty(id)||pictureurls==null||contents==null) {
			str = "{\"modelid\":\" \",\"imgs\":[],\"contents\":[]}";
		} else {
		  str = "{\"modelid\":\"" + id + "\",";
		 if(pictureurls.size()>0){
			 for (int i = 0; i < pictureurls.size(); i++) {
				if (pictureurls.size() > 1) {
						if (i == 0) {
							str += "\"imgs\":[\"" + pictureurls.get(i) + "\",";
						} else if (i == pictureurls.size() - 1 && i >= 0) {
							str += "\"" + pictureurls.get(i) + "\"],";
							
						} else {
							str += "\"" + pictureurls.get(i) + "\",";
						}
				} else {
					str += "\"imgs\":[\"" + pictureurls.get(i) + "\"],";
				}
			}
		 }else {
			 str +="\"imgs\":[],";
		}
		 if(contents.size()>0){
			 for (int i = 0; i < contents.size(); i++) {
					if (contents.size() > 1) {
							if (i == 0) {
								str += "\"contents\":[\"" + contents.get(i) + "\",";
							} else if (i == contents.size() - 1) {
								str += "\"" + contents.get(i) + "\"]}";
							} else {
								str += "\"" + contents.get(i) + "\",";
							}
					} else {
						str += "\"contents\":[\"" + contents.get(i) + "\"]}";
					}
				}
			 
		 }else {
			 str +="\"contents\":[]}";
			 
		}
			
		}
		return str;
	}
	/**
	 * Same shape as buildModelJson, but imgs is always empty and contents are read from the last
	 * index down, so the array is reversed: [a, b, c] gives "contents":["c","b","a"].
	 */
	public static String buildContentsJson(ArrayList<String> contents, String id) {
		String str = "";
	    if(TextUtils.isEmpty(id)||contents==null){
	    	str = "{\"modelid\":\" \",\"imgs\":[],\"contents\":[]}";

	    }else {
		str = "{\"modelid\":\"" + id + "\",\"imgs\":[]," ;
			if (contents!=null&&contents.size()>0) {
				for (int i = contents.size()-1; i >= 0 ; i--) {
					if (contents.size() > 1) {
						// With two or more entries, the highest index opens the array and index 0
						// closes it with "]}".
						if (i == contents.size() - 1 && i !=0 ) {
							str += "\"contents\":[\"" + contents.get(i) + "\",";
						} else if (i ==0) {
							str += "\"" + contents.get(i) + "\"]}";
						} else {
							str += "\"" + contents.get(i) + "\",";
						}
					} else {
						str += "\"contents\":[\"" + contents.get(i)    + "\"]}";
					}
				}
			}else {
			str+="\"contents\":[]}";
					
					
			}
		
	
		}
		
		return str;
	}
	
	
	// 验证手机号
	public static boolean isMobileNumber(String mobiles) {
		// The whole input must match: exactly 11 digits, beginning with 13, 14, 15, 17 or 18.
		Pattern p = Pattern.compile("((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	// 电话号码用 * 号隐藏掉
	public static String maskPhoneNumber(String number) {
		String str = number;
		if (isMobileNumber(number)) {
			// Runs only on numbers that passed isMobileNumber, so the pattern always sees 11
			// digits: 13800000000 becomes 138****0000. Any other input comes back unchanged.
			str = number.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1" + "****" + "$2");
		}
		return str;
	}
	
	// 字符用 * 号隐藏掉
		public static String maskString(String string) {
			String str = "";
			// Null or empty gives "". More than 9 characters keeps the first three and last three,
			// so abcdefghij becomes abc****hij. Otherwise only the first and last are kept, so
			// abcde becomes a***e, and one or two characters come back unchanged.
			if(TextUtils.isEmpty(string)){
				str = "";
			}else if(string.length()>9){
				StringBuilder sb = new StringBuilder();  
				for(int i=0; i<string.length();i++)  
				{  
					char ch= string.charAt(i);  
					if(i>=3 && i < string.length()-3){sb.append('*');}  
					else {sb.append(ch);}  
				}   
				str = sb.toString();
			}else {
				StringBuilder sb = new StringBuilder();  
				for(int i=0; i<string.length();i++)  
				{  
					char ch= string.charAt(i);  
					if(i>=1 && i < string.length()-1){sb.append('*');}  
					else {sb.append(ch);}  
				}   
				str = sb.toString();
			}
		
		return str;
	}
	
	// 验证邮箱
	public static boolean isEmail(String inputText) {
		// The whole input must match: word characters, an @, then at least one dot-separated part
		// after the domain.
		Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher m = p.matcher(inputText);
		return m.matches();
	}
	// 验证密码
	public static boolean isValidPassword(String inputText) {
		// Everything between the brackets is one character class, so underscore, digits, ASCII
		// letters and the '|' character are accepted, 6 to 18 of them.
		Pattern p = Pattern.compile("[_|0-9|a-z|A-Z]{6,18}");
		Matcher m = p.matcher(inputText);
		return m.matches();
	}
	// 验证码
	public static boolean isVerifyCode(String inputtext) {
		Pattern p = Pattern.compile("[0-9]{6}");
		Matcher m = p.matcher(inputtext);
		return m.matches();
	}
	public static boolean isAsciiOnly(String string) {
		// True when the byte count in the platform default charset equals the char count, which
		// holds when every char encodes to one byte.
		return string.length() == string.getBytes().length;
	}
	// 身份证
	public static boolean isIdCard(String number) {
		// Accepts 15 or 18 characters: 14 or 17 digits, followed by one digit or an x or X.
		String regex = "^(\\d{14}|\\d{17})(\\d|[xX])$";
		return Pattern.matches(regex, number);
	}
	
	/**
	 * With removeHyphens the hyphens at indices 8, 13, 18 and 23 are dropped, turning the
	 * 36-character form into 32 hex digits.
	 */
	public static String generateUuid(boolean removeHyphens) {
		UUID uuid = UUID.randomUUID();
		String str = uuid.toString();
		if (removeHyphens) {
			str = str.substring(0, 8) + str.substring(9, 13) + str.substring(14, 18) + str.substring(19, 23) + str.substring(24);
		}
		return str;
	}

	/**
	 * 获取软件包名
	 * 
	 * @param context
	 * @return
	 */
	public static String getPackageName(Context context) {
		PackageInfo pi = getPackageInfo(context);
		return pi.packageName;
	}

	/**
	 * 获取版本名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		PackageInfo pi = getPackageInfo(context);
		return pi.versionName;
	}

	/**
	 * 获取版本号
	 * 
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context) {
		PackageInfo pi = getPackageInfo(context);
		return pi.versionCode;
	}
	
	/**
	 * 获取AndroidId
	 * 
	 * @param context
	 * @return
	 */
	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
	}

	public static String getImei(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String ime = telephonyManager.getDeviceId();
		// A missing, too short or all-same-character value is replaced by the current epoch
		// milliseconds followed by a random number from 100 to 999.
		if (!isValidImei(ime)) {
			StringBuffer sb = new StringBuffer();
			sb.append(System.currentTimeMillis()).append(((int) (Math.random() * 900)) + 100);
			ime = sb.toString();
		}
		return ime;
	}

	public static boolean isValidImei(String ime) {
		if (TextUtils.isEmpty(ime) || ime.length() < 3)
			return false;

		int count = 0;
		// Counts neighbouring pairs of equal characters. If every pair matches, the count reaches
		// length minus one and the value is rejected; fifteen zeros give 14 and false.
		for (int i = 0; i < ime.length() - 1; i++) {
			if (ime.charAt(i) == ime.charAt(i + 1))
				count++;
		}

		return !(count == ime.length() - 1);
	}

	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}

	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			// On any exception the stack trace is printed and null is returned.
			pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return pi;
	}
	
	// 身份证
	public static String maskIdCard(String id) {
        if (null != id) {
            // Keeps the first six characters and replaces the rest with a fixed run of asterisks.
            // Other lengths, and null, come back as given.
            if (id.length() == 15) {
                String prefix = id.substring(0, 6);
                id = prefix + "**********";
            } else if (id.length() == 18) {
                String prefix = id.substring(0, 6);
                id = prefix + "*************";
            }
        }
        return id;
    }
	
	public static String stripBrackets(String str) {
		// Removes every [, ], double quote and space, then trims: ["a", "b"] becomes a,b.
		return str.replace("[", "").replace("]", "").replace("\"", "").replace(" ", "").trim();
	}
	
	public static void moveCursorToEnd(EditText edittext){
		CharSequence text = edittext.getText();
		// Selection can only be set on Spannable text; otherwise the cursor is left where it is.
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable)text;
		    Selection.setSelection(spanText, text.length());
		}
	}
	
	public static String formatDate(String dateFormat,Date date){
		String format = null;
		// A null or empty pattern gives null. Otherwise a new formatter in the default locale is
		// built on each call.
		if(dateFormat==null || dateFormat.length()==0){
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		format = sdf.format(date);
		return format;
	}
	
	
	/**
	 * @param time
	 * @return 01:26:12
	 */
	public static String formatDuration(long time){
		String duration = null;
		long millisecond = time % 1000;
		// Splits the milliseconds into whole days, hours below 24, minutes and seconds. Example:
		// 3723000 gives 1 h 2 m 3 s, printed as 01:02:03. 90061000 is one day plus 1:01:01,
		// printed as 1天01:01:01.
		long second = time / 1000 % 60;
		long minute = time / 1000 / 60 % 60;
		long hour = time / 1000 / 60 / 60 % 24;
		long day = time / 1000 / 60 / 60 / 24;
		// The nested branches only decide whether hour, minute and second get a leading zero,
		// which happens for values 0 to 9. The day count is never padded.
		if(day>0){
			if(hour>9){
				if(minute>9){
					if(second>9){
						duration = day+"天"+hour +":" +minute +":"+second;
					}else{
						duration = day+"天"+hour +":" +minute +":0"+second;
					}
				}else{
					if(second>9){
						duration = day+"天"+hour +":0" +minute +":"+second;
					}else{
						duration = day+"天"+hour +":0" +minute +":0"+second;
					}
				}
			}else{
				if(minute>9){
					if(second>9){
						duration = day+"天0" +hour +":" +minute +":"+second;
					}else{
						duration = day+"天0" +hour +":" +minute +":0"+second;
					}
				}else{
					if(second>9){
						duration = day+"天0" +hour +":0" +minute +":"+second;
					}else{
						duration = day+"天0" +hour +":0" +minute +":0"+second;
					}
				}
			}
		}else{
			if(hour>9){
				if(minute>9){
					if(second>9){
						duration = hour +":" +minute +":"+second;
					}else{
						duration = hour +":" +minute +":0"+second;
					}
				}else{
					if(second>9){
						duration = hour +":0" +minute +":"+second;
					}else{
						duration = hour +":0" +minute +":0"+second;
					}
				}
			}else{
				if(minute>9){
					if(second>9){
						duration = "0" +hour +":" +minute +":"+second;
					}else{
						duration = "0" +hour +":" +minute +":0"+second;
					}
				}else{
					if(second>9){
						duration = "0" +hour +":0" +minute +":"+second;
					}else{
						duration = "0" +hour +":0" +minute +":0"+second;
					}
				}
			}
		}
		return duration;
	}
	    /**
     * 去除字符串末尾指定的字符
     * 
     * @param str
     *            字符串
     * @param strLength
     *            移除的字符长度
     * @return
     */
    public static String removeLastChars(String str, int strLength) {
        // Returns null unless strLength is shorter than the string: ("abcde", 2) gives "abc",
        // while a count of 5 or more gives null.
        int iLen = str.length();
        int iTemp = iLen - strLength;

        if (iTemp > 0) {
            return str.substring(0, iTemp);
        }

        return null;
    }

    /**
     * 格式化金额，保留两位小数
     * 
     * @param i
     *            金额
     * @return string 格式化后的金额字符串
     */
    public static String formatMoney(double i) {
        // The pattern always prints at least one integer digit and exactly two decimals, without
        // grouping: 3 gives 3.00 and 3.14159 gives 3.14.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(i);
    }

    /**
     * 取出json数组中最后一个.flv地址
     * 
     * @param json
     * @return
     */
    public static String findFlvPath(String json) {
    	if(TextUtils.isEmpty(json)){
    		return "";
    	}
    	
        List<String> slist = new ArrayList<String>();
        // Strips brackets, quotes and backslashes, splits on commas, and keeps the last entry
        // ending in .flv: ["a.flv","b.mp4","c.flv"] gives c.flv. No match gives "".
        String[] s = json.replace("[", "").replace("]", "").replace("\"", "").replace("\\", "").split(",");
        for (int i = 0; i < s.length; i++) {
            slist.add(s[i]);
        }
        String filepath = "";
        if (slist.size() > 0) {
        	for (int j = 0; j < slist.size(); j++) {
        		if (slist.get(j).endsWith(".flv")) {
        			filepath = slist.get(j);
        		}
        	}
        }
        return filepath;
    }

    /**
     * 剥开json数组
     * 
     * @param str
     * @return
     */
    public static List<String> parseStringList(String str) {
    
        List<String> slist = new ArrayList<String>();
    
        // ["a","b"] gives [a, b]. Input without commas gives a one-element list, and an empty
        // string gives a single empty entry.
        String[] s = str.replace("[", "").replace("]", "").replace("\"", "").split(",");
        for (int i = 0; i < s.length; i++) {
            slist.add(s[i]);
        }
    
        return slist;
    }
    
    public static boolean isOlderVersion(String version1,String version2){
    	// If either version is missing, the result is true.
    	if(StringUtils.isEmpty(version1) || StringUtils.isEmpty(version2)){
    		return true;
    	}
    	
    	int result = 0;
    	// Compares the two strings byte by byte, and the first differing byte decides: "1.2"
    	// against "1.3" gives true. When one is a prefix of the other, the result is true only if
    	// version1 is the shorter one: "1.2" against "1.2.1" gives true, and equal strings give
    	// false.
    	byte[] b1 = version1.getBytes();
    	byte[] b2 = version2.getBytes();
    	if (b1.length >= b2.length) {
    		int len = b2.length;
    		// The first byte that differs decides.
    		for (int i = 0; i < len && result == 0; i++) {
                result = Byte.valueOf(b1[i]).compareTo(Byte.valueOf(b2[i]));
            }
    	}else if (b1.length < b2.length) {
    		int len = b1.length;
    		for (int i = 0; i < len && result == 0; i++) {
                result = Byte.valueOf(b1[i]).compareTo(Byte.valueOf(b2[i]));
            }
    		if(result == 0)
    			result = -1;
        }
    	
    	return result<0?true:false;
    }

    /*
     * 替换换行符
     */
    public static String replaceLineBreaks(String string) {
        String str = "";
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        if (string != null) {
            // Each single '|', tab, CR or LF becomes one space, so a|b\nc becomes a b c and a CRLF
            // becomes two spaces.
            Pattern p = Pattern.compile("\\||\t|\r|\n");
            str = p.matcher(string).replaceAll(" ");
        }
        return str;
    }

    public static String getFirstSegment(String text) {
    	if(TextUtils.isEmpty(text)){
    		return "";
    	}
    	// Commons Lang split drops empty tokens, so ;a;b gives a. Text made only of semicolons
    	// gives an empty array and then "".
    	String[] split = StringUtils.split(text, ";");
    	if(ArrayUtils.isEmpty(split)) {
    		return "";
    	}
    	
    	return split[0];
    }
    
    /**
     * substringAfter
     * @param str
     * @param separator
     * @return
     */
    public static String substringAfter(String str, String separator) {
    	if(TextUtils.isEmpty(str) || TextUtils.isEmpty(separator)) {
    		return "";
    	}
    	
    	String result = "";
    	int pos = StringUtils.indexOf(str, separator);
    	// The separator must start before the last character: key=value with separator = gives
    	// value. A missing separator gives "".
    	if(0 <= pos && pos < (str.length() -1)) {
    		result = StringUtils.substring(str, (pos + separator.length()));
    	}
    	
    	return result;
    }
    
    /**
     * 金额格式化，精度2
     * @param amount
     * @return
     */
    public static String formatPrice(String amount, boolean roundup) {
    	if(StringUtils.isEmpty(amount)) {
    		return "";
    	}
    	
    	// Double.valueOf throws NumberFormatException when the text is not a number.
    	Double price = Double.valueOf(amount);
		
		// Uses the default locale pattern with groups of three and at most two decimals. In an
		// English-style locale, 1234.5 formats as 1,234.5 and padding makes it 1,234.50.
		DecimalFormat formatter = new DecimalFormat();
		formatter.setMaximumFractionDigits(2);
		formatter.setGroupingSize(3);
		// FLOOR drops extra digits, so 12.349 gives 12.34. HALF_UP rounds, so 12.346 gives 12.35.
		formatter.setRoundingMode(roundup ? RoundingMode.HALF_UP : RoundingMode.FLOOR);
		String s = formatter.format(price);
		
		s = padDecimalPlaces(s);
		
		return s;
    }
    
    /**
     * padDecimalPlaces
     * @param amount
     * @return
     */
    public static String padDecimalPlaces(String amount) {
    	if(TextUtils.isEmpty(amount)) {
    		return "";
    	}
    	
    	StringBuilder sb = new StringBuilder(amount);
		int point = StringUtils.indexOf(amount, ".");
		// No dot, or a dot as the last character, appends .00, so 5 becomes 5.00. Exactly one
		// digit after the dot appends 0, so 5.1 becomes 5.10. Two or more digits are left
		// unchanged.
		if(0 <= point && point < (amount.length() -1)) {
			if(point == (amount.length() -2) && point < (amount.length() -1)) {
				sb.append("0");
			}
		} else {
			sb.append(".00");
		}
		
		return sb.toString();
    }
    
    /**
     * 是否登录过期
     * @param context
     * @return
     */
	public static boolean isLoginExpired(Context context){
		// A missing login cookie counts as expired.
		if(StringUtils.isEmpty(UserPrefs.getLoginCookie(context))) {
			return true;
		}
		
		long loginCookieTime = UserPrefs.getLoginCookieTime(context);
		long now = System.currentTimeMillis();
		
		long difference = now - loginCookieTime;
		// Three days is 259,200,000 ms. Expired means strictly more than that has passed since the
		// stored cookie time.
		long period = 3 * 24 * 60 * 60 * 1000l;
		
		return period < difference ? true : false;
	}
	
	/**
	 * 判断是否需要版本检查
	 * @param context
	 * @return
	 */
	public static boolean isVersionCheckDue(Context context) {
		long versionChecktime = UserPrefs.getCheckVersionTime(context);
		long now = System.currentTimeMillis();
		
		long difference = now - versionChecktime;
		// One day is 86,400,000 ms. A check is due once more than a day has passed, so a stored
		// time of 0 makes it due at once.
		long period = 24 * 60 * 60 * 1000l;
		
		return period < difference ? true : false;
	}
	
	/**
	 * getFileNameWithoutExt
	 * @param imgpath
	 * @return
	 */
	public static String getFileNameWithoutExt(String imgpath) {
		String str = "";
		if(StringUtils.isEmpty(imgpath)) {
			return str;
		}
				
		// substringAfterLast gives "" when there is no slash, so a bare photo.jpg gives "".
		// /a/b/photo.jpg gives photo, and a name with no dot is kept whole.
		str = StringUtils.substringAfterLast(imgpath.toString(), "/");
		if(StringUtils.isEmpty(str)) {
			return str;
		}
				
		str = StringUtils.substringBeforeLast(str, ".");
		return str;
	}
	
	 public static void copyToClipboard(Context context,String copycontent) {
		 // Any exception from the clipboard calls is caught, its stack trace printed, and the
		 // failure message shown.
		 try{
			         // Below API level 11 nothing is copied and the failure message is shown.
			         if (android.os.Build.VERSION.SDK_INT >= 11) {
			             ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			             ClipData clip = ClipData.newPlainText("simple text", copycontent);
			             clipboard.setPrimaryClip(clip);
			             DialogUtil.showMessage(context, "已复制到剪切板");
			         } else {
			             DialogUtil.showMessage(context, "复制失败");
			         }
		 }catch(Exception e){
			 e.printStackTrace();
			 DialogUtil.showMessage(context, "复制失败");
		 }
	 }
}
