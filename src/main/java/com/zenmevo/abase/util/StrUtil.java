/*
 * Static string helpers. They include regular-expression checks for URL protocols, e-mail, ID-card
 * and cell-phone numbers and numeric text, and parsers that swallow exceptions and return a
 * default. They also cover hex encoding of byte arrays, joining and splitting on a separator, and
 * masking or date extraction on phone and 18-character ID numbers. Most checks go through isEmpty
 * first, so null and blank input return false instead of reaching a matcher. The only state is the
 * compiled Pattern constants.
 */
package com.zenmevo.abase.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StrUtil {
  public final static String HTTP_PROTOCOL_PREFIX = "http://";
  public final static String DEFAULT_SPLIT = ",";
  public static final Pattern urlProtocolPattern = Pattern.compile("^(http|ftp|https)://", Pattern.CASE_INSENSITIVE);
  public static final Pattern urlPattern = Pattern.compile("((http|ftp|https)://)?"// protocol: http, ftp or https; It's optional
          + "(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|" // domain name: abc.abcdef
          + "([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))" // ip address
          + "(:[0-9]{1,4})*" // port number: :[0-9]{1,4}
          + "(/[a-zA-Z0-9\\&%_#\\./-~-]*)?", Pattern.CASE_INSENSITIVE);

  /**
   * url must be non-null, because this check has no isEmpty guard.
   */
  public static boolean hasProtocol(String url) {
    Matcher urlMatcher = urlProtocolPattern.matcher(url);
    return urlMatcher.find();
  }

  public static final int ID_CARD_LENGTH = 18;

  /**
   * 判断字符串是否为空<br>
   * <br>
   * 空字符串:null、""或只含空白字符<br>
   * <br>
   * 逻辑运算结果含义text:<br>
   * <ul>
   * <li>真:空字符串</li>
   * <li>假:非空字符串</li>
   * </ul>
   *
   * @param input input
   * @return boolean
   */
  public static boolean isEmpty(CharSequence input) {
    if (input == null || "".equals(input))
      return true;

    // Only space, tab, carriage return and line feed count as blank. Any other character,
    // including other Unicode whitespace, makes the input non-empty.
    for (int i = 0; i < input.length(); i++) {
      char c = input.charAt(i);
      if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
        return false;
      }
    }
    return true;
  }

  public static final Pattern emailPattern =
      Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

  /**
   * 判断邮箱格式<br>
   * <br>
   * 逻辑运算结果含义text:<br>
   * <ul>
   * <li>真:符合的邮箱格式</li>
   * <li>假:不符合的邮箱格式</li>
   * </ul>
   *
   * @param email email
   * @return boolean
   */
  public static boolean isEmail(CharSequence email) {
    if (isEmpty(email))
      return false;
    return emailPattern.matcher(email).matches();
  }

  /**
   * Accepts exactly 15 or 18 characters: 14 or 17 digits followed by a digit, x or X. For example,
   * "12345678901234X" passes.
   */
  public static final Pattern idCardPattern =
          Pattern.compile("(\\d{14}([0-9]|x|X))|(\\d{17}([0-9]|x|X))");

  /**
   * Prefix form of the ID pattern: up to 14 or 17 digits, then one digit, x or X. So "123" and
   * "12X" match, but an X before the last character does not.
   */
  public static final Pattern idCardSubStringPattern =
          Pattern.compile("(\\d{0,14}([0-9]|x|X))|(\\d{0,17}([0-9]|x|X))");

  public static boolean isIdCard(CharSequence idCard) {
    if (isEmpty(idCard))
      return false;
    return idCardPattern.matcher(idCard).matches();
  }

  public static boolean isIdCardSubString(CharSequence idCard) {
    if (isEmpty(idCard))
      return false;
    return idCardSubStringPattern.matcher(idCard).matches();
  }

  /**
   * 手机号码格式
   */
  public static final Pattern cellPhonePattern =
          Pattern.compile("^((1[0-9][0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");

  public static final Pattern phonePattern = Pattern.compile("([0-9-]{5,})");

  public static boolean isCellPhone(CharSequence cellPhone) {
    if (isEmpty(cellPhone))
      return false;
    return cellPhonePattern.matcher(cellPhone).matches();
  }

  /**
   * Compiles the pattern on every call and requires a full match; null and blank input give false.
   */
  private static boolean dataVerify(String str, String test) {
    if (isEmpty(str))
      return false;
    Pattern pattern = Pattern.compile(test);
    return pattern.matcher(str).matches();
  }

  public static boolean isDecimal(String str) {
    // The dot is optional and the digits on either side may be absent, so "12.5", "3." and ".5"
    // pass, while "1.2.3" and "-1" do not.
    return dataVerify(str, "[0-9]*(\\.?)[0-9]*");
  }

  public static boolean isNumeric(String str) {
    return dataVerify(str, "[0-9]+");
  }

  /**
   * 把str转为Int
   *
   * @param str text
   * @param defValue default value
   * @return return
   */
  public static int toInt(String str, int defValue) {
    try {
      // defValue is replaced only when parsing succeeds. Null, non-integer or out-of-range text
      // keeps it, so toInt("12a", 7) returns 7.
      defValue = Integer.parseInt(str);
    } catch (Exception e) {
    }
    return defValue;
  }

  public static int toInt(Object obj) {
    // Works on the object's toString(), so Integer 5 gives 5; null gives 0.
    if (obj != null)
      return toInt(obj.toString(), 0);
    return 0;
  }

  /**
   * 转换字符串为long型数据
   * <ul>
   * <b>使用条件<ul>
   * <li>String非null
   *
   * @param obj text
   * @return return
   */
  public static long toLong(String obj) {
    long l = 0;
    try {
      // Any parse failure, including null, leaves 0, so a result of 0 cannot be told apart from a
      // failed parse.
      l = Long.parseLong(obj);
    } catch (Exception e) {
    }
    return l;
  }

  /**
   * 转换字符串为double型数据
   * <ul>
   * <b>使用条件<ul>
   * <li>String非null
   *
   * @param obj text
   * @return return
   */
  public static double toDouble(String obj) {
    double d = 0;
    try {
      d = Double.parseDouble(obj);
    } catch (Exception e) {
    }
    return d;
  }

  /**
   * 把字符串转为boolean
   *
   * @param b text
   * @return return
   */
  public static boolean toBool(String b) {
    boolean flag = false;
    try {
      // parseBoolean does not throw. Only "true" in any letter case gives true; everything else,
      // including null, gives false.
      flag = Boolean.parseBoolean(b);
    } catch (Exception e) {
    }
    return flag;
  }

  /**
   * 判断字符串是否为数字
   *
   * @param b text
   * @return return
   */
  public static boolean Isprice(String b) {
    boolean flag = false;
    try {
      // The empty string matches [0-9]*, so Isprice("") is true. Null throws inside the try and
      // yields false.
      flag = b.matches("[0-9]*");
    } catch (Exception e) {
    }
    return flag;
  }

  /**
   * 判断CharSequence是否是数字
   *
   * @param str text
   * @return return
   */
  public static boolean isNumber(CharSequence str) {
    boolean flag = false;
    if (str != null) {
      try {
        if (!StrUtil.isEmpty(str.toString())) {
          // The text is parsed as an int only to test it. "-5" is true, while "1.5", " 5" and
          // "2147483648" (above Integer.MAX_VALUE) are false.
          Integer.parseInt(str.toString());
          flag = true;
        }
      } catch (Exception e) {
      }
    }
    return flag;
  }

  public static final String byteArrayToHexString(byte[] data) {
    StringBuilder sb = new StringBuilder(data.length * 2);
    for (byte b : data) {
      // Masking with 0xff maps negative bytes into 0..255, and values below 16 get a leading zero
      // so each byte takes two characters. For example, byte -1 becomes "FF" and byte 10 becomes
      // "0A".
      int v = b & 0xff;
      if (v < 16) {
        sb.append('0');
      }
      sb.append(Integer.toHexString(v));
    }
    return sb.toString().toUpperCase(Locale.getDefault());
  }

  public static byte[] hexStringToByteArray(String s) {
    int len = s.length();
    byte[] d = new byte[len / 2];
    for (int i = 0; i < len; i += 2) {
      // Each pair of characters becomes one byte, with the high digit shifted left by 4. "0A"
      // gives 0*16+10 = 10, and "FF" gives 255, cast to byte -1. The length must be even, because
      // an odd length reads one character past the end.
      d[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
    }
    return d;
  }

  /**
   * 获取字符串数组的值。如果资源id错误或者下标越界会返回null。
   *
   * @param context context
   * @param arrayResourceID arrayResourceID
   * @param index index
   * @return return
   */
  public static String getString(Context context, int arrayResourceID, int index) {
    // An id of zero or below, or a negative index, returns null without touching resources. An
    // index at or past the array length also returns null.
    if (arrayResourceID <= 0 || index < 0) {
      return null;
    } else {
      String[] stringArray = context.getResources().getStringArray(arrayResourceID);
      if (null != stringArray && index < stringArray.length) {
        return stringArray[index];
      } else {
        return null;
      }
    }
  }

  public static String merge(String[] strArr, String split) {
    String result = null;
    // Null or empty input returns null rather than "". For example, {"a","b","c"} with "-" gives
    // "a-b-c", and a single element is returned unchanged.
    if (null != strArr && strArr.length != 0) {
      result = strArr[0];
      for (int i = 1; i < strArr.length; i++) {
        result = result + split + strArr[i];
      }
    }
    return result;
  }

  public static String merge(List<String> strList, String split) {
    String result = null;
    if (null != strList && strList.size() != 0) {
      result = strList.get(0);
      for (int i = 1; i < strList.size(); i++) {
        result = result + split + strList.get(i);
      }
    }
    return result;
  }

  public static String merge(List<String> strList) {
    return merge(strList, DEFAULT_SPLIT);
  }

  public static List<String> getList(String str) {
    return getList(str, DEFAULT_SPLIT);
  }

  public static List<String> getList(String str, String split) {
    List<String> list = new ArrayList<>();
    // split treats the separator as a regular expression, so "." or "|" must be escaped. str must
    // be non-null. Blank items are dropped, so "a,,b, " gives [a, b].
    String[] temp = str.split(split);

    for (String item : temp) {
      if (!StrUtil.isEmpty(item)) {
        list.add(item);
      }
    }

    return list;
  }

  public static String cipherPhone(String phone) {
    String result = "";
    // Keeps the first 3 and last 4 characters, so "13800001234" becomes "138 **** 1234". Input of
    // 1 to 3 characters throws StringIndexOutOfBoundsException.
    if (phone != null && phone.length() > 0) {
      String head = phone.substring(0, 3);
      String foot = phone.substring(phone.length() - 4, phone.length());
      result = head + " **** " + foot;
    }
    return result;
  }

  public static String cipherIDCard(String idCard) {
    String result = "";
    // Only an 18-character value is masked, to the first 4 characters, ten asterisks and the last
    // 4. Any other length returns "", and null throws.
    if (idCard.length() == ID_CARD_LENGTH) {
      String head = idCard.substring(0, 4);
      String foot = idCard.substring(idCard.length() - 4, idCard.length());
      result = head + "**********" + foot;
    }
    return result;
  }

  /**
   * Indexes 6 to 9 hold the year, 10 to 11 the month and 12 to 13 the day. A shorter input gives a
   * cut-off or empty piece instead of throwing.
   */
  private static String getYear(String idCard) {
    String year = "";
    if (idCard.length() > 6) {
      year = idCard.substring(6, idCard.length() <= 10 ? idCard.length() : 10);
    }
    return year;
  }

  private static String getMonth(String idCard) {
    String month = "";
    if (idCard.length() > 10) {
      month = idCard.substring(10, idCard.length() <= 12 ? idCard.length() : 12);
    }
    return month;
  }

  private static String getDay(String idCard) {
    String day = "";
    if (idCard.length() > 12) {
      day = idCard.substring(12, idCard.length() <= 14 ? idCard.length() : 14);
    }
    return day;
  }

  /**
   * For "123456199003071234" this returns "1990年03月07日". Each part is appended only after the one
   * before it, so "12345619" gives "19年".
   */
  public static String getBirthday(String idCard) {
    String birthday = "";
    String year = getYear(idCard);
    String month = getMonth(idCard);
    String day = getDay(idCard);
    if (!isEmpty(year)) {
      birthday += year + "年";
      if (!isEmpty(month)) {
        birthday += month + "月";
        if (!isEmpty(day)) {
          birthday += day + "日";
        }
      }
    }
    return birthday;
  }
}
