/*
 * Tests saving at the first save point and reading the save back after a restart, saving with too
 * little gold, and the daily gold reward with its run of days. saveAtTheSavePoint walks right into
 * room 1 until shortData[129] is 1 and presses 5; a restart is exitGame followed by toMainMenu.
 * lastReward writes the "day" record by hand, so everyday() can be checked against rewards taken
 * on earlier days.
 */
package com.fendelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.zhanyao.mms.GameTest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.TimeZone;

import org.junit.Test;

public class SaveTest extends GameTest {
	GameLogic gL;

	// 在第二个房间里走到存档点, 按 5 存档
	void saveAtTheSavePoint() {
		hold(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_DOWN);
		// Right is held until both conditions hold, and released before 5 is pressed.
		waitFor(() -> gL.roomId == 1 && gL.shortData[129] == 1);
		hold(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_UP);
		key(KeyEvent.KEYCODE_5);
		waitFor(() -> GameLogic.menuState[0] == 14);
	}

	@Test
	public void aSaveIsThereAfterARestartAndContinueResumesIt() {
		gL = newGame();
		skipCaption();
		// Blood below the maximum makes the restore and its cost visible.
		gL.player.blood[0] = 40;
		gL.bossRoomState[0][1][0] = 2; // 存档的后面部分也要读回来
		saveAtTheSavePoint();
		assertTrue(gL.booSaveNeedMoney);
		assertEquals(500 - 20, gL.player.money[0]); // 每日奖励 500, 恢复花了 1 级 x 20
		// Kept to check that the continued game puts the player back at the same x.
		int x = gL.player.x;
		canvas.exitGame();

		gL = toMainMenu();
		assertEquals(1, gL.shortData[34]); // 主菜单第一项是继续游戏
		key(KeyEvent.KEYCODE_5);
		waitFor(() -> GameLogic.gameState[0] == 7 && GameLogic.menuState[0] == 0); // 今天的奖励已经领过
		assertEquals(1, gL.roomId);
		assertEquals(x, gL.player.x);
		// 480 is the saved gold (500 minus 20), with no second daily reward on the same day.
		assertEquals(480, gL.player.money[0]);
		assertEquals(gL.player.blood[1], gL.player.blood[0]);
		assertEquals(66, gL.roomOpened[0]); // 场景 0 的三个房间到过两个
		assertEquals(2, gL.bossRoomState[0][1][0]);
	}

	@Test
	public void tooLittleGoldSavesWithoutRestoring() {
		gL = newGame();
		skipCaption();
		// 10 gold is below the 20 the restore costs at level 1.
		gL.player.money[0] = 10;
		gL.player.blood[0] = 40;
		saveAtTheSavePoint();
		// Neither flag is set, so blood was not restored and no gold was taken, as the next two
		// checks confirm.
		assertFalse(gL.isFullBlood || gL.booSaveNeedMoney);
		assertEquals(40, gL.player.blood[0]);
		assertEquals(10, gL.player.money[0]);
		assertTrue(GameLogic.isRecordStore("save"));
	}

	void lastReward(int daysAgo, int count) throws Exception {
		// Day number since 1970 in local standard time; the raw offset leaves out daylight saving,
		// so with an 8-hour offset (28800000 ms), 20:00 UTC on day N counts as day N+1.
		int today = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 86400000L);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// The record holds two ints: the day of the last reward and the count reached on it.
		GameLogic.rmsInts(new DataOutputStream(b), null, new int[] { today - daysAgo, count });
		GameLogic.writeRecord("day", b.toByteArray());
	}

	@Test
	public void theDailyRewardComesOnceADayAndCountsDaysInARow() throws Exception {
		gL = newGame();
		key(KeyEvent.KEYCODE_0);
		waitFor(() -> GameLogic.menuState[0] == 46 && gL.isEveryday);
		assertEquals(1, gL.everydayCount);
		assertEquals(500, gL.player.money[0]);
		key(KeyEvent.KEYCODE_5);
		waitFor(() -> GameLogic.menuState[0] == 0 && !gL.isEveryday);
		assertFalse(gL.everyday()); // 同一天不再给

		lastReward(1, 1); // 昨天领过第一天的
		assertTrue(gL.everyday());
		// A reward taken yesterday carries the run on, so count 1 yesterday gives 2 today.
		assertEquals(2, gL.everydayCount);
		lastReward(1, 3);
		assertTrue(gL.everyday());
		assertEquals(1, gL.everydayCount); // 三天后重新数
		lastReward(2, 2); // 断了一天
		assertTrue(gL.everyday());
		// With a day missed, the count starts again at 1.
		assertEquals(1, gL.everydayCount);
	}
}
