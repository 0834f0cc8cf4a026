// 替身：Nokia UI API 的 DirectUtils，只含 getDirectGraphics：在同一个 Graphics 的画面、
// 同一裁剪区上作画。
// Stand-in for the Nokia UI DirectUtils class.
package com.nokia.mid.ui;

import android.graphics.Paint;
import android.graphics.Path;

import javax.microedition.lcdui.Graphics;

public class DirectUtils {
	private DirectUtils() {
	}

	public static DirectGraphics getDirectGraphics(Graphics g) {
		return new Direct(g);
	}

	// 画在 Graphics 底下的 android Canvas 上，所以裁剪区与 Graphics 的一致
	private static final class Direct implements DirectGraphics {
		private final Graphics g;
		private final Paint paint = new Paint();
		private final Path path = new Path();

		Direct(Graphics g) {
			this.g = g;
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(false);
		}

		public void fillPolygon(int[] xs, int xOffset, int[] ys, int yOffset, int n, int argb) {
			if (n < 3)
				return;
			path.reset();
			path.moveTo(xs[xOffset], ys[yOffset]);
			for (int i = 1; i < n; i++)
				path.lineTo(xs[xOffset + i], ys[yOffset + i]);
			path.close();
			paint.setColor(argb);
			g.getAndroidCanvas().drawPath(path, paint);
		}
	}
}
