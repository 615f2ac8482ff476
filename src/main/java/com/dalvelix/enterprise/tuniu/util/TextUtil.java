/*
 * Static string helpers for form input checks, display-length counting, HTML-formatted hints,
 * nickname cleanup, percent-encoding of links and packing of sync payloads. compress and
 * decompress are inverses: bytes go through gzip and then Base64 on the way out, and through
 * Base64 and then gunzip on the way in. Many public methods are thin aliases that forward to a
 * single implementation, so any change in behaviour belongs in the implementing method.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.text.Html;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 文本工具类：输入校验、长度计算、显示格式、URL编码，以及同步数据的压缩编码
 */
public class TextUtil {

	/**
	 * Needs a local part, one @, a domain containing at least one dot, and a final part of two or
	 * more letters; isEmail trims the input before matching.
	 */
	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

	/** 密码：6~16位数字或字母 */
	private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

	public static boolean isEmpty(String text) {
		// Unlike isBlank, a string made only of spaces counts as non-empty here.
		return text == null || text.length() == 0;
	}

	/** 为空或只有空白字符 */
	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text.trim()).matches();
	}

	public static boolean isValidEmail(String text) {
		return isEmail(text);
	}

	public static boolean isValidPassword(String text) {
		// The input is not trimmed, so a leading or trailing space makes an otherwise valid
		// password fail.
		return text != null && PASSWORD.matcher(text).matches();
	}

	public static boolean isSame(String first, String second) {
		// Null-safe equality: two nulls are the same, and a null and a non-null are not.
		return first == null ? second == null : first.equals(second);
	}

	/**
	 * 字符长度，汉字等非ASCII字符算2个
	 */
	public static int getCharLength(CharSequence text) {
		if (text == null) {
			return 0;
		}
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			// Any char above 0xFF counts as 2, so ASCII and Latin-1 count 1 and CJK counts 2;
			// "ab汉" gives 1 + 1 + 2 = 4, and a character outside the BMP is two surrogate chars
			// and counts 4.
			length += text.charAt(i) > 0xff ? 2 : 1;
		}
		return length;
	}

	public static int getLength(CharSequence text) {
		return getCharLength(text);
	}

	public static int getTextLength(CharSequence text) {
		return getCharLength(text);
	}

	/**
	 * 超过最大长度时截断并加省略号
	 */
	public static CharSequence truncate(String text, int maxLength) {
		// maxLength counts chars, not the doubled measure from getCharLength, and the result can
		// be three chars longer than maxLength because of the ellipsis; a negative maxLength makes
		// substring throw.
		if (text == null || text.length() <= maxLength) {
			return text;
		}
		return text.substring(0, maxLength) + "...";
	}

	/**
	 * 提示文本可带html标记（颜色、换行等）
	 */
	public static CharSequence format(String text) {
		if (text == null) {
			return "";
		}
		// fromHtml turns tags such as font colours and line breaks into spans; null input yields
		// an empty string, not null.
		return Html.fromHtml(text);
	}

	public static CharSequence formatText(String text) {
		return format(text);
	}

	public static CharSequence localize(String text) {
		return format(text);
	}

	/**
	 * 个人榜单上显示的用户名：登录邮箱只显示@前面的部分
	 */
	public static CharSequence formatBoardName(String name) {
		if (name == null) {
			return "";
		}
		int at = name.indexOf('@');
		return at > 0 ? name.substring(0, at) : name;
	}

	/**
	 * 去掉昵称里服务器存不下的字符（表情等4字节字符）和首尾空白
	 */
	public static String sanitize(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Both halves of every surrogate pair are dropped, which removes all characters
			// outside the BMP, such as emoji; trim runs afterwards, so whitespace left exposed at
			// either end is also stripped.
			if (Character.isSurrogate(c)) {
				continue;
			}
			sb.append(c);
		}
		return sb.toString().trim();
	}

	/**
	 * 前缀查询的上界（不含）：最后一个字符加1
	 */
	public static String nextPrefix(String prefix) {
		if (prefix == null || prefix.length() == 0) {
			return prefix;
		}
		int last = prefix.length() - 1;
		// Incrementing the last char gives the smallest string greater than every string that
		// starts with the prefix, so "ab" → "ac" and the range prefix <= s < result matches
		// exactly the strings with that prefix.
		return prefix.substring(0, last) + (char) (prefix.charAt(last) + 1);
	}

	/**
	 * 把链接中的中文等非ASCII字符和空格按UTF-8编码，已有的%xx和其它URL字符保持不变
	 */
	public static String encode(String url) {
		if (url == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(url.length());
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// Printable ASCII from '!' to '~' passes through unchanged, including '%', which is
			// why existing %xx escapes survive; space, control chars and all non-ASCII chars are
			// encoded.
			if (c > 0x20 && c < 0x7f) {
				sb.append(c);
				continue;
			}
			int end = i + 1;
			// A high surrogate takes the following char with it, so the pair is encoded as one
			// four-byte UTF-8 sequence instead of two invalid halves.
			if (Character.isHighSurrogate(c) && end < url.length()) {
				end++;
			}
			try {
				for (byte b : url.substring(i, end).getBytes("UTF-8")) {
					// Each byte becomes %HH in upper-case hex, and the & 0xf masks keep negative
					// bytes correct; 汉 encodes to bytes E6 B1 89, giving %E6%B1%89, and a space
					// gives %20.
					sb.append('%').append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xf, 16)))
							.append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
				}
			} catch (UnsupportedEncodingException e) {
				sb.append(c);
			}
			// Moves past the extra char taken by a surrogate pair; the loop's i++ then lands on
			// end.
			i = end - 1;
		}
		return sb.toString();
	}

	public static String encodeUrl(String url) {
		return encode(url);
	}

	public static String formatUrl(String url) {
		return encode(url);
	}

	/**
	 * 同步数据编码：gzip压缩后转Base64字符串
	 */
	public static String compress(byte[] data) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(bos);
		gzip.write(data);
		// close must come before reading bos, because it finishes the deflate stream and writes
		// the gzip trailer; reading earlier would give truncated data.
		gzip.close();
		// NO_WRAP keeps the result on one line with no line breaks.
		return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
	}

	public static String encode(byte[] data) throws IOException {
		return compress(data);
	}

	/**
	 * 同步数据解码：Base64解码后gzip解压
	 */
	public static byte[] decompress(String text) throws IOException {
		byte[] zipped;
		try {
			// DEFAULT accepts line breaks in the input; malformed Base64 is rethrown as
			// IOException, so callers handle a single exception type.
			zipped = Base64.decode(text, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage());
		}
		// Valid Base64 that is not gzip data makes this constructor throw an IOException (a
		// ZipException).
		GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(zipped));
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// Reads in 4 KB chunks until read returns -1 at the end of the decompressed stream.
		while ((n = gzip.read(buffer)) != -1) {
			bos.write(buffer, 0, n);
		}
		gzip.close();
		return bos.toByteArray();
	}

	public static byte[] decode(String text) throws IOException {
		return decompress(text);
	}
}
