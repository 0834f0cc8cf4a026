/*
 * Shared base for Robolectric tests that boot AvengerActivity. start builds the activity and takes
 * its MainCanvas. The navigation helpers chain key presses with waitFor polls on GameLogic's
 * static state arrays, and stopGame ends the game thread after each test. Input goes through the
 * activity's CanvasView, as on a device, with positions given on the 640x360 logical screen and
 * mapped by toViewX/toViewY. start has to run before any input, pixel or canvas helper, because
 * those read activity and canvas.
 */
package android.zhanyao.mms;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.fendelix.GameLogic;
import com.fendelix.MainCanvas;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.CanvasView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * 启动 AvengerActivity 的测试共用：等待游戏线程、按键、结束游戏
 */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
	protected AvengerActivity activity;
	protected MainCanvas canvas;

	protected void start() {
		activity = Robolectric.buildActivity(AvengerActivity.class).setup().get();
		canvas = (MainCanvas) activity.getCanvasView().getCanvas();
	}

	@After
	public void stopGame() {
		// A test that never calls start, or fails before it, leaves canvas null, so there is no
		// game to exit.
		if (canvas != null) {
			canvas.exitGame();
		}
	}

	// 启动, 开启声音, 等主菜单显示出来
	protected GameLogic toMainMenu() {
		start();
		// Held in a local so the lambdas below can read it; a lambda needs an effectively final
		// variable.
		GameLogic gL = canvas.gL;
		waitFor(() -> GameLogic.gameState[0] == 2);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitFor(() -> GameLogic.gameState[0] == 4 && GameLogic.menuState[0] == 1 && gL.shortData[73] == 1);
		return gL;
	}

	// 在主菜单选新游戏, 到开场字幕
	protected GameLogic newGame() {
		GameLogic gL = toMainMenu();
		key(KeyEvent.KEYCODE_5);
		waitFor(() -> GameLogic.gameState[0] == 7 && GameLogic.menuState[0] == 13);
		return gL;
	}

	// 按 0 跳过字幕; 这一天第一次进入游戏时先关掉每日奖励
	protected void skipCaption() {
		key(KeyEvent.KEYCODE_0);
		waitFor(() -> GameLogic.menuState[0] == 46 || GameLogic.menuState[0] == 0);
		if (GameLogic.menuState[0] == 46) {
			key(KeyEvent.KEYCODE_5);
			waitFor(() -> GameLogic.menuState[0] == 0);
		}
	}

	// 一边推进主线程，一边等游戏线程达到条件
	protected void waitFor(BooleanSupplier done) {
		// 20 s wall-clock limit: a condition that is never met fails the test with "timed out"
		// instead of hanging.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The game thread runs by itself, but work it posts to the main looper, such as
			// dialogs and Handler messages, only runs when the test thread idles the looper, so
			// each poll drains it.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// The 20 ms sleep gives the game thread time between polls; an interrupt is
				// swallowed and the loop simply polls again.
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
		}
		// One more drain after success, so anything posted along with the final state has run
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void press(int androidKey, BooleanSupplier then) {
		key(androidKey);
		waitFor(then);
	}

	// 在 640x360 的屏幕上点一下, 等游戏线程达到条件
	protected void tap(int x, int y, BooleanSupplier then) {
		// DOWN and UP are sent back to back, with no wait between them.
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		waitFor(then);
	}

	// 屏幕 (640x360) 上一点的颜色
	protected int pixel(int x, int y) {
		Bitmap b = canvas.getScreenBitmap();
		synchronized (b) { // 位图即画图锁: 读到的是完整的一帧
			return b.getPixel(x, y);
		}
	}

	// 经由 Activity 的视图按住 (ACTION_DOWN) 或松开 (ACTION_UP) 一个 Android 键
	protected void hold(int androidKey, int action) {
		activity.getCanvasView().dispatchKeyEvent(new KeyEvent(action, androidKey));
	}

	// 在 640x360 的屏幕上按下、移动或抬起手指
	protected void touch(int action, int x, int y) {
		CanvasView v = activity.getCanvasView();
		// Down time and event time are the same instant; metaState is 0.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.toViewX(x), v.toViewY(y), 0));
	}

	// 经由 Activity 的视图按下并松开一个 Android 键
	protected void key(int androidKey) {
		// DOWN and UP come in one call, so a key that must stay down across frames, such as
		// walking, needs hold with separate actions.
		activity.getCanvasView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, androidKey));
		activity.getCanvasView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, androidKey));
	}
}
