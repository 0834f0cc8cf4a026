/*
 * Drives the game through key presses and taps to check each SMS purchase: the gift pack and gold
 * offers at the merchant, the enchant pack at the forge, the weapon offer at x 480, the paid
 * revive, gold bought from the main menu, the trial gate that unlocks the full version, and
 * SMSSender's result codes. toMerchant and leaveAndOpen bring the player to an offer. order
 * confirms it and returns the answer state, and paid checks for a successful answer and walks back
 * to the screen the offer came from. The paid flag of SMSPurchase is static and decides every
 * answer: tests set it before ordering, and unpaid clears it after each test.
 */
package com.fendelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.zhanyao.mms.AvengerActivity;
import android.zhanyao.mms.GameTest;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.After;
import org.junit.Test;

public class PurchaseTest extends GameTest {
	/**
	 * Assigned by toMerchant or at the start of each test from newGame or toMainMenu; order and
	 * the other helpers read it, so they only work after that.
	 */
	GameLogic gL;

	@After
	public void unpaid() {
		// The flag is static, so without this reset a test that bought successfully would make the
		// orders in the next test succeed as well.
		SMSPurchase.setPaidForTest(false);
	}

	// 在说明画面上: 购买, 二次确认, 等答复
	int order() {
		// The first soft-left reaches the second confirmation and the second one sends;
		// smsSendState rises above 1 only once the answer is in, and the tests expect 2 for a paid
		// order and 3 for an unpaid one.
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> GameLogic.menuState[0] == GameLogic.MENU_SMS_SURE);
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> gL.smsSendState > 1);
		return gL.smsSendState;
	}

	// 付费成功: 结果, 提示存档, 回到打开前的界面
	void paid(int menu) {
		// Any answer other than 2 fails here, so the paid flag must be on; menu is the menuState
		// the offer was opened from, and 0 is the in-play state that the revive and the weapon
		// offer return to.
		assertEquals(2, order());
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> GameLogic.menuState[0] == GameLogic.MENU_SMS_SUCCESS);
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> GameLogic.menuState[0] == menu);
	}

	// 新游戏, 在商店房间 (商人 160, 铁匠 320, 极品武器 480) 的商人处打开买卖
	void toMerchant() {
		gL = newGame();
		// Placing the player at x 160, the merchant's spot, before the caption is skipped saves
		// walking; key 5 is sent only once isBizInArea shows the player is counted at the
		// merchant.
		gL.goRoom(0, 2, 160, 20);
		skipCaption();
		waitFor(() -> gL.isBizInArea);
		press(KeyEvent.KEYCODE_5, () -> GameLogic.menuState[0] == GameLogic.MENU_BIZ);
	}

	// 离开商人或铁匠处, 走到 x 处按 5 键
	void leaveAndOpen(int x, int menu) {
		// Soft right has to bring the game back to play, game state 7 with menu state 0, before x
		// is moved.
		press(KeyEvent.KEYCODE_SOFT_RIGHT, () -> GameLogic.gameState[0] == 7 && GameLogic.menuState[0] == 0);
		gL.player.x = x;
		// Key 5 is sent only after both area flags agree with x: x 480 needs isFumoInArea false
		// and isJipinInArea true, x 320 the reverse, and any other x both false.
		waitFor(() -> gL.isFumoInArea == (x == 320) && gL.isJipinInArea == (x == 480));
		press(KeyEvent.KEYCODE_5, () -> GameLogic.menuState[0] == menu);
	}

	@Test
	public void theShopAndTheForgeOpenTheirOffersAndTooLittleGoldOpensTheGold() {
		toMerchant();
		// With 10 gold, every priced choice below ends at the not-enough-gold prompt, and the same
		// 10 must remain at the end.
		gL.player.money[0] = 10;
		// The tap is in the 640 by 360 logical screen; the wait also checks smsType 3, so a
		// different offer opening would fail the test.
		tap(320, 325, () -> GameLogic.menuState[0] == GameLogic.MENU_SMS && GameLogic.smsType == 3); // 底部中间的 0 键: 优惠大礼包
		assertEquals(3, order()); // 替身答未付费: 购买失败
		// After a failed answer, soft left returns to the trade menu rather than to play.
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> GameLogic.menuState[0] == GameLogic.MENU_BIZ);
		press(KeyEvent.KEYCODE_5, () -> gL.menuLevel[0] == 1); // 买一瓶小生命药水
		press(KeyEvent.KEYCODE_5, () -> gL.menuLevel[0] == 2);
		// Level 3 with menuType 1 is the prompt reached instead of a purchase; one more key 5
		// turns it into the gold offer (smsType 2), and soft right declines that offer, back to
		// the top of the trade menu.
		press(KeyEvent.KEYCODE_5, () -> gL.menuLevel[0] == 3 && gL.menuType == 1); // 金币不足
		press(KeyEvent.KEYCODE_5, () -> GameLogic.menuState[0] == GameLogic.MENU_SMS && GameLogic.smsType == 2);
		press(KeyEvent.KEYCODE_SOFT_RIGHT, () -> GameLogic.menuState[0] == GameLogic.MENU_BIZ && gL.menuLevel[0] == 0);

		leaveAndOpen(320, GameLogic.MENU_FUMO);
		press(KeyEvent.KEYCODE_5, () -> gL.menuLevel[0] == 1);
		press(KeyEvent.KEYCODE_0, () -> GameLogic.menuState[0] == GameLogic.MENU_SMS_ENHANCE); // 选强化时 0 键: 附魔套餐
		// smsType 4 is the enchant pack order; it fails like the gift pack because the paid flag
		// is still off.
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> GameLogic.menuState[0] == GameLogic.MENU_SMS && GameLogic.smsType == 4);
		assertEquals(3, order());
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> GameLogic.menuState[0] == GameLogic.MENU_FUMO && gL.menuLevel[0] == 1);
		press(KeyEvent.KEYCODE_5, () -> gL.menuLevel[0] == 2); // 附魔锋刃一: 金币不足
		press(KeyEvent.KEYCODE_5, () -> gL.menuLevel[0] == 3);
		press(KeyEvent.KEYCODE_5, () -> GameLogic.menuState[0] == GameLogic.MENU_SMS && GameLogic.smsType == 2);
		press(KeyEvent.KEYCODE_SOFT_RIGHT, () -> GameLogic.menuState[0] == GameLogic.MENU_FUMO && gL.menuLevel[0] == 1);
		// The two soft-right presses step back from the offer and then from the enchant list to
		// slot choice at level 0.
		press(KeyEvent.KEYCODE_SOFT_RIGHT, () -> gL.menuLevel[0] == 0);
		press(KeyEvent.KEYCODE_0, () -> gL.menuLevel[0] == 3 && gL.menuType == 3); // 重铸: 金币不足
		// For recast, the prompt has to switch menuType to 1 before key 5 opens the gold offer.
		press(KeyEvent.KEYCODE_5, () -> gL.menuType == 1);
		press(KeyEvent.KEYCODE_5, () -> GameLogic.menuState[0] == GameLogic.MENU_SMS && GameLogic.smsType == 2);
		press(KeyEvent.KEYCODE_SOFT_RIGHT, () -> GameLogic.menuState[0] == GameLogic.MENU_FUMO);
		// Nothing was bought: gold is unchanged, and weaponData[0][3] and [11], which enchanting
		// the first slot and recasting set in ShopTest, are still 0.
		assertEquals(10, gL.player.money[0]);
		assertEquals(0, gL.weaponData[0][3]);
		assertEquals(0, gL.weaponData[0][11]);
	}

	@Test
	public void paidOffersGiveWhatTheyPromiseAndReturn() {
		// Set before the merchant is opened, so all three offers in this test answer paid.
		SMSPurchase.setPaidForTest(true);
		toMerchant();
		// Starting gold is kept to check the pack's 100000 and, at the end, that the later offers
		// left gold alone.
		int money = gL.player.money[0];
		// w keeps the row weaponData[0] holds now; the checks after later purchases see their
		// effect only as long as the game changes this same array.
		byte[] w = gL.weaponData[0];
		// Quality starts at 7, so the check after the pack can tell it stops at 8.
		w[11] = 7;
		press(KeyEvent.KEYCODE_0, () -> GameLogic.menuState[0] == GameLogic.MENU_SMS);
		paid(GameLogic.MENU_BIZ);
		assertEquals(money + 100000, gL.player.money[0]);
		assertEquals(8, w[11]); // 品质到顶
		assertEquals(4, w[12]);
		assertEquals(4, w[10]); // 武器技 1 级 + 3

		leaveAndOpen(320, GameLogic.MENU_FUMO);
		press(KeyEvent.KEYCODE_5, () -> gL.menuLevel[0] == 1);
		press(KeyEvent.KEYCODE_0, () -> GameLogic.menuState[0] == GameLogic.MENU_SMS_ENHANCE);
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> GameLogic.menuState[0] == GameLogic.MENU_SMS);
		// The forge offer returns to MENU_FUMO, while the weapon offer below returns to play.
		paid(GameLogic.MENU_FUMO);
		assertEquals(14, w[8]); // 锋芒: 锋刃五、破甲五、狂怒五
		// 0 is the value ShopTest gets from three red slots; here the pack alone reaches it.
		assertEquals(0, gL.activationEnhanceType);
		press(KeyEvent.KEYCODE_SOFT_RIGHT, () -> gL.menuLevel[0] == 0); // 回到选槽

		// At x 480, key 5 opens the offer directly, with no menu in between.
		leaveAndOpen(480, GameLogic.MENU_SMS);
		paid(0);
		assertEquals(2, gL.weaponData.length); // 雷鸣地狱+9, 武器技+5, 魔法技+5
		assertEquals(5, gL.weaponData[1][10]);
		assertEquals(5, gL.weaponData[1][12]);
		assertTrue(gL.getFullWeaponAttack(1) > 7118); // 武器页的满级攻击: 品质+9 也在表里
		// Gold is still what the gift pack left, so neither later offer changed it.
		assertEquals(money + 100000, gL.player.money[0]);
	}

	@Test
	public void aPaidReviveGoesOnInPlaceUnhurtForAWhile() {
		SMSPurchase.setPaidForTest(true);
		gL = newGame();
		gL.goRoom(1, 0, 380, 20); // 怪物在 420
		// Cleared so that the death below is not revived for free.
		gL.inTrial = false;
		// One blood point lets the monster's first hit kill the player.
		gL.player.blood[0] = 1;
		skipCaption();
		waitFor(() -> GameLogic.menuState[0] == 32); // 没有复活药: 付费复活
		// Emptied so the check after paying can tell the revive refilled magic to the maximum in
		// magic[1].
		gL.player.magic[0] = 0;
		// smsType 1 is the revive order.
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> GameLogic.menuState[0] == GameLogic.MENU_SMS && GameLogic.smsType == 1);
		paid(0);
		assertEquals(7, GameLogic.gameState[0]);
		assertEquals(gL.player.magic[1], gL.player.magic[0]);
		int t = gL.gameTime[1];
		// With the monster next to the player, full blood after 36 ticks of gameTime[1] shows the
		// revive kept the player unhurt at least that long.
		waitFor(() -> gL.gameTime[1] >= t + 36); // 约3秒; 怪物就在身边, 每 16 帧出手一次
		assertEquals(gL.player.blood[1], gL.player.blood[0]);
	}

	@Test
	public void goldIsGivenOnlyWhenPaid() {
		// The offer is opened from the main menu, menu state 1, and each way out must come back to
		// it.
		gL = toMainMenu();
		gL.openSms(2);
		waitFor(() -> GameLogic.menuState[0] == GameLogic.MENU_SMS);
		press(KeyEvent.KEYCODE_SOFT_RIGHT, () -> GameLogic.menuState[0] == 1); // 不买, 回到原处
		gL.openSms(2);
		waitFor(() -> GameLogic.menuState[0] == GameLogic.MENU_SMS);
		assertEquals(3, order()); // 替身答未付费: 购买失败
		// A failed order credits no gold.
		assertEquals(0, gL.player.money[0]);
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> GameLogic.menuState[0] == 1);

		SMSPurchase.setPaidForTest(true);
		gL.openSms(2);
		waitFor(() -> GameLogic.menuState[0] == GameLogic.MENU_SMS);
		assertEquals(2, order());
		// The 10000 gold is credited by the time order returns, before the success screen is
		// closed.
		assertEquals(10000, gL.player.money[0]);
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> GameLogic.menuState[0] == GameLogic.MENU_SMS_SUCCESS);
		press(KeyEvent.KEYCODE_SOFT_LEFT, () -> GameLogic.menuState[0] == 1);
	}

	@Test
	public void theTrialGateStaysClosedUntilPaid() {
		gL = newGame();
		gL.bossRoomState[0][1][0] = 2; // 妖洞之主已击败, 往右是试玩的尽头
		gL.goRoom(8, 0, 400, 20);
		skipCaption();
		// The same gate is tried twice, first with the flag off and then on.
		for (int paid = 0; paid < 2; paid++) {
			SMSPurchase.setPaidForTest(paid == 1);
			// The first pass ends at x 580, so each pass starts again from 400.
			gL.player.x = 400;
			hold(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_DOWN);
			// Right is held until the validate menu is up with canvas.validate_y at 0, and
			// released before the menu is answered.
			waitFor(() -> GameLogic.menuState[0] == GameLogic.MENU_VALIDATE && canvas.validate_y == 0);
			hold(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_UP);
			assertFalse(gL.inTrial); // 到了这里不再免费复活
			press(KeyEvent.KEYCODE_SOFT_LEFT, () -> GameLogic.menuState[0] == GameLogic.MENU_SMS);
			// The gate's order uses smsType 0, unlike the shop offers.
			assertEquals(0, GameLogic.smsType);
			assertEquals(paid == 1 ? 2 : 3, order());
			assertEquals(paid == 1, gL.isFullVersion());
			// One soft left leaves the SMS screen; a paid order also shows the success screen,
			// which the second press closes back to play.
			press(KeyEvent.KEYCODE_SOFT_LEFT, () -> GameLogic.menuState[0] != GameLogic.MENU_SMS);
			if (paid == 1) {
				press(KeyEvent.KEYCODE_SOFT_LEFT, () -> GameLogic.gameState[0] == 7);
			}
			hold(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_DOWN);
			if (paid == 0) { // 没有付费: 过不去
				// Unpaid, the player stays in play and stops at x 580, in front of the gate.
				waitFor(() -> GameLogic.gameState[0] == 7 && GameLogic.menuState[0] == 0 && gL.player.x == 580);
			} else {
				// Paid, walking right leads on into scene 2.
				waitFor(() -> gL.sceneId == 2);
			}
			hold(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_UP);
		}
		SMSPurchase.setPaidForTest(false);
		// With the flag off and the game exited, the next game can only pass if the full version
		// was kept from the paid order.
		canvas.exitGame();
		gL = newGame(); // 重新启动后的新游戏: 买过的正版不再要求付费
		gL.bossRoomState[0][1][0] = 2;
		gL.goRoom(8, 0, 400, 20);
		skipCaption();
		hold(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_DOWN);
		waitFor(() -> gL.sceneId == 2);
		hold(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.ACTION_UP);
		// The gate was not shown at all on this pass.
		assertFalse(gL.gateShown);
	}

	@Test
	public void resultCodesAndASecondOrderWhilePending() {
		start();
		// getResult reads GAME_suoai: 3 gives 2, and 2 gives 3, as checked right below.
		AvengerActivity.GAME_suoai = 3;
		assertEquals(2, SMSSender.getResult());
		AvengerActivity.GAME_suoai = 2;
		assertEquals(3, SMSSender.getResult());
		assertTrue(SMSSender.send(2)); // 答复要等 UI 线程处理
		// While an order waits, getResult answers 1 and a second send is refused.
		assertEquals(1, SMSSender.getResult());
		assertFalse(SMSSender.send(2));
		// The reply comes back through GAME_suoai; with the paid flag off it sets 2, which
		// getResult turns into 3.
		waitFor(() -> AvengerActivity.GAME_suoai == 2);
		assertEquals(3, SMSSender.getResult());
		assertTrue(SMSSender.send(2)); // 有了答复以后可以再下单
		waitFor(() -> SMSSender.getResult() == 3);
	}
}
