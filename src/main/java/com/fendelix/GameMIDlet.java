/*
 * Hands the display to a single MainCanvas, which is created on the first startApp and reused each
 * time the app starts again.
 */
package com.fendelix;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {
	private MainCanvas canvas;

	public GameMIDlet() {
	}

	protected void startApp() {
		// 画布构造时即启动游戏线程，只建一次
		if (canvas == null) {
			canvas = new MainCanvas(this);
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}
}
