// 替身：J2ME MIDP MIDlet。由 javax.microedition.lcdui.CwaActivity 造出并驱动：
// onCreate → startApp，onPause → pauseApp，onResume → startApp；notifyDestroyed 结束 Activity。
// Stand-in for the MIDP MIDlet class.
package javax.microedition.midlet;

import android.app.Activity;
import android.content.Context;

import javax.microedition.lcdui.CwaActivity;

public abstract class MIDlet {
	protected MIDlet() {
	}

	protected abstract void startApp() throws MIDletStateChangeException;

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;

	/** MIDlet 已经收拾好，要退出：在 UI 线程上 finish() 宿主 Activity。 */
	public final void notifyDestroyed() {
		Context c = CwaActivity.getContextInstance();
		if (c instanceof Activity) {
			final Activity a = (Activity) c;
			a.runOnUiThread(new Runnable() {
				public void run() {
					a.finish();
				}
			});
		}
	}
}
