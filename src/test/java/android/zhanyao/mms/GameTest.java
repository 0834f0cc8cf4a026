package android.zhanyao.mms;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.fendelix.MainCanvas;

import java.util.function.BooleanSupplier;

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
		if (canvas != null) {
			canvas.exitGame();
		}
	}

	// 一边推进主线程，一边等游戏线程达到条件
	protected void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	// 经由 Activity 的视图按下并松开一个 Android 键
	protected void key(int androidKey) {
		activity.getCanvasView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, androidKey));
		activity.getCanvasView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, androidKey));
	}
}
