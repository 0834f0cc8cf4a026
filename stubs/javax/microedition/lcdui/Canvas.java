// 替身：J2ME MIDP lcdui Canvas。画面是一张 640×360 的离屏位图，配一个长期使用的 Graphics；
// serviceRepaints() 在调用它的线程（游戏线程）上当场执行 paint，然后让视图重画。
// Stand-in for the MIDP Canvas class, drawing off screen and shown by CanvasView.
package javax.microedition.lcdui;

import android.graphics.Bitmap;

public abstract class Canvas extends Displayable {
	// 逻辑屏幕大小
	static final int SCREEN_W = 640, SCREEN_H = 360;

	private final Bitmap screen; // 也是画图锁：读完整一帧时请 synchronized (screen)
	private final Graphics graphics;
	private volatile boolean repaintPending;

	protected Canvas() {
		screen = Bitmap.createBitmap(SCREEN_W, SCREEN_H, Bitmap.Config.ARGB_8888);
		screen.setDensity(Bitmap.DENSITY_NONE);
		screen.eraseColor(0xFF000000);
		graphics = new Graphics(screen);
	}

	protected abstract void paint(Graphics g);

	// 按键（J2ME 键值）与触摸（640×360 逻辑坐标）；都在 UI 线程上调用
	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	// 画布显示出来 / 被遮住（Activity 的 onResume / onPause）
	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	/** 只记下“要重画”，真正的绘制由 serviceRepaints 完成。 */
	public final void repaint() {
		repaintPending = true;
	}

	/** 若有待画的一帧，就在当前线程上画进离屏位图，画完才返回；从不等 UI 线程。 */
	public final void serviceRepaints() {
		if (!repaintPending)
			return;
		synchronized (screen) {
			if (!repaintPending)
				return;
			repaintPending = false;
			graphics.reset();
			try {
				paint(graphics);
			} catch (RuntimeException e) {
				// 像 MIDP 的事件线程一样：paint 里的异常不结束游戏循环
				e.printStackTrace();
			}
		}
		CwaActivity.framePainted(this);
	}

	/** 离屏位图（640×360）。它本身就是画图锁：synchronized (bitmap) 内读到的是完整一帧。 */
	public Bitmap getScreenBitmap() {
		return screen;
	}
}
