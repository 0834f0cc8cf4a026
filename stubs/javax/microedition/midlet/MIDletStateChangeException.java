// 替身：J2ME MIDP MIDletStateChangeException（MIDlet 拒绝改变状态时抛出）。
// Stand-in for the MIDP MIDletStateChangeException.
package javax.microedition.midlet;

public class MIDletStateChangeException extends Exception {
	private static final long serialVersionUID = 1L;

	public MIDletStateChangeException() {
	}

	public MIDletStateChangeException(String s) {
		super(s);
	}
}
