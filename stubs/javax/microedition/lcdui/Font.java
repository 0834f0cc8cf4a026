// 替身：J2ME MIDP lcdui Font，用 android.graphics.Paint 量字，只含调用方用到的成员。
// Stand-in for the MIDP Font class. Metrics are in the 640x360 logical space; every width is
// the sum of per-character integer widths, so stringWidth(s) == sum of charWidth(c).
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

public final class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_LARGE = 16;

	// 三种字号对应的像素字号
	private static final int PX_SMALL = 16, PX_MEDIUM = 20, PX_LARGE = 24;

	private static final Font[] cache = new Font[6]; // [粗体?][字号]

	private final Typeface typeface;
	private final float textSize;
	private final Paint measure = new Paint();
	private final int ascent, descent;
	private final char[] widths = new char[65536]; // 每字宽度 +1，0 表示还没量
	private final char[] one = new char[1];

	private Font(int style, int size) {
		typeface = (style & STYLE_BOLD) != 0 ? Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
				: Typeface.DEFAULT;
		textSize = size == SIZE_SMALL ? PX_SMALL : size == SIZE_LARGE ? PX_LARGE : PX_MEDIUM;
		applyTo(measure);
		Paint.FontMetrics fm = measure.getFontMetrics();
		ascent = (int) Math.ceil(-fm.ascent);
		descent = (int) Math.ceil(fm.descent);
	}

	public static Font getFont(int face, int style, int size) {
		int s = size == SIZE_SMALL ? 0 : size == SIZE_LARGE ? 2 : 1;
		int i = ((style & STYLE_BOLD) != 0 ? 3 : 0) + s;
		synchronized (cache) {
			if (cache[i] == null)
				cache[i] = new Font(style, size);
			return cache[i];
		}
	}

	public static Font getDefaultFont() {
		return getFont(FACE_SYSTEM, STYLE_PLAIN, SIZE_MEDIUM);
	}

	/** 字体框高度 = 上升 + 下降。 */
	public int getHeight() {
		return ascent + descent;
	}

	// 包内用：字体框顶到基线、基线到底
	int getAscent() {
		return ascent;
	}

	int getDescent() {
		return descent;
	}

	public int charWidth(char c) {
		int w = widths[c];
		if (w == 0) {
			synchronized (measure) {
				one[0] = c;
				w = Math.round(measure.measureText(one, 0, 1)) + 1;
			}
			widths[c] = (char) w;
		}
		return w - 1;
	}

	public int stringWidth(String s) {
		int sum = 0;
		for (int i = 0, n = s.length(); i < n; i++)
			sum += charWidth(s.charAt(i));
		return sum;
	}

	public int substringWidth(String s, int offset, int len) {
		return stringWidth(s.substring(offset, offset + len));
	}

	// 包内用：把字形与字号设到画字的 Paint 上
	void applyTo(Paint p) {
		p.setTypeface(typeface);
		p.setTextSize(textSize);
	}
}
