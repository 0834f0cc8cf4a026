// 启动命令：在 Robolectric 里开起游戏 Activity，按 -Dplay 的脚本操作并截图。不属于构建跑的测试。
// mvn -q test -Dtest=Play -Dplay="wait 60; shot logo; key -6; wait 20; shot menu"
// 命令以 ';' 分隔：wait N（N 帧×80 ms）、key C（J2ME 键值 C 按住两帧再松开）、down C / up C（按住 / 松开）、tap X Y（逻辑坐标，同样两帧）、shot NAME（写 target/NAME.png）。
package android.zhanyao.mms;

import static org.robolectric.Shadows.shadowOf;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.io.*;
import java.time.Duration;
import javax.microedition.lcdui.CanvasView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs as a single JUnit test so it gets the same sandbox as the game tests. The script comes from
 * the play system property and defaults to 60 frames followed by a shot named play.
 */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	/**
	 * Turns frame counts in the script into wall-clock milliseconds; for example, wait 60 idles
	 * for 4800 ms.
	 */
	private static final int FRAME_MS = 80;
	private CanvasView view;

	@Test
	public void play() throws Exception {
		view = Robolectric.buildActivity(AvengerActivity.class).setup().get().getCanvasView();
		// A trailing ';' or a blank piece trims to an empty word, which the "" case skips.
		for (String cmd : System.getProperty("play", "wait 60; shot play").split(";")) {
			String[] w = cmd.trim().split("\\s+");
			switch (w[0]) {
			case "wait": idle(Integer.parseInt(w[1]) * FRAME_MS); break;
			// The key stays down for two frames of wall-clock time (160 ms) before the release is
			// sent.
			case "key": key(Integer.parseInt(w[1]), KeyEvent.ACTION_DOWN); idle(2 * FRAME_MS); key(Integer.parseInt(w[1]), KeyEvent.ACTION_UP); break;
			case "down": key(Integer.parseInt(w[1]), KeyEvent.ACTION_DOWN); break;
			case "up": key(Integer.parseInt(w[1]), KeyEvent.ACTION_UP); break;
			case "tap": tap(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
			case "shot": shot(w[1]); break;
			case "": break;
			// An unknown word stops the run instead of being skipped, so a misspelt command cannot
			// silently change the script.
			default: throw new IllegalArgumentException("unknown command: " + cmd);
			}
		}
	}

	// 墙钟上等待（游戏线程照常跑），同时小步推进主线程的 looper
	private static void idle(long ms) throws InterruptedException {
		// Sleeps and advances the looper clock in matching 10 ms steps, so main-thread timers fire
		// at about the pace of the wall-clock game thread.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	// J2ME 键值 → Android 键（与 CwaActivity 的映射相反）
	private void key(int code, int action) {
		// Pairs of J2ME code and Android key code; the digits 48..57 are computed instead of
		// listed.
		int[][] map = { { -1, KeyEvent.KEYCODE_DPAD_UP }, { -2, KeyEvent.KEYCODE_DPAD_DOWN },
				{ -3, KeyEvent.KEYCODE_DPAD_LEFT }, { -4, KeyEvent.KEYCODE_DPAD_RIGHT }, { -6, KeyEvent.KEYCODE_SOFT_LEFT },
				{ -7, KeyEvent.KEYCODE_SOFT_RIGHT }, { 42, KeyEvent.KEYCODE_STAR }, { 35, KeyEvent.KEYCODE_POUND } };
		// Example: code 53 gives KEYCODE_0 + 5, which is KEYCODE_5; any code outside 48..57 starts
		// as -1.
		int k = code >= 48 && code <= 57 ? KeyEvent.KEYCODE_0 + code - 48 : -1;
		// No listed code falls in 48..57, so at most one source sets k.
		for (int[] m : map)
			k = m[0] == code ? m[1] : k;
		// -1 left over means neither the digits nor the table matched, for example code -5.
		if (k < 0) throw new IllegalArgumentException("no Android key for J2ME code " + code);
		view.dispatchKeyEvent(new KeyEvent(action, k));
	}

	private void tap(int x, int y) throws InterruptedException {
		// Logical coordinates are mapped to view pixels once and used for both events, so DOWN and
		// UP land on the same spot.
		float vx = view.toViewX(x), vy = view.toViewY(y);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, vx, vy, 0));
		idle(2 * FRAME_MS);
		// UP keeps the DOWN's down time but carries the current time, so the gesture reads as a
		// press of about 160 ms.
		view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, vx, vy, 0));
	}

	private void shot(String name) throws IOException {
		Bitmap b = view.getCanvas().getScreenBitmap();
		// The path is relative to the working directory, and the target directory has to exist
		// already. Quality 100 has no effect for lossless PNG.
		try (OutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
			synchronized (b) { // 位图即画图锁：拿到的是完整的一帧
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}
}
