/*
 * Holds a mutable script flag and a fixed list of mail domain suffixes, each starting with '@'.
 */
package com.netease.live.android.utils;

public class EmailConfig {
	public static boolean traditionalChinese = false;
	public final static String[] emailDomains = new String[] { "@163.com", "@126.com", "@vip.163.com", "@vip.126.com",
			"@yeah.net", "@qq.com", "@gmail.com", "@sina.com", "@hotmail.com" };

}
