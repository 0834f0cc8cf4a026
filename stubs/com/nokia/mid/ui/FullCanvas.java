// 替身：Nokia UI API 的 FullCanvas（全屏画布）。这里的 Canvas 本来就占满整个 640×360 逻辑屏，
// 所以它只是 javax.microedition.lcdui.Canvas 的抽象子类。
// Stand-in for the Nokia UI FullCanvas class.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
	protected FullCanvas() {
	}
}
