/*
 * Pause and game menu tests. toPlay enters play with 50 of 500 HP, and pauseAndPick opens the
 * pause list with key 0 and confirms a row. The tests then check resuming, the tabbed menu, notify
 * pauses, item use, and equipping and recasting weapons. setCursor is checked on its own at the
 * end.
 */
package com.fendelix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.zhanyao.mms.GameTest;

import org.junit.Test;

public class PauseMenuTest extends GameTest {
	GameLogic gL;

	// 启动, 开启声音, 新游戏跳过字幕进入游戏
	void toPlay() {
		gL = newGame();
		skipCaption();
		// HP far below the maximum leaves room for the potion to raise it.
		gL.player.blood[0] = 50;
		gL.player.blood[1] = 500;
	}

	// 游戏中按 0 键打开暂停列表, 移到第 row 行确定
	void pauseAndPick(int row) {
		key(KeyEvent.KEYCODE_0);
		waitFor(() -> GameLogic.menuState[0] == 2);
		for (int i = 0; i < row; i++) {
			// Copied into a final local for the lambda; each press waits for the cursor to reach
			// the next row before the next key is sent.
			int next = i + 1;
			press(KeyEvent.KEYCODE_DPAD_DOWN, () -> gL.buttonState[0][0][0] == next);
		}
		// Waits until the pause list is left, whatever screen the row leads to.
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> GameLogic.gameState[0] != 7 || GameLogic.menuState[0] != 2);
	}
	boolean inPlay() {
		return GameLogic.gameState[0] == 7 && GameLogic.menuState[0] == 0;
	}

	@Test
	public void pauseListResumesAndOpensTheTabbedMenu() {
		toPlay();
		pauseAndPick(0); // 继续游戏
		assertEquals(true, inPlay());
		pauseAndPick(1); // 人物状态: 游戏菜单的第一页
		assertEquals(11, GameLogic.menuState[0]);
		assertEquals(0, gL.menuTable);
		// Left from the first tab wraps to tab 5, the system page.
		press(KeyEvent.KEYCODE_DPAD_LEFT, () -> gL.menuTable == 5 && gL.shownTable == 5); // 换到系统页
		press(KeyEvent.KEYCODE_1, () -> GameLogic.menuState[0] == 3); // 设置
		press(KeyEvent.KEYCODE_SOFT_RIGHT, () -> GameLogic.menuState[0] == 11);
		press(KeyEvent.KEYCODE_SOFT_RIGHT, this::inPlay);
	}

	@Test
	public void hideNotifyStopsPlayUntilShownOrConfirmed() {
		toPlay();
		// hideNotify and showNotify are called directly on the test thread, not through the
		// activity.
		canvas.hideNotify();
		assertEquals(true, gL.isInterrupted());
		canvas.showNotify();
		assertEquals(false, gL.gamePause);
		canvas.hideNotify();
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> !gL.gamePause); // 左软键继续
		assertEquals(true, inPlay());
	}

	@Test
	public void aPotionRaisesHpAndAnEmptyCountLeavesTheList() {
		toPlay();
		gL.goodsCounter[16] = 1;
		pauseAndPick(4); // 物品
		// The item list holds only items in stock: 16, set above, and 19.
		assertArrayEquals(new byte[] { 16, 19 }, gL.GoodsOrder);
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> gL.menuLevel[2] == 2); // 是否使用
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> gL.menuLevel[2] == 3);
		assertEquals(0, gL.menuType);
		// The potion raises HP from 50 to 200.
		assertEquals(200, gL.player.blood[0]);
		assertEquals(0, gL.goodsCounter[16]);
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> gL.menuLevel[2] == 0);
		// 16 leaves the list once its count reaches 0.
		assertArrayEquals(new byte[] { 19 }, gL.GoodsOrder);
		gL.player.magic[0] = gL.player.magic[1] = 100; // 魔法已满: 不用掉
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> gL.menuLevel[2] == 2);
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> gL.menuLevel[2] == 3 && gL.menuType == 1);
		// With magic full, the item 19 count stays at 2 and menuType 1 is shown instead of using
		// it.
		assertEquals(2, gL.goodsCounter[19]);
	}

	@Test
	public void equippingAnotherWeaponChangesThePlayersWeapon() {
		toPlay();
		gL.addWeapon(3);
		pauseAndPick(3); // 武器
		press(KeyEvent.KEYCODE_DPAD_DOWN, () -> gL.buttonState[1][0][0] == 1);
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> gL.menuLevel[1] == 3);
		assertEquals(1, gL.player.weaponIndex);
		assertEquals(3, gL.player.weaponType);
		// 55 is the attack of weapon type 3.
		assertEquals(55, gL.getWeaponAttack());
		press(KeyEvent.KEYCODE_SOFT_RIGHT, () -> gL.menuLevel[1] == 0);
		press(KeyEvent.KEYCODE_SOFT_RIGHT, this::inPlay);
	}

	@Test
	public void theWeaponsTabRecastsTheWeaponUnderTheCursorWhenTheGoldIsEnough() {
		toPlay();
		gL.player.money[0] = 500; // 铁剑重铸要 1000
		pauseAndPick(3); // 武器
		press(KeyEvent.KEYCODE_0, () -> gL.menuLevel[1] == 3 && gL.menuType == 2); // 是否重铸
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> gL.menuLevel[1] == 0);
		// Slot 11 of the weapon's data counts recasts.
		assertEquals(0, gL.weaponData[0][11]); // 金币不够: 不变
		assertEquals(500, gL.player.money[0]);
		gL.player.money[0] = 1500;
		tap(320, 324, () -> gL.menuLevel[1] == 3 && gL.menuType == 2); // 下方中间: 0 键
		tap(40, 320, () -> gL.menuLevel[1] == 0); // 左下: 确定
		assertEquals(1, gL.weaponData[0][11]);
		// 1500 - 1000 leaves 500.
		assertEquals(500, gL.player.money[0]);
		tap(320, 324, () -> gL.menuLevel[1] == 3);
		tap(600, 340, () -> gL.menuLevel[1] == 0); // 右下: 取消
	}

	@Test
	public void theCursorStopsAtTheEndsAndScrollsAThreeRowWindow() {
		byte[] bs = new byte[3];
		// bs holds the chosen item, its row in the three-row window and the first item shown, so
		// bs[0] == bs[2] + bs[1] in every result here; -1 clamps to item 0.
		GameLogic.setCursor(bs, -1, 5, 3);
		assertArrayEquals(new byte[] { 0, 0, 0 }, bs);
		for (int i = 0; i < 6; i++) {
			// Six steps from 0 over five items stop at index 4, with the window scrolled to start
			// at 2.
			GameLogic.setCursor(bs, bs[0] + 1, 5, 3);
		}
		assertArrayEquals(new byte[] { 4, 2, 2 }, bs); // 最后一项在窗口的第三行
		// Moving back to item 1, above the window's top (2), scrolls the window so item 1 is on
		// its first row.
		GameLogic.setCursor(bs, 1, 5, 3);
		assertArrayEquals(new byte[] { 1, 0, 1 }, bs);
		GameLogic.setCursor(bs, 4, 2, 3); // 列表变短: 停在最后一项, 窗口从头开始
		assertArrayEquals(new byte[] { 1, 1, 0 }, bs);
	}
}
