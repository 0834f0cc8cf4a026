// 替身：J2ME MIDP lcdui Displayable，只是 Display.setCurrent 能接收的东西的共同父类。
// Stand-in for the MIDP Displayable class (no commands, no titles).
package javax.microedition.lcdui;

public abstract class Displayable {
	Displayable() {
	}
}
