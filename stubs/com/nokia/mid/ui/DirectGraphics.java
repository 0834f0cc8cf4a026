// 替身：Nokia UI API 的 DirectGraphics，只含调用方用到的 fillPolygon（带透明度）。
// Stand-in for the Nokia UI DirectGraphics interface.
package com.nokia.mid.ui;

public interface DirectGraphics {
	/** 用 0xAARRGGBB 颜色填充多边形，按 alpha 与底下混合。 */
	void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argbColor);
}
