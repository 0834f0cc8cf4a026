// 替身：J2ME MIDP lcdui Display。每个 MIDlet 一个；setCurrent 的东西就是视图显示的东西。
// Stand-in for the MIDP Display class (only getDisplay, setCurrent, getCurrent).
package javax.microedition.lcdui;

import java.util.WeakHashMap;

import javax.microedition.midlet.MIDlet;

public class Display {
	private static final WeakHashMap<MIDlet, Display> displays = new WeakHashMap<MIDlet, Display>();

	private volatile Displayable current;

	private Display() {
	}

	public static Display getDisplay(MIDlet m) {
		synchronized (displays) {
			Display d = displays.get(m);
			if (d == null) {
				d = new Display();
				displays.put(m, d);
			}
			return d;
		}
	}

	public void setCurrent(Displayable next) {
		Displayable old;
		synchronized (this) {
			old = current;
			current = next;
		}
		if (old != next)
			CwaActivity.currentChanged(this, old, next);
	}

	public Displayable getCurrent() {
		return current;
	}
}
