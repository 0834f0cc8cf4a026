/*
 * Field tests. Movement and the map screen are driven through held keys and the # touch area.
 * landingCameraAndKeySentinels calls fall, goRoom, worldCamera and the key-state methods directly
 * on the first room.
 */
package com.fendelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.zhanyao.mms.GameTest;

import com.fendelix.game.Origin;

import org.junit.Test;

public class FieldTest extends GameTest {
	GameLogic gL;
	@Test
	public void newGameSkipsTheCaptionAndTheHeldKeyRuns() {
		gL = newGame();
		assertEquals(1, canvas.captiontype);
		skipCaption();
		// Skipping the caption leaves the player at the starting x, 100.
		assertEquals(100, gL.player.x);
		hold(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_DOWN);
		waitFor(() -> gL.player.x >= 140);
		hold(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_UP);
		// Face 0 after running right.
		assertEquals(0, gL.player.face);
		assertEquals(20, gL.player.y); // 站在地面的图块上
		assertTrue(gL.gameTime[1] > 0); // 游戏时间在走
	}

	@Test
	public void aDoorLeadsOnAndTheMapClosesOnRelease() {
		gL = newGame();
		skipCaption();
		// roomOpened reads as a percentage: 1 of 3 rooms gives 33, and 2 of 3 gives 66.
		assertEquals(33, gL.roomOpened[0]); // 场景 0 的三个房间到过一个
		hold(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_DOWN);
		waitFor(() -> gL.roomId == 1);
		hold(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_UP);
		assertEquals(66, gL.roomOpened[0]);
		touch(MotionEvent.ACTION_DOWN, 600, 30); // 右上角的 # 键
		waitFor(() -> gL.isCheckMap && GameLogic.menuState[0] == 3);
		touch(MotionEvent.ACTION_UP, 600, 30);
		waitFor(() -> GameLogic.menuState[0] == 0);
		assertFalse(gL.isCheckMap || gL.gamePause);
	}

	@Test
	public void landingCameraAndKeySentinels() {
		gL = newGame(); // 字幕中主角不动, 这里直接用第一个房间
		Origin o = new Origin();
		o.x = 300; // 石台 12~17 列, 顶在 y 80
		o.y = 150;
		gL.playerVy = 0;
		// fall is applied one step at a time until onGround; starting with speed 0 above x 300, it
		// lands on the ledge top at y 80.
		while (!gL.onGround) {
			gL.fall(o);
		}
		assertEquals(80, o.y);
		o.x = 100;
		gL.playerVy = 10;
		// The do-while takes at least one step, so the onGround left over from the previous
		// landing does not end the loop early.
		do {
			gL.fall(o);
		} while (!gL.onGround);
		assertEquals(20, o.y); // 地面的图块在第 0 行

		gL.goRoom(0, 1, 950, 300); // 960x360 的房间
		// For x 950 in a 960-wide room, the camera x is clamped to 960 - 640 = 320.
		assertEquals(320, gL.worldCameraCoord[0]);
		assertEquals(36, gL.worldCameraCoord[1]);
		gL.player.x = 10;
		gL.player.y = 0;
		gL.worldCamera();
		// Near the origin, both camera coordinates clamp to 0.
		assertEquals(0, gL.worldCameraCoord[0]);
		assertEquals(0, gL.worldCameraCoord[1]);

		gL.setKeyCode(-4);
		gL.setKeyState(-4, 1);
		gL.clearKeyCode(-200); // 松开的标记值不放开按着的键
		gL.setKeyState(-100, 0);
		assertTrue(gL.isKeyHold(-4));
		// resetKeyState releases the held -4 that the sentinels left alone.
		gL.resetKeyState();
		assertFalse(gL.isKeyHold(-4));
	}
}
