/*
 * Main menu tests driven through keys and touch areas. Entries wrap in both directions, settings
 * toggles controlTouchType, help pages turn, and exit finishes the activity. An existing save
 * record store brings in a menu with delete-save, which removes the store.
 */
package com.fendelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.zhanyao.mms.GameTest;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class MenuTest extends GameTest {
	GameLogic gL;

	// 启动, 有存档时开启声音, 等主菜单显示出来
	void toMainMenuWithASave() throws Exception {
		start();
		gL = canvas.gL;
		waitFor(() -> GameLogic.gameState[0] == 2);
		// The empty "save" store is created after the sound prompt but before the menu opens,
		// which makes the menu treat a save as present (shortData[34] is 1).
		RecordStore.openRecordStore("save", true).closeRecordStore();
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitFor(() -> GameLogic.gameState[0] == 4 && GameLogic.menuState[0] == 1 && gL.shortData[73] == 1);
	}

	@Test
	public void entriesCycleBothWaysAndSettingsTogglesThePad() throws Exception {
		gL = toMainMenu();
		assertEquals(0, gL.shortData[34]);
		int last = MyString.s_menu2.length - 1;
		// From entry 0, left wraps to the last index, and right wraps back to 0.
		press(KeyEvent.KEYCODE_DPAD_LEFT, () -> gL.menu[0][0] == last); // 从第一项向左到最后一项
		press(KeyEvent.KEYCODE_DPAD_RIGHT, () -> gL.menu[0][0] == 0);
		press(KeyEvent.KEYCODE_DPAD_RIGHT, () -> gL.menu[0][0] == 1);
		assertEquals("设置", MyString.s_menu2[gL.menu[0][0]]);
		press(KeyEvent.KEYCODE_5, () -> GameLogic.menuState[0] == 3);
		int pad = GameLogic.controlTouchType;
		// Any change of controlTouchType counts, so the test holds whichever value the game
		// started with.
		press(KeyEvent.KEYCODE_5, () -> GameLogic.controlTouchType != pad);
		press(KeyEvent.KEYCODE_SOFT_RIGHT, () -> GameLogic.menuState[0] == 1);
	}

	@Test
	public void helpTurnsItsPages() throws Exception {
		gL = toMainMenu();
		tap(570, 340, () -> GameLogic.menuState[0] == 4); // 右下角的帮助按钮, 与右软键重叠
		assertEquals(0, gL.helpPage);
		press(KeyEvent.KEYCODE_DPAD_RIGHT, () -> gL.helpPage == 1);
		press(KeyEvent.KEYCODE_DPAD_LEFT, () -> gL.helpPage == 0);
	}

	@Test
	public void exitFinishesTheActivity() throws Exception {
		gL = toMainMenu();
		// Left wraps from entry 0 to entry 5, whose left soft key opens the exit prompt (menuState
		// 7).
		press(KeyEvent.KEYCODE_DPAD_LEFT, () -> GameLogic.menuState[0] == 1 && gL.menu[0][0] == 5);
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> GameLogic.menuState[0] == 7);
		press(KeyEvent.KEYCODE_SOFT_RIGHT, () -> GameLogic.menuState[0] == 1); // 否: 回到主菜单
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> GameLogic.menuState[0] == 7);
		// A confirmed exit finishes the activity instead of changing menuState, so isFinishing is
		// the wait condition.
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> activity.isFinishing());
	}

	@Test
	public void aSaveShowsContinueAndCanBeDeleted() throws Exception {
		toMainMenuWithASave();
		assertEquals(1, gL.shortData[34]);
		assertEquals("删除存档", MyString.s_menu1[2]);
		press(KeyEvent.KEYCODE_DPAD_RIGHT, () -> gL.menu[0][0] == 1);
		press(KeyEvent.KEYCODE_DPAD_RIGHT, () -> gL.menu[0][0] == 2);
		// With a save, entry 2 is delete-save; the left soft key opens its yes/no (menuType 1).
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> gL.menuType == 1);
		tap(610, 348, () -> gL.menuType == 0); // 否, 也按到了主菜单的 3 号按钮
		assertEquals(1, gL.shortData[34]);
		assertEquals(1, GameLogic.menuState[0]);
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> gL.menuType == 1);
		tap(40, 290, () -> gL.menuType == 0); // 是, 也按到了左边的 8
		assertEquals(0, gL.shortData[34]);
		// Deleting removes the record store; the MIDP call returns null when no stores remain.
		assertNull(RecordStore.listRecordStores());
		assertTrue(gL.MenuMainOrder.length == MyString.s_menu2.length);
	}
}
