// 替身：把 J2ME MIDlet 跑在 Android 上的宿主 Activity。建全屏 CanvasView，按清单里
// <meta-data android:name="MIDlet-Class"> 造出 MIDlet 并启动，把生命周期、按键、触摸转给它。
// Stand-in for the host activity of a J2ME-on-Android layer.
package javax.microedition.lcdui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.microedition.midlet.MIDlet;

public class CwaActivity extends Activity {
	private static volatile CwaActivity instance;

	private CanvasView view;
	private MIDlet midlet;
	private Display display;
	private boolean resumed; // 只在 UI 线程读写
	private boolean paused;

	/** 当前的 Activity（给游戏与计费代码当 Context 用）。 */
	public static Context getContextInstance() {
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 全屏由清单里的主题给
		view = new CanvasView(this);
		setContentView(view);
		view.requestFocus();
		// 造出 MIDlet（只此一次）并启动
		midlet = newMidlet();
		display = Display.getDisplay(midlet);
		callMidlet("startApp");
	}

	@Override
	protected void onResume() {
		super.onResume();
		instance = this;
		resumed = true;
		if (paused) {
			paused = false;
			callMidlet("startApp"); // MIDP：从暂停回来再调一次 startApp
		}
		Canvas c = currentCanvas();
		if (c != null)
			c.showNotify();
		view.invalidate();
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		Canvas c = currentCanvas();
		if (c != null)
			c.hideNotify();
		paused = true;
		callMidlet("pauseApp");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		view.invalidate(); // 视图尺寸变了会自己重新缩放
	}

	/** 显示画面的视图（按键、触摸都从它进来）。 */
	public CanvasView getCanvasView() {
		return view;
	}

	// 视图没吃掉的按键（例如视图没拿到焦点）也在这里转给画布
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return deliverKey(event, true) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return deliverKey(event, false) || super.onKeyUp(keyCode, event);
	}

	// ---------- 包内：Display、Canvas、CanvasView 用 ----------

	Displayable currentDisplayable() {
		return display != null ? display.getCurrent() : null;
	}

	private Canvas currentCanvas() {
		Displayable d = currentDisplayable();
		return d instanceof Canvas ? (Canvas) d : null;
	}

	/** Android 键值 → J2ME 键值；0 表示不转（交回 Android）。 */
	static int midpKey(int androidKey) {
		switch (androidKey) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return -4;
		case KeyEvent.KEYCODE_SOFT_LEFT:
		case KeyEvent.KEYCODE_MENU:
			return -6;
		case KeyEvent.KEYCODE_SOFT_RIGHT:
		case KeyEvent.KEYCODE_BACK:
			return -7;
		case KeyEvent.KEYCODE_STAR:
			return 42;
		case KeyEvent.KEYCODE_POUND:
			return 35;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return 53;
		default:
			if (androidKey >= KeyEvent.KEYCODE_0 && androidKey <= KeyEvent.KEYCODE_9)
				return 48 + androidKey - KeyEvent.KEYCODE_0;
			return 0;
		}
	}

	/** 把一个按键事件交给当前画布；返回 true 表示吃掉了。 */
	boolean deliverKey(KeyEvent e, boolean down) {
		int k = midpKey(e.getKeyCode());
		Canvas c = currentCanvas();
		if (k == 0 || c == null)
			return false;
		if (down) {
			// Android's repeats of a held key are dropped here, so the canvas gets one keyPressed
			// per press and never a keyRepeated, unlike the MIDP Canvas, which reports repeats
			// through keyRepeated when hasRepeatEvents is true.
			if (e.getRepeatCount() == 0) // 长按的重复不再报
				c.keyPressed(k);
		} else {
			c.keyReleased(k);
		}
		return true;
	}

	/** Display.setCurrent 换了画面：在 UI 线程上通知新旧画布并重画。 */
	static void currentChanged(Display d, final Displayable old, final Displayable now) {
		final CwaActivity a = instance;
		if (a == null || a.display != d)
			return;
		a.runOnUiThread(new Runnable() {
			public void run() {
				if (a.resumed) {
					if (old instanceof Canvas)
						((Canvas) old).hideNotify();
					if (now instanceof Canvas)
						((Canvas) now).showNotify();
				}
				a.view.invalidate();
			}
		});
	}

	/** 画布画完一帧：若它正显示，让视图重画（只投递，不等 UI 线程）。 */
	static void framePainted(Canvas c) {
		CwaActivity a = instance;
		if (a != null && a.view != null && a.currentDisplayable() == c)
			a.view.postInvalidate();
	}

	// ---------- MIDlet 的创建与调用 ----------

	private MIDlet newMidlet() {
		String name = null;
		try {
			ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				name = info.metaData.getString("MIDlet-Class");
				if (name == null) {
					// 也认 JAD 式写法 "MIDlet-1: 名称, 图标, 类名"
					String m1 = info.metaData.getString("MIDlet-1");
					if (m1 != null && m1.split(",").length == 3)
						name = m1.split(",")[2].trim();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		if (name == null)
			throw new IllegalStateException("no <meta-data android:name=\"MIDlet-Class\"> on " + getComponentName());
		try {
			return (MIDlet) Class.forName(name.trim()).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot create MIDlet " + name, e);
		}
	}

	// startApp/pauseApp 在 MIDlet 里是 protected，这里用反射调（仍按子类的覆盖分派）
	private void callMidlet(String method) {
		try {
			Method m = MIDlet.class.getDeclaredMethod(method);
			m.setAccessible(true);
			m.invoke(midlet);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			if (t instanceof Error)
				throw (Error) t;
			t.printStackTrace(); // MIDletStateChangeException：MIDlet 不愿意换状态，忽略
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
