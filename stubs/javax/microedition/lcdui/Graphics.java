// 替身：J2ME MIDP lcdui Graphics，在 android.graphics 上实现，只含调用方用到的成员。
// Stand-in for the MIDP Graphics class, drawing through an android.graphics.Canvas into a Bitmap.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	// drawRegion 的变换（与 MIDP Sprite 的取值相同）
	public static final int TRANS_NONE = 0;
	public static final int TRANS_MIRROR_ROT180 = 1;
	public static final int TRANS_MIRROR = 2;
	public static final int TRANS_ROT180 = 3;
	public static final int TRANS_MIRROR_ROT270 = 4;
	public static final int TRANS_ROT90 = 5;
	public static final int TRANS_ROT270 = 6;
	public static final int TRANS_MIRROR_ROT90 = 7;

	// 每种变换把区域内坐标 (u,v) 映射到变换后框内：x' = a*u + b*v + ox*w + oy*h 之类，见 regionMatrix
	private static final int[][] TRANS = {
			// a, b, c, d, x 偏移(用 w,h 表示), y 偏移
			{ 1, 0, 0, 1, 0, 0 }, // NONE: (u, v)
			{ 1, 0, 0, -1, 0, 2 }, // MIRROR_ROT180: (u, h-v)
			{ -1, 0, 0, 1, 1, 0 }, // MIRROR: (w-u, v)
			{ -1, 0, 0, -1, 1, 2 }, // ROT180: (w-u, h-v)
			{ 0, 1, 1, 0, 0, 0 }, // MIRROR_ROT270: (v, u)
			{ 0, -1, 1, 0, 2, 0 }, // ROT90: (h-v, u)
			{ 0, 1, -1, 0, 0, 1 }, // ROT270: (v, w-u)
			{ 0, -1, -1, 0, 2, 1 }, // MIRROR_ROT90: (h-v, w-u)
	};

	private final android.graphics.Canvas canvas;
	private final int surfaceW, surfaceH;
	private int saveBase;
	private int clipX, clipY, clipW, clipH;
	private boolean clipEmpty;
	private int color; // 0x00RRGGBB
	private Font font = Font.getDefaultFont();
	private final Paint fill = new Paint();
	private final Paint line = new Paint();
	private final Paint text = new Paint();
	private final Paint bitmapPaint = new Paint();
	private final Matrix matrix = new Matrix();
	private final RectF oval = new RectF();
	private final char[] oneChar = new char[2];

	// 包内用：在一张位图上画（Canvas 的离屏图、可变 Image）
	Graphics(Bitmap target) {
		canvas = new android.graphics.Canvas(target);
		canvas.setDensity(Bitmap.DENSITY_NONE); // 不做密度缩放，像素对像素
		surfaceW = target.getWidth();
		surfaceH = target.getHeight();
		fill.setStyle(Paint.Style.FILL);
		fill.setAntiAlias(false);
		line.setStyle(Paint.Style.STROKE);
		line.setStrokeWidth(0); // 发丝线：一像素宽
		line.setAntiAlias(false);
		text.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(false);
		saveBase = canvas.save();
		reset();
	}

	// 每次 paint 前恢复初始状态：整屏裁剪、黑色、默认字体
	void reset() {
		setClip(0, 0, surfaceW, surfaceH);
		setColor(0);
		font = Font.getDefaultFont();
	}

	/** 供同一层的其他类（如 DirectGraphics）在同一画面、同一裁剪上作画。 */
	public android.graphics.Canvas getAndroidCanvas() {
		return canvas;
	}

	// ---------- 裁剪 ----------

	/** 替换（不是求交）裁剪区；宽或高 <= 0 时裁剪为空，什么也不画。 */
	public void setClip(int x, int y, int w, int h) {
		clipX = x;
		clipY = y;
		clipW = w;
		clipH = h;
		canvas.restoreToCount(saveBase);
		saveBase = canvas.save();
		clipEmpty = w <= 0 || h <= 0;
		if (clipEmpty)
			canvas.clipRect(0, 0, 0, 0);
		else
			canvas.clipRect(x, y, x + w, y + h);
	}

	public int getClipX() {
		return clipX;
	}

	public int getClipY() {
		return clipY;
	}

	public int getClipWidth() {
		return clipW;
	}

	public int getClipHeight() {
		return clipH;
	}

	// ---------- 颜色与字体 ----------

	public void setColor(int rgb) {
		color = rgb & 0xFFFFFF;
		int argb = 0xFF000000 | color;
		fill.setColor(argb);
		line.setColor(argb);
		text.setColor(argb);
	}

	public void setColor(int r, int g, int b) {
		setColor(((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF));
	}

	public int getColor() {
		return color;
	}

	public void setFont(Font f) {
		font = f != null ? f : Font.getDefaultFont();
	}

	// ---------- 图形 ----------

	public void fillRect(int x, int y, int w, int h) {
		if (clipEmpty || w <= 0 || h <= 0)
			return;
		canvas.drawRect(x, y, x + w, y + h, fill);
	}

	/** 空心矩形，覆盖 (w+1)×(h+1) 像素。 */
	public void drawRect(int x, int y, int w, int h) {
		if (clipEmpty || w < 0 || h < 0)
			return;
		canvas.drawRect(x, y, x + w + 1, y + 1, fill); // 上
		canvas.drawRect(x, y + h, x + w + 1, y + h + 1, fill); // 下
		canvas.drawRect(x, y, x + 1, y + h + 1, fill); // 左
		canvas.drawRect(x + w, y, x + w + 1, y + h + 1, fill); // 右
	}

	/** 两端点都画；长度为 0 时画一个像素。 */
	public void drawLine(int x1, int y1, int x2, int y2) {
		if (clipEmpty)
			return;
		if (x1 == x2 || y1 == y2) {
			// 水平或竖直线直接填矩形，像素精确
			canvas.drawRect(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2) + 1,
					Math.max(y1, y2) + 1, fill);
			return;
		}
		// 斜线用 Bresenham 逐点画，端点与中间点都确定
		int dx = Math.abs(x2 - x1), dy = -Math.abs(y2 - y1);
		int sx = x1 < x2 ? 1 : -1, sy = y1 < y2 ? 1 : -1;
		int err = dx + dy;
		for (int x = x1, y = y1;;) {
			canvas.drawRect(x, y, x + 1, y + 1, fill);
			if (x == x2 && y == y2)
				break;
			int e2 = 2 * err;
			if (e2 >= dy) {
				err += dy;
				x += sx;
			}
			if (e2 <= dx) {
				err += dx;
				y += sy;
			}
		}
	}

	/** MIDP 角度：0 度在三点钟方向，正值逆时针。 */
	public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		if (clipEmpty || w <= 0 || h <= 0 || arcAngle == 0)
			return;
		oval.set(x, y, x + w, y + h);
		if (arcAngle >= 360 || arcAngle <= -360)
			canvas.drawOval(oval, fill);
		else
			canvas.drawArc(oval, -startAngle, -arcAngle, true, fill);
	}

	public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		if (clipEmpty || w < 0 || h < 0 || arcAngle == 0)
			return;
		oval.set(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f);
		if (arcAngle >= 360 || arcAngle <= -360)
			canvas.drawOval(oval, line);
		else
			canvas.drawArc(oval, -startAngle, -arcAngle, false, line);
	}

	// ---------- 图片 ----------

	public void drawImage(Image img, int x, int y, int anchor) {
		if (clipEmpty || img == null)
			return;
		int w = img.getWidth(), h = img.getHeight();
		canvas.drawBitmap(img.getBitmap(), anchorX(x, w, anchor), anchorY(y, h, anchor), bitmapPaint);
	}

	/** 画图片的一块区域，做 8 种 MIDP 变换之一；锚点作用于变换后的框。 */
	public void drawRegion(Image src, int xSrc, int ySrc, int w, int h, int transform, int xDest,
			int yDest, int anchor) {
		if (clipEmpty || src == null || w <= 0 || h <= 0)
			return;
		if (transform < 0 || transform > 7)
			throw new IllegalArgumentException("transform " + transform);
		boolean swap = transform >= 4;
		int tw = swap ? h : w, th = swap ? w : h;
		int dx = anchorX(xDest, tw, anchor), dy = anchorY(yDest, th, anchor);
		int[] t = TRANS[transform];
		// 偏移编码：0 无，1 加 w，2 加 h
		float ox = t[4] == 1 ? w : t[4] == 2 ? h : 0;
		float oy = t[5] == 1 ? w : t[5] == 2 ? h : 0;
		// 源图坐标 (sx,sy)，u = sx - xSrc，v = sy - ySrc
		float tx = dx + ox - t[0] * xSrc - t[1] * ySrc;
		float ty = dy + oy - t[2] * xSrc - t[3] * ySrc;
		matrix.setValues(new float[] { t[0], t[1], tx, t[2], t[3], ty, 0, 0, 1 });
		canvas.save();
		canvas.clipRect(dx, dy, dx + tw, dy + th); // 只露出区域本身
		canvas.concat(matrix);
		canvas.drawBitmap(src.getBitmap(), 0, 0, bitmapPaint);
		canvas.restore();
	}

	// ---------- 文字 ----------

	/**
	 * TOP/BOTTOM 指字体框的上/下沿，BASELINE 为基线；另外也接受 VCENTER（以字体框居中）。
	 * 逐字按 Font.charWidth 前进，所以画出的宽度正好是 Font.stringWidth。
	 */
	public void drawString(String s, int x, int y, int anchor) {
		if (clipEmpty || s == null || s.length() == 0)
			return;
		Font f = font;
		int left = x;
		if ((anchor & HCENTER) != 0)
			left = x - f.stringWidth(s) / 2;
		else if ((anchor & RIGHT) != 0)
			left = x - f.stringWidth(s);
		int baseline;
		if ((anchor & BASELINE) != 0)
			baseline = y;
		else if ((anchor & BOTTOM) != 0)
			baseline = y - f.getDescent();
		else if ((anchor & VCENTER) != 0)
			baseline = y - f.getHeight() / 2 + f.getAscent();
		else
			baseline = y + f.getAscent(); // TOP 或 0
		f.applyTo(text);
		float pen = left;
		int n = s.length();
		for (int i = 0; i < n; i++) {
			char c = s.charAt(i);
			int cw = f.charWidth(c);
			if (Character.isHighSurrogate(c) && i + 1 < n && Character.isLowSurrogate(s.charAt(i + 1))) {
				oneChar[0] = c;
				oneChar[1] = s.charAt(++i);
				canvas.drawText(oneChar, 0, 2, pen, baseline, text);
				cw += f.charWidth(oneChar[1]);
			} else if (c != ' ') {
				oneChar[0] = c;
				canvas.drawText(oneChar, 0, 1, pen, baseline, text);
			}
			pen += cw;
		}
	}

	// ---------- 锚点 ----------

	private static int anchorX(int x, int w, int anchor) {
		if ((anchor & HCENTER) != 0)
			return x - w / 2;
		if ((anchor & RIGHT) != 0)
			return x - w;
		return x;
	}

	private static int anchorY(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0)
			return y - h / 2;
		if ((anchor & BOTTOM) != 0)
			return y - h;
		return y;
	}
}
