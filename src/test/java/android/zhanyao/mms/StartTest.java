/*
 * Boot test. By the time gameState reaches 2, the progress dialog must be closed. The left soft
 * key must then reach the main menu with mc.isOpen set, and the screen must show more than two
 * colours.
 */
package android.zhanyao.mms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.fendelix.GameLogic;

import java.util.HashSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends GameTest {
	@Test
	public void soundYesReachesMainMenu() {
		start();
		waitFor(() -> GameLogic.gameState[0] == 2); // 标志、读取之后问是否开启声音
		Dialog wait = ShadowDialog.getLatestDialog();
		assertFalse(wait.isShowing()); // 计费初始化完成后 "请稍候..." 已关闭
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitFor(() -> GameLogic.gameState[0] == 4 && GameLogic.menuState[0] == 1
				&& canvas.gL.shortData[73] == 1);
		assertTrue(GameLogic.mc.isOpen);
		Bitmap b = canvas.getScreenBitmap();
		HashSet<Integer> colours = new HashSet<>();
		synchronized (b) {
			// Every 8th pixel gives 80x45 samples of the 640x360 screen; more than two colours
			// rules out a blank or single-fill frame.
			for (int x = 0; x < 640; x += 8) {
				for (int y = 0; y < 360; y += 8) {
					colours.add(b.getPixel(x, y));
				}
			}
		}
		assertTrue(colours.size() > 2);
	}
}
