/*
 * Combat tests for GameLogic. Most start a new game and move the player with goRoom during the
 * caption, then play through a kill, a boss fight or a death with real key presses. rules instead
 * calls damage, attackRate, cast, weaponLevelUp and kill directly on a fresh game.
 */
package com.fendelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.zhanyao.mms.GameTest;

import com.fendelix.game.Enemy;

import org.junit.Test;

public class CombatTest extends GameTest {
	GameLogic gL;

	// 新游戏, 字幕中把主角放到 scene 的 room (x, 20), 面朝右
	void startAt(int scene, int room, int x) {
		// goRoom runs while the caption is showing, so the fight starts from this spot once the
		// caption is skipped.
		gL = newGame();
		gL.goRoom(scene, room, x, 20);
	}

	// 一直按 5 键攻击, 直到怪物倒下; 随后打开的画面不理刚按的 5 键
	void attackUntilDead(Enemy e) {
		// The condition is also the attack loop: each poll (about every 20 ms) sends another 5
		// while play is running, and stops once another screen opens.
		waitFor(() -> {
			if (GameLogic.menuState[0] == 0) {
				key(KeyEvent.KEYCODE_5);
			}
			return e.blood[0] <= 0;
		});
	}

	@Test
	public void aKillGivesExperienceAndEnoughRaisesTheLevel() {
		startAt(1, 0, 380); // 怪物在 420
		skipCaption();
		// The kill adds 30, so 80 + 30 = 110 crosses the threshold and leaves 110 - 100 = 10 after
		// the level-up.
		gL.player.exp[0] = 80;
		attackUntilDead(gL.enemy[0]);
		waitFor(() -> GameLogic.menuState[0] == 23); // 80 + 30 经验, 升级
		// 12 of the gold comes from the kill.
		assertEquals(500 + 12, gL.player.money[0]); // 每日奖励 500
		assertEquals(10, gL.player.exp[0]);
		assertEquals(30, gL.weaponExp[0]);
		assertEquals(1, gL.player.level[2]);
		assertEquals(2, gL.player.level[0]);
		assertEquals(120, gL.player.blood[0]);
		// After levelling, the next threshold is 200.
		assertEquals(200, gL.player.exp[1]);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitFor(() -> GameLogic.menuState[0] == 0);
	}

	@Test
	public void aBossKillShowsTheTime() {
		startAt(8, 0, 400); // BOSS 在 460
		waitFor(() -> GameLogic.menuState[0] == 25); // BOSS提示
		assertEquals(0, gL.bossId);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		// Waits until play resumes and the boss timer has passed 3, so the recorded time is above
		// 3.
		waitFor(() -> GameLogic.menuState[0] == 0 && gL.killBossTime > 3);
		// Boss health is cut to 20, so a few hits finish it within the 20 s wait.
		gL.enemy[0].blood[0] = 20;
		attackUntilDead(gL.enemy[0]);
		waitFor(() -> GameLogic.menuState[0] == 31);
		assertEquals(-1, gL.shortData[22]);
		assertEquals(2, gL.bossRoomState[0][1][0]);
		assertEquals(1, gL.missionOpened[8][0]); // 剧情任务: 击败BOSS
		assertEquals(gL.killBossTime, gL.shortRmsData[6]); // 最快时间
		assertEquals(200, gL.player.money[0]);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitFor(() -> GameLogic.menuState[0] == 23); // 300 经验又升级
		// Re-entering the room rebuilds its enemies without the defeated boss, so the list is
		// empty.
		gL.goRoom(8, 0, 400, 20); // 击败的BOSS不再出现
		assertEquals(0, gL.enemy.length);
	}

	@Test
	public void deathShowsGameOverAndAPotionRevives() {
		startAt(1, 0, 380);
		// One item 22 is in stock; the left soft key at game over spends it and revives the player
		// with 100 HP.
		gL.inTrial = false;
		gL.goodsCounter[22] = 1;
		// 1 HP lets the first enemy hit kill the player.
		gL.player.blood[0] = 1;
		skipCaption();
		waitFor(() -> GameLogic.menuState[0] == 32); // 怪物打死主角
		assertEquals(1, gL.deathType);
		// colorChange is sampled so the wait below proves the death screen has been drawn since
		// this point.
		int n = gL.colorChange;
		waitFor(() -> gL.colorChange != n); // 死亡画面已画出
		int c = pixel(320, 20);
		waitFor(() -> pixel(320, 20) != c); // 盖在上面的颜色一帧帧地变
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		waitFor(() -> GameLogic.menuState[0] == 0);
		assertEquals(0, gL.goodsCounter[22]);
		assertEquals(100, gL.player.blood[0]);
	}

	@Test
	public void key7OrTheSkillIconCastsTheStartingWeaponsSkill() {
		startAt(0, 0, 100);
		skipCaption();
		int mp = gL.player.magic[0];
		press(KeyEvent.KEYCODE_7, () -> gL.shortData[108] > 0);
		assertEquals(mp - GameLogic.SKILL_MP, gL.player.magic[0]);
		// The first cast sets the cooldown to 30; waiting for it to fall below 20 shows the second
		// 7 came during cooldown, and magic is unchanged.
		press(KeyEvent.KEYCODE_7, () -> gL.shortData[108] < 20); // 冷却中不能用
		assertEquals(mp - GameLogic.SKILL_MP, gL.player.magic[0]);
		waitFor(() -> gL.shortData[108] == 0);
		// Tapping the icon needs the cooldown back at 0, just as key 7 does.
		tap(280, 320, () -> gL.shortData[108] > 0); // HUD 的武器技图标
		assertEquals(mp - 2 * GameLogic.SKILL_MP, gL.player.magic[0]);
	}

	@Test
	public void rules() {
		startAt(0, 0, 100);
		// 防御高于攻击时伤害为 1
		assertEquals(1, GameLogic.damage(5, 9));
		// Attack 9 against defence 5 gives 9 - 5 = 4.
		assertEquals(4, GameLogic.damage(9, 5));
		gL.weaponEnhanceData[0] = 20; // 附魔的攻击加成算进伤害
		assertEquals(120, gL.attackRate(0));
		// 没有武器技、魔法不够、冷却中都不能用
		gL.weaponData[0][9] = -1;
		assertFalse(gL.cast(false));
		gL.weaponData[0][9] = 0;
		gL.player.magic[0] = 5;
		// Magic 5 is below the cost, so the cast fails and leaves shortData[6] above 0.
		assertFalse(gL.cast(false));
		assertTrue(gL.shortData[6] > 0);
		gL.player.magic[0] = 50;
		assertTrue(gL.cast(false));
		// A cast costs 10 magic (50 to 40) and sets the cooldown to 30, so the cast right after
		// fails without spending magic.
		assertEquals(40, gL.player.magic[0]);
		assertEquals(30, gL.shortData[108]);
		assertFalse(gL.cast(false));
		assertEquals(40, gL.player.magic[0]);
		// 武器最高 4 级, 之后不再得武器经验
		gL.player.weaponLevel = 3;
		// Exactly the experience needed at level 3, so weaponLevelUp moves to level 4.
		gL.weaponExp[0] = gL.needWeaponExp(0, 3);
		gL.weaponLevelUp();
		assertEquals(4, gL.player.weaponLevel);
		assertEquals(4, gL.weaponData[0][2]);
		assertEquals(100, gL.player.money[0]); // 白色武器送 100 金币
		// A bare Enemy with the first ENEMY_DATA row is enough for kill; at level 4 it adds no
		// weapon experience.
		gL.kill(new Enemy() {
			{
				data = GameLogic.ENEMY_DATA[0];
			}
		}, false);
		assertEquals(0, gL.weaponExp[0]);
		assertEquals(4, gL.player.weaponLevel);
	}
}
