// 替身层自用：显示当前 Canvas 离屏位图的 Android View（等比缩放、居中），
// 把触摸换算到 640×360 逻辑坐标、把按键换成 J2ME 键值后交给 Canvas。
// Part of the J2ME-on-Android stand-in layer: the view behind CwaActivity.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class CanvasView extends View {
	private final CwaActivity activity;
	private final Rect src = new Rect(0, 0, Canvas.SCREEN_W, Canvas.SCREEN_H);
	private final RectF dst = new RectF();
	private final Paint paint = new Paint();
	private float scale = 1, left, top;

	CanvasView(CwaActivity activity) {
		super(activity);
		this.activity = activity;
		paint.setFilterBitmap(true);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/** 正在显示的 Canvas；当前不是 Canvas 时为 null。 */
	public Canvas getCanvas() {
		Displayable d = activity.currentDisplayable();
		return d instanceof Canvas ? (Canvas) d : null;
	}

	/** 逻辑坐标（0..639）对应的视图坐标。 */
	public float toViewX(int x) {
		fit();
		return left + (x + 0.5f) * scale;
	}

	/** 逻辑坐标（0..359）对应的视图坐标。 */
	public float toViewY(int y) {
		fit();
		return top + (y + 0.5f) * scale;
	}

	// 按视图大小算缩放与黑边；视图还没量过尺寸时按 1:1
	private void fit() {
		int w = getWidth(), h = getHeight();
		if (w <= 0 || h <= 0) {
			scale = 1;
			left = top = 0;
		} else {
			scale = Math.min(w / (float) Canvas.SCREEN_W, h / (float) Canvas.SCREEN_H);
			left = (w - Canvas.SCREEN_W * scale) / 2;
			top = (h - Canvas.SCREEN_H * scale) / 2;
		}
		dst.set(left, top, left + Canvas.SCREEN_W * scale, top + Canvas.SCREEN_H * scale);
	}

	private int logicalX(float vx) {
		return clamp((int) Math.floor((vx - left) / scale), Canvas.SCREEN_W);
	}

	private int logicalY(float vy) {
		return clamp((int) Math.floor((vy - top) / scale), Canvas.SCREEN_H);
	}

	private static int clamp(int v, int size) {
		return v < 0 ? 0 : v >= size ? size - 1 : v;
	}

	@Override
	protected void onDraw(android.graphics.Canvas c) {
		c.drawColor(0xFF000000);
		Canvas k = getCanvas();
		if (k == null)
			return;
		fit();
		Bitmap b = k.getScreenBitmap();
		synchronized (b) {
			c.drawBitmap(b, src, dst, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		Canvas k = getCanvas();
		if (k == null)
			return false;
		fit();
		int x = logicalX(e.getX()), y = logicalY(e.getY());
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			k.pointerPressed(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			k.pointerDragged(x, y);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			k.pointerReleased(x, y);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		return activity.deliverKey(e, true) || super.onKeyDown(keyCode, e);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent e) {
		return activity.deliverKey(e, false) || super.onKeyUp(keyCode, e);
	}
}
