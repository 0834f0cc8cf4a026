/*
 * Event tests. Held and pressed keys drive the game until shortData[44] turns 1, the point at
 * which eventId is read. The dialogue line in shortData[43] and the played flag in eventData are
 * then checked as the event advances and closes. recordsAndChallengeCounts calls keepRecord,
 * isLowerBetter and the dare counters directly on a game that has only been started.
 */
package com.fendelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.zhanyao.mms.GameTest;

import org.junit.Test;

public class EventTest extends GameTest {
	GameLogic gL;

	// 新游戏, 跳过字幕, 回到游戏中
	void play() {
		gL = newGame();
		skipCaption();
	}

	@Test
	public void aDialogueStartsAdvancesAndEndsInPlay() {
		play();
		// Right stays down until the room changes, then is released, so the position set below is
		// not overrun.
		hold(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_DOWN);
		waitFor(() -> gL.roomId == 1);
		hold(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_UP);
		// The fields are written directly; the game thread picks them up on its next frame and
		// opens event 1.
		gL.player.y = 100; // 跳上放着对话的石台
		gL.player.x = 440;
		waitFor(() -> gL.shortData[44] == 1);
		assertEquals(1, gL.eventId[0]);
		key(KeyEvent.KEYCODE_5);
		waitFor(() -> gL.shortData[43] == 1);
		// The dialogue line number climbs 1, 2, 3 with key 5 or a tap, and closes after the third.
		tap(320, 100, () -> gL.shortData[43] == 2); // 点屏幕上方也是下一句
		key(KeyEvent.KEYCODE_5);
		waitFor(() -> gL.shortData[43] == 3);
		key(KeyEvent.KEYCODE_5);
		waitFor(() -> gL.shortData[44] == 0);
		assertEquals(0, GameLogic.menuState[0]);
		assertEquals(1, gL.eventData[1][0]); // 播放过, 不再开始
		assertEquals(0, gL.eventId[0]);
	}

	@Test
	public void theOldRoadBoxAsksToGoOnAndItsElderIsKeptAsPlayed() {
		gL = newGame();
		// State 2 is what CombatTest sees after the first boss falls; it makes the old road's box
		// ask about going on.
		gL.bossRoomState[0][1][0] = 2; // 妖洞之主已击败
		gL.goRoom(2, 0, 20, 20); // 古道的入口
		skipCaption();
		hold(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_DOWN);
		waitFor(() -> gL.shortData[44] == 1);
		hold(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_UP);
		assertEquals(202, gL.eventId[0]); // 是否继续前进?
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> gL.shortData[44] == 0); // 是: 留在古道
		hold(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_DOWN);
		waitFor(() -> gL.shortData[44] == 1);
		hold(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_UP);
		assertEquals(7, gL.eventId[0]); // 老者的对话 (种类 6)
		press(KeyEvent.KEYCODE_5, () -> gL.shortData[44] == 0);
		assertEquals(1, gL.eventData[7][0]);
		hold(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.ACTION_DOWN); // 回头又碰到功能框
		waitFor(() -> gL.shortData[44] == 1);
		hold(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.ACTION_UP);
		assertEquals(202, gL.eventId[0]);
		// After "no", the player is moved back to scene 8 at x 560.
		press(KeyEvent.KEYCODE_SOFT_RIGHT, () -> gL.sceneId == 8); // 否: 从门回到妖洞
		assertEquals(560, gL.player.x);
	}

	@Test
	public void aChallengeFinishedKeepsItsRecord() {
		play();
		hold(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.ACTION_DOWN);
		waitFor(() -> gL.shortData[44] == 1); // 房间左端的剧情
		assertEquals(2, gL.eventId[0]);
		key(KeyEvent.KEYCODE_SOFT_RIGHT); // 跳过
		waitFor(() -> gL.shortData[44] == 0);
		hold(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.ACTION_DOWN); // 穿过商店的房间
		// Left stays down past the shop room until the challenge prompt opens, which leaves the
		// player in scene 13 at x 940.
		waitFor(() -> GameLogic.menuState[0] == GameLogic.RUN_DARE_TIPS);
		hold(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.ACTION_UP);
		assertEquals(13, gL.sceneId);
		assertEquals(940, gL.player.x);
		// The tap starts the run; waiting for ghostSpeedTime[0] > 3 makes sure the timer has
		// counted before the finish.
		tap(320, 150, () -> GameLogic.menuState[0] == 0 && gL.ghostSpeedTime[0] > 3);
		int money = gL.player.money[0], potions = gL.goodsCounter[16];
		// x 50 counts as the left end on the next frame, which ends the run with success.
		gL.player.x = 50; // 到了左端
		waitFor(() -> GameLogic.menuState[0] == GameLogic.RUN_DARE_SUCCESS);
		int time = gL.ghostSpeedTime[0];
		// Slot 1 keeps DARE_NONE until the success screen is confirmed.
		assertEquals(GameLogic.DARE_NONE, gL.ghostSpeedTime[1]);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitFor(() -> GameLogic.menuState[0] == 0);
		// Confirming stores the time as the record and pays 300 gold plus one item 16.
		assertEquals(time, gL.ghostSpeedTime[1]);
		assertEquals(money + 300, gL.player.money[0]);
		assertEquals(potions + 1, gL.goodsCounter[16]);
	}

	@Test
	public void recordsAndChallengeCounts() {
		// r[0] is the new value and r[1] the best so far.
		int[] r = { 5, 9 };
		GameLogic.keepRecord(r, true); // 越少越好: 5 比 9 好
		assertEquals(5, r[1]);
		r[0] = 7;
		// When lower is better, 7 is worse than the best 5, so the record stays.
		GameLogic.keepRecord(r, true);
		assertEquals(5, r[1]);
		r[0] = 5;
		GameLogic.keepRecord(r, false); // 越多越好: 一样多不算新纪录
		assertEquals(5, r[1]);
		r[0] = 12;
		GameLogic.keepRecord(r, false);
		// 12 beats 5 when higher is better.
		assertEquals(12, r[1]);
		assertTrue(GameLogic.isLowerBetter(26) && !GameLogic.isLowerBetter(20));

		// start alone is enough here, because the dare methods are called directly with no menu.
		start();
		gL = canvas.gL;
		// dareOn is still false, so the kill is not counted.
		gL.dareKill(); // 不在挑战中不计
		assertEquals(0, gL.rattrapFrenzyKiller[0]);
		gL.dareOn = true;
		// In scene 16, kills count into rattrapFrenzyKiller.
		gL.sceneId = 16;
		gL.dareKill();
		gL.dareKill();
		assertEquals(2, gL.rattrapFrenzyKiller[0]);
		gL.sceneId = 20; // 受伤打断连杀, 留下最多的一次
		for (int i = 0; i < 3; i++) {
			gL.dareKill();
		}
		gL.dareHurt(4);
		gL.dareKill();
		// Three kills, a hit, then one kill: the chain restarts at 1 and the best, 3, remains.
		assertEquals(3, gL.ghostInterlink[0]);
		gL.sceneId = 26;
		// In scene 26, damage taken adds up: 4 + 6 = 10.
		gL.dareHurt(4);
		gL.dareHurt(6);
		assertEquals(10, gL.perfectionLeastDamage[0]);
		gL.dareOn = false;
		// With dareOn false, dareDeath returns false.
		assertFalse(gL.dareDeath());
	}
}
