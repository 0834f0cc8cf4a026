/*
 * Tests the merchant and the forge both through their menus and by calling buy, sell,
 * enhanceWeapon and enhanceMet directly. It covers quantity limits, gold, one-copy items, selling,
 * enchanting slots and the colour bonus, and recasting at the stone table. toShopRoom starts a new
 * game in the shop room at a given x, and textIn looks at the drawn screen for dark pixels to tell
 * that text is there.
 */
package com.fendelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.KeyEvent;
import android.zhanyao.mms.GameTest;

import org.junit.Test;

public class ShopTest extends GameTest {
	GameLogic gL;

	// 新游戏, 字幕中把主角放到商店房间的 x 处, 跳过字幕
	void toShopRoom(int x) {
		gL = newGame();
		gL.goRoom(0, 2, x, 20);
		skipCaption();
	}

	// 屏幕的这块里有没有黑色的字
	boolean textIn(int x0, int y0, int x1, int y1) {
		// Scans the half-open rectangle from (x0, y0) to (x1, y1) in logical coordinates and stops
		// at the first pixel whose red, green and blue are all below 0x60, so 0x303030 counts as
		// text while 0x606060 does not.
		for (int y = y0; y < y1; y++) {
			for (int x = x0; x < x1; x++) {
				int c = pixel(x, y);
				if (Color.red(c) < 0x60 && Color.green(c) < 0x60 && Color.blue(c) < 0x60) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void buySellAndEnhanceAtTheSpots() {
		toShopRoom(160);
		waitFor(() -> gL.isBizInArea);
		// 1000 gold covers four potions at 50 each, so the count limit, not gold, caps the
		// quantity.
		gL.player.money[0] = 1000;
		gL.goodsCounter[16] = 95; // 最多还能买 4 瓶
		press(KeyEvent.KEYCODE_5, () -> GameLogic.gameState[0] == 4 && GameLogic.menuState[0] == 12);
		GameLogic.setCursor(gL.buttonState[0][0], 12, gL.Businessman_Shop.length, 3); // 秘籍的说明到框宽 405 折行
		waitFor(() -> textIn(120, 250, 530, 275));
		// The cursor goes back to row 0, the small potion, before buying.
		GameLogic.setCursor(gL.buttonState[0][0], 0, gL.Businessman_Shop.length, 3);
		press(KeyEvent.KEYCODE_5, () -> gL.menuLevel[0] == 1); // 小生命药水 50
		// Right would add ten to 1, but only four more fit under 99.
		press(KeyEvent.KEYCODE_DPAD_RIGHT, () -> gL.shortData[8] == 4); // 加十: 不多于上限
		// Left would take ten from 4, and stops at 1.
		press(KeyEvent.KEYCODE_DPAD_LEFT, () -> gL.shortData[8] == 1); // 减十: 不少于 1
		press(KeyEvent.KEYCODE_DPAD_RIGHT, () -> gL.shortData[8] == 4);
		press(KeyEvent.KEYCODE_5, () -> gL.menuLevel[0] == 2);
		press(KeyEvent.KEYCODE_5, () -> gL.menuLevel[0] == 3);
		// Four potions at 50 each take gold from 1000 to 800 and the count from 95 to 99.
		assertEquals(800, gL.player.money[0]);
		assertEquals(99, gL.goodsCounter[16]);
		press(KeyEvent.KEYCODE_5, () -> gL.menuLevel[0] == 0);
		press(KeyEvent.KEYCODE_DPAD_RIGHT, () -> gL.menuTable == 1 && gL.shownTable == 1); // 卖
		press(KeyEvent.KEYCODE_5, () -> gL.menuLevel[1] == 1);
		press(KeyEvent.KEYCODE_5, () -> gL.menuLevel[1] == 2);
		press(KeyEvent.KEYCODE_5, () -> gL.menuLevel[1] == 3);
		// Selling one potion gives back 25, half its price, and the count drops to 98.
		assertEquals(825, gL.player.money[0]);
		assertEquals(98, gL.goodsCounter[16]);
		press(KeyEvent.KEYCODE_SOFT_RIGHT, () -> gL.menuLevel[1] == 0);
		// The two soft-right presses leave the sell level and then the shop, back to play.
		press(KeyEvent.KEYCODE_SOFT_RIGHT, () -> GameLogic.gameState[0] == 7 && GameLogic.menuState[0] == 0);

		hold(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_DOWN); // 走到铁匠处
		waitFor(() -> gL.isFumoInArea);
		hold(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_UP);
		// Read before enchanting, so the +4 of the first enchant can be checked.
		int attack = gL.weaponEnhanceData[0];
		press(KeyEvent.KEYCODE_5, () -> GameLogic.menuState[0] == 28);
		press(KeyEvent.KEYCODE_5, () -> gL.menuLevel[0] == 1); // 第一个槽
		press(KeyEvent.KEYCODE_5, () -> gL.menuLevel[0] == 2); // 锋刃一: 在铁匠处就能附魔
		press(KeyEvent.KEYCODE_5, () -> gL.menuLevel[0] == 0);
		// One enchant sets weaponData[0][3] to 1 and leaves [4] at 0.
		assertEquals(1, gL.weaponData[0][3]);
		assertEquals(0, gL.weaponData[0][4]);
		assertEquals(525, gL.player.money[0]); // 300
		assertEquals(attack + 4, gL.weaponEnhanceData[0]);
		press(KeyEvent.KEYCODE_SOFT_RIGHT, () -> GameLogic.gameState[0] == 7 && GameLogic.menuState[0] == 0);
	}

	@Test
	public void moneyQuantitySlotsAndWeapons() {
		toShopRoom(0);
		gL.shopLists();
		gL.player.money[0] = 10;
		// buy returns 1 when gold is short, and nothing changes: the new game's 3 potions stay.
		assertEquals(1, gL.buy(0, 1)); // 金币不够
		assertEquals(3, gL.goodsCounter[16]);
		assertEquals(10, gL.player.money[0]);
		// Enchanting also fails with 10 gold and sets nothing.
		assertFalse(gL.enhanceWeapon(0, 0));
		assertEquals(0, gL.weaponData[0][3]);
		// 3 held plus 97 would make 100, over the limit of 99, so buy returns 2.
		assertEquals(2, gL.buy(0, 97)); // 超过持有上限 99

		gL.player.money[0] = 100000;
		assertEquals(0, gL.buy(12, 1)); // 秘籍只能有一本
		// A second copy of the one-copy book is refused with the same 2 as the limit.
		assertEquals(2, gL.buy(12, 1));
		assertEquals(0, gL.buy(13, 1)); // 青铜剑
		// The bronze sword adds a second weapon row.
		assertEquals(2, gL.weaponData.length);
		int row = gL.BusinessmanSaleOrder.length - 1; // 装备着的不能卖, 只有青铜剑
		assertEquals(1, gL.BusinessmanSaleOrder[row]);
		assertEquals(1, gL.goodsCounter[7]);
		gL.sell(row, 1);
		// Selling removes that weapon row again.
		assertEquals(1, gL.weaponData.length);
		// The two buys cost 4000 together, and the sale gives 500 back.
		assertEquals(100000 - 3000 - 1000 + 500, gL.player.money[0]);

		assertFalse(gL.enhanceMet(1)); // 攻击力达到100
		gL.player.attack[1] = 100;
		assertTrue(gL.enhanceMet(1));
		// With 100000 gold, slot 0 gets type 0, slot 1 type 15 and slot 2 type 10.
		gL.enhanceWeapon(0, 0);
		gL.enhanceWeapon(1, 15); // 颜色不同: 不激活
		gL.enhanceWeapon(2, 10);
		// Types 0, 15 and 10 do not all match, so no bonus is active.
		assertEquals(-1, gL.activationEnhanceType);
		gL.enhanceWeapon(1, 5); // 三槽同为红色: 激活, 攻击加成再加 20%
		assertEquals(0, gL.activationEnhanceType);
		// Each of the three enchants adds 4, and the matched colour adds 20: 4 + 4 + 4 + 20 = 32.
		assertEquals(4 + 4 + 4 + 20, gL.weaponEnhanceData[0]);
		assertEquals(1, gL.getActivationEnhanceOpened());

		gL.player.y = 80; // 石台上的重铸框 (事件 189: 铁剑)
		gL.player.x = 240;
		// Moving the player is enough; the wait checks that event 189 has started.
		waitFor(() -> gL.shortData[44] == 1 && gL.eventId[0] == 189);
		assertEquals(0, gL.shortData[12]);
		key(KeyEvent.KEYCODE_SOFT_LEFT); // 是: 花 1000 重铸
		// Soft left answers yes; weaponData[0][11] goes from 0 to 1, and the recast flag is set.
		waitFor(() -> gL.weaponData[0][11] == 1);
		assertEquals(1, gL.weaponRecastFlag[0]);
	}
}
