/*
 * Shared helpers for drawing, rectangle overlap, digit math, array lookup and reading
 * space-separated text resources. readLines trims each line, drops blanks and # comments, and
 * splits the rest with split. toShorts then turns the words after a line's keyword into numbers.
 */
package com.fendelix.game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class XUtils {
	public static Font[] fonts = { Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM) };
	// 镜像后的翻转方式 (MIDP 的翻转编号)
	public static byte[] leftTrans = { 2, 3, 0, 1, 5, 4, 7, 6 };
	// 图块的3位翻转编号(奇数宽高互换) 转成 MIDP 的翻转编号
	public static byte[] tileTrans = { 0, 5, 2, 7, 3, 6, 1, 4 };

	public static int getFontWidth(Font font) {
		// Uses the width of one CJK character as the font's character cell width.
		return font.charWidth('\u4e2d');
	}

	// 两个矩形是否相交
	public static boolean collision(int x1, int y1, int w1, int h1, int x2,
			int y2, int w2, int h2) {
		// Edges that only touch do not count; for example, x1=0, w1=10 and x2=10 give 10<10, which
		// is false.
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	public static void drawRegionImage(Graphics g, Image img, int x, int y,
			int anchor, int transform, int sx, int sy, int w, int h) {
		if (img == null) {
			return;
		}
		g.drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
	}

	// 实心圆
	public static void drawRound(int x, int y, int r, int color, Graphics g) {
		g.setColor(color);
		g.fillArc(x - r, y - r, r * 2, r * 2, 0, 360);
	}

	// 十进制位数
	public static int getIntDigit(int n) {
		int bit = 1;
		// Counts divisions until the quotient reaches zero, so 0 gives 1 and 345 gives 3; a minus
		// sign is not counted.
		while ((n /= 10) != 0) {
			bit++;
		}
		return bit;
	}

	// 10 的 n-1 次方
	public static int getLeastInt(int n) {
		int k = 1;
		// With n of 1 or less, the loop never runs and 1 is returned; getLeastInt(3) is 100.
		for (int i = 1; i < n; i++) {
			k *= 10;
		}
		return k;
	}

	public static int isIntegerInArray(int value, int[] arr) {
		for (int i = 0; i < arr.length; i++) {
			if (arr[i] == value) {
				return i;
			}
		}
		return -1;
	}

	public static int isCharInArray(char c, char[] arr) {
		for (int i = 0; i < arr.length; i++) {
			if (arr[i] == c) {
				return i;
			}
		}
		return -1;
	}

	// 按空格拆开一行
	static String[] split(String line) {
		Vector t = new Vector();
		// Runs of spaces leave empty stretches, which the j > i test skips, so "m  1 2" gives
		// three words.
		for (int i = 0, j; i < line.length(); i = j + 1) {
			j = line.indexOf(' ', i);
			if (j < 0) {
				j = line.length();
			}
			if (j > i) {
				t.addElement(line.substring(i, j));
			}
		}
		String[] w = new String[t.size()];
		t.copyInto(w);
		return w;
	}

	// 读一个 UTF-8 文本资源: 去掉空行和 # 开头的注释, 每行按空格拆开; 没有这个资源时为 null
	public static Vector readLines(String path) throws IOException {
		InputStream in = XUtils.class.getResourceAsStream(path);
		if (in == null) {
			return null;
		}
		Vector lines = new Vector();
		BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		String line;
		while ((line = r.readLine()) != null) {
			line = line.trim();
			if (line.length() > 0 && line.charAt(0) != '#') {
				lines.addElement(split(line));
			}
		}
		r.close();
		return lines;
	}

	// 一行中关键字后面的数字
	public static short[] toShorts(String[] w) {
		// Word 0 is the keyword and is skipped; a non-numeric or out-of-range word makes
		// parseShort throw NumberFormatException.
		short[] v = new short[w.length - 1];
		for (int k = 0; k < v.length; k++) {
			v[k] = Short.parseShort(w[k + 1]);
		}
		return v;
	}
}
