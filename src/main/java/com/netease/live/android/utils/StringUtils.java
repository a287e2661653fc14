/*
 * String helpers for emptiness and GBK byte length, HTML entity escaping and unescaping, and regex
 * checks of user-id and phone formats.
 */
package com.netease.live.android.utils;

import android.text.TextUtils;

import com.netease.mobidroid.DATracker;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static boolean isEmpty(String str) {
        if (str == null || str.length() == 0)
            return true;
        return false;
    }

    /**
     * ASCII takes one GBK byte and a Chinese character two, so "ab中" gives 4; returns 0 if the
     * charset is unsupported and throws on null.
     */
    public static int getGbkLength(String strName) {
    	int gbkLength = 0;
    	try {
			gbkLength = strName.getBytes("gbk").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
    	return gbkLength;
    }

    public static String unescapeHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        // "&amp;" is replaced last, so a literal "&amp;lt;" becomes "&lt;" rather than "<";
        // replaceAll takes regular expressions, but none of these patterns has special characters.
        return html.replaceAll("<br>", "\n")
                .replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">")
                .replaceAll("&apos;", "'")
                .replaceAll("&quot;", "\"")
                .replaceAll("&amp;", "&");
    }


    public static boolean isValidUserId(String accountId) {
        if (accountId == null) {
            return false;
        }

        // The whole string must be one of: 15 digits, optionally followed by two digits and a
        // digit or x/X (18 characters in all); 8 to 12 letters or digits; one letter from the
        // class, seven digits and one letter; or exactly 16 digits.
        String regex = "^((\\d{15}(\\d{2}[0-9xX])?)|"
                + "([a-zA-Z0-9]{8,12})|"
                + "([s|t|S|T][0-9]{7}[a-zA-Z]{1})|"
                + "([0-9]{16}))$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(accountId);
        return m.matches();
    }

    public static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // The first form is 11 digits starting with 1 and a second digit from the class, e.g.
        // 13812345678; the second is 7 or 8 digits with an optional 3- or 4-digit area code and
        // dash, e.g. 010-12345678.
        final Pattern p = Pattern.compile("(^[1][3,4,5,7,8]\\d{9}$)|(^(\\d{3,4}-)?\\d{7,8})");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * Throws NullPointerException on null input, unlike unescapeHtml, which returns "".
     */
    public static String escapeHtml(String html) {
        return html.replaceAll("\"", "&quot;")
                .replaceAll("'", " &apos;")
                .replaceAll("<", "&lt;")
                .replaceAll(">", "&gt;");

    }
}
