package com.fendelix;

import com.nokia.mid.ui.FullCanvas;
import com.fendelix.game.Actor;
import com.fendelix.game.GameCons;
import com.fendelix.game.Origin;
import com.fendelix.game.PhyCons;
import com.fendelix.game.Player;
import com.fendelix.game.XUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends FullCanvas implements GameCons, PhyCons,
		Runnable {

	static Graphics g;

	public Font[] fonts = XUtils.fonts;

	public GameLogic gL;

	int fontH;

    /**
     * Draws the merchant shop screen for one frame. buttonState[0][0] is the selected index into
     * Businessman_Shop, buttonState[0][2] is the first visible index, and buttonState[0][1] is the
     * selected row among the goodsNum visible rows.
     */
    public void drawBusinessmanShop(Image[] img, Origin effect,byte menuType, int[] goodsCounter,byte[] Businessman_Shop,
			byte menuLevel, byte[][] buttonState, Player player,
			String[][] allString) {

		//商人
		int goodsNum = 3;		//货物个数
		int goods_x = 160;
		int goods_y = 88;
		int font_h = 30;

		int goods_string_center = 305;
		int goods_string_y = 88;

		int goods_price_center = 450;
		int goods_jiage_y = 55;
		int scrollbar_x = 480;
		int scrollbar_y = 80;
		int goods_xianyou_x = 323;
		int goods_xianyou_y = 193;
		int goods_description_x = 120;
		int goods_description_y = 218;
		int money_x = 285;
		int money_y = 278;
//			二级
		int goods_ico_x = 200;
		int goods_string_x = 255;
		int goods_string_goumaishuliang_x = 233;
		int goods_string_goumaishuliang_y = 94;
		int goods_num_center = 314;
		int goods_num_y = 155;
		int goods_zonghuafei_x = 233;
		int goods_zonghuafei_y = 199;
		int goods_chiyou_y = 226;
		int three_shoot_string_y_2 = 142-16;
		int three_shoot_font_h_2 = 28;
		int three_shoot_string_y_1 = 176-32;
		int three_shoot_string_x_2 = 47;
		int five_shoot_ico_x_4 = 200;
		int five_shoot_ico_string_x_4 = 230;
		int five_shoot_string_y_4 = 93;
		int center = 320;
		int casing_story_x = 10;
		int casing_story_y_3 = 182;
		int casing_story_h_3 = 26;

		drawOneFrame(img, Actor.resoure[29].framepicData[6], 0, 360, 1,
				Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);	//总背景360

		// && binds tighter than ||, so level 0 always draws the goods list. Levels 2 to 4 draw it
		// underneath only when the selected item id is not 21 or 22. At level 4 with item 21 or
		// 22, neither base screen is drawn.
		if (menuLevel == 0
				|| (menuLevel == 2 || menuLevel == 3 || menuLevel == 4)
				&& (Businessman_Shop[buttonState[0][0]] < 21 || Businessman_Shop[buttonState[0][0]] > 22)) {
			//一级 几种子弹购买菜单
			this.gL.controlActorEffPaint(effect.effData[0], 0, 0, 29);//价格
			drawString(MyString.matchStr[6][0], goods_price_center, goods_jiage_y, 17, 0x0,fonts[0]);
			drawString(MyString.matchStr[6][1] + goodsCounter[Businessman_Shop[buttonState[0][0]]], goods_xianyou_x,//现有
					goods_xianyou_y, 20, 0x0,fonts[0]);
			// The frame y is 360 minus the row's text y. Row 2 gives 360 - (2*30 + 8) = 292.
			drawOneFrame(img, Actor.resoure[29].framepicData[21], 0, 360 - (buttonState[0][1] * font_h + 8),
					1,Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
			for (int i = 0; i < goodsNum; i++) {
				// This guard keeps the last page from indexing past the list when fewer than
				// goodsNum items remain.
				if (buttonState[0][2] + i < Businessman_Shop.length) {
                   // The icon y mirrors the text y the same way. Row 1 gives 360 - (30 + 88) =
                   // 242, while its text sits at 88 + 30 = 118.
                   drawOneFrame(img, Actor.resoure[30].framepicData[gL.goodsIcoFrameOrder[Businessman_Shop[buttonState[0][2] + i]]], goods_x, 360 - (font_h * i + goods_y),
							1, Actor.resoure[30].moduleData, (byte) 1, 0, 0,30, 0,0,640,360);

					// The selected row draws in white and the others in black. Ids 6..15 take a
					// weapon colour indexed by id - 6. Ids 3..5 turn grey once goodsCounter for
					// them is 1.
					if (i == buttonState[0][1]) {
						drawString(allString[4][Businessman_Shop[buttonState[0][2] + i]],
								goods_string_center, goods_string_y + font_h * i, 17,
								(Businessman_Shop[buttonState[0][2] + i] >= 6 && Businessman_Shop[buttonState[0][2] + i] <= 15) ? this.getWeaponNameColor(Businessman_Shop[buttonState[0][2] + i] - 6) :
								(Businessman_Shop[buttonState[0][2] + i] >= 3
										&& Businessman_Shop[buttonState[0][2] + i] <= 5 && goodsCounter[Businessman_Shop[buttonState[0][2] + i]] == 1) ? 0x3f3f3f : 0xffffff,fonts[0]);

					} else {
						drawString(allString[4][Businessman_Shop[buttonState[0][2] + i]],
								goods_string_center, goods_string_y + font_h * i, 17,
								(Businessman_Shop[buttonState[0][2] + i] >= 6 && Businessman_Shop[buttonState[0][2] + i] <= 15) ? this.getWeaponNameColor(Businessman_Shop[buttonState[0][2] + i] - 6) :
								(Businessman_Shop[buttonState[0][2] + i] >= 3
										&& Businessman_Shop[buttonState[0][2] + i] <= 5 && goodsCounter[Businessman_Shop[buttonState[0][2] + i]] == 1) ? 0x3f3f3f : 0x0,fonts[0]);
					}
					drawString(gL.needMoney(Businessman_Shop[buttonState[0][2] + i], 1) + "",
							goods_price_center, goods_string_y + font_h * i, 17, 0x0,fonts[0]);
					// This marker is drawn only for goods whose BusinessmanTool count is above
					// zero.
					if (this.gL.BusinessmanTool[Businessman_Shop[buttonState[0][2] + i]] > 0) {
						this.gL.controlActorEffPaint(
								effect.effData[18], goods_x, -(font_h * i + goods_y), 30);
					}
				}
			}
			this.gL.controlActorEffPaint(effect.effData[10],
					goods_x, -(buttonState[0][1] * font_h + goods_y), 30);
			// The scrollbar is driven by the absolute selected index, not by the visible row.
			drawScrollBar(img, scrollbar_x, scrollbar_y, buttonState[0][0], Businessman_Shop.length);

			// Ids 6..15 read weaponTypeData and allString[3] at id - 6. Ids 33..48 and 49..64
			// share one text per range. Every other id uses its own allString[5] entry.
			if (Businessman_Shop[buttonState[0][0]] >= 6 && Businessman_Shop[buttonState[0][0]] <= 15) {
				this.drawString(g,
						MyString.matchStr[6][2] + gL.weaponTypeData[Businessman_Shop[buttonState[0][0]] - 6][0]
								+ "，" + allString[3][Businessman_Shop[buttonState[0][0]] - 6], 0x0, goods_description_x, goods_description_y, font_h, 405, 20,fonts[0],0);
				this.drawString(g, MyString.matchStr[6][3], 0x0, goods_description_x, 248, font_h, 405, 20,fonts[0],0);
			} else if (Businessman_Shop[buttonState[0][0]] >= 33 && Businessman_Shop[buttonState[0][0]] <= 48) {
				this.drawString(g, MyString.matchStr[6][4], 0x0, goods_description_x, goods_description_y, font_h, 405, 20,fonts[0],0);
			} else if (Businessman_Shop[buttonState[0][0]] >= 49 && Businessman_Shop[buttonState[0][0]] <= 64) {
				this.drawString(g, MyString.matchStr[6][5], 0x0, goods_description_x, goods_description_y, font_h, 405, 20,fonts[0],0);
			} else {
				this.drawString(g,allString[5][Businessman_Shop[buttonState[0][0]]],
									 0x0, goods_description_x, goods_description_y, font_h, 1005, 20,fonts[0],0);
			}
            this.drawString(player.money[0] + "", money_x, money_y, 20, 0x0,fonts[0]);
			// Popups for menuType 1 and 2 are painted after the list so they cover it.
			if (menuLevel == 0 && menuType == 1) {
				drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360,
						1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
				drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360,
						1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
				drawString(g, MyString.matchStr[6][6], 0x0, three_shoot_string_x_2, three_shoot_string_y_2,
						three_shoot_font_h_2, 551, 20, fonts[0],0);

				drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360,
						1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
				drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360,
						1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
			} else if (menuLevel == 0 && menuType == 2) {
				drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360,
						1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
				drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360,
						1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);

                drawString(g, MyString.matchStr[6][7], 0x0, three_shoot_string_x_2, three_shoot_string_y_2,
						three_shoot_font_h_2, 551, 20, fonts[0],0);

				drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360,
						1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
				drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360,
						1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
			}

            drawOneFrame(img, Actor.resoure[29].framepicData[117], 0, 360,
					1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
            // This line uses the fontH field, not font_h.
            drawString(MyString.matchStr[6][8], 320, 360 - fontH - 30, 17,
					0x0, fonts[0]);
		} else if (menuLevel == 1
				|| (menuLevel == 2 || menuLevel == 3)
				&& Businessman_Shop[buttonState[0][0]] >= 21 && Businessman_Shop[buttonState[0][0]] <= 22) {
			//二级 选择购买数量
			drawOneFrame(img, Actor.resoure[30].framepicData[gL.goodsIcoFrameOrder[Businessman_Shop[buttonState[0][0]]]],
					goods_ico_x, 290, 1, Actor.resoure[30].moduleData, (byte) 1, 0, 0,30, 0,0,640,360);
			drawString(allString[4][Businessman_Shop[buttonState[0][0]]] + "    "
					+ gL.needMoney(Businessman_Shop[buttonState[0][0]], 1), goods_string_x, 68, 20, 0x0, fonts[0]);
			drawString(MyString.matchStr[6][9], goods_string_goumaishuliang_x, goods_string_goumaishuliang_y, 20, 0x0, fonts[0]);
			this.gL.controlActorEffPaint(effect.effData[7], 0, 0, 30);
			drawString(gL.shortData[8] + "", goods_num_center, goods_num_y, 17, 0x0, fonts[0]);
			// The total cost is needMoney for the chosen quantity held in shortData[8].
			drawString(MyString.matchStr[6][10] + gL.needMoney(Businessman_Shop[buttonState[0][0]], gL.shortData[8]),
					goods_zonghuafei_x, goods_zonghuafei_y, 20, 0x0, fonts[0]);
			drawString(MyString.matchStr[6][11] + goodsCounter[Businessman_Shop[buttonState[0][0]]],
					goods_zonghuafei_x, goods_chiyou_y, 20, 0x0, fonts[0]);
			drawString(player.money[0] + "", money_x, money_y, 20, 0x0, fonts[0]);
		}

		// Levels 2, 3 and 4 are separate checks after the base screen, so their popups are always
		// drawn on top of it.
		if (menuLevel == 2) {
			drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360,
					1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
			drawOneFrame(img, Actor.resoure[29].framepicData[11], 0, 360,
					1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);

            drawString(MyString.matchStr[6][12] + gL.shortData[8], center, five_shoot_string_y_4, 17, 0x0, fonts[0]);

			drawOneFrame(
					img,Actor.resoure[30].framepicData[gL.goodsIcoFrameOrder[Businessman_Shop[buttonState[0][0]]]],
					five_shoot_ico_x_4, 241, 1, Actor.resoure[30].moduleData,
					(byte) 1, 0, 0,30, 0,0,640,360);
            drawString(allString[4][Businessman_Shop[buttonState[0][0]]],
					five_shoot_ico_string_x_4, 119,20, 0x0, fonts[0]);
            // This popup shows money[1], while the screens below show money[0].
            drawString(MyString.matchStr[6][13] + player.money[1], center,
					145, 17, 0x0, fonts[0]);

            drawString(MyString.matchStr[6][14], center, 171, 17, 0x0, fonts[0]);
			drawOneFrame(img, Actor.resoure[29].framepicData[72], 0, 360,
					1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
			drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360,
					1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
		}

		if (menuLevel == 3) {
			drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360,
					1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
			drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360,
					1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);

			String[][] sResult = MyString.sResult;
			// Only result types 3, 5 and 11 have a second line. The others use a single, lower
			// line.
			if (menuType == 3 || menuType == 5 || menuType == 11) {
                drawString(sResult[menuType][0], center,
						three_shoot_string_y_2, 17, 0x0, fonts[0]);
                drawString(sResult[menuType][1], center, 154,
						17, 0x0, fonts[0]);

			} else {
                drawString(sResult[menuType][0], center,
						three_shoot_string_y_1, 17, 0x0, fonts[0]);
			}
			drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360,
					1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
		}

		if (menuLevel == 4) {
			drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360,
					1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
			drawOneFrame(img, Actor.resoure[29].framepicData[76], 0, 360,
					1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
            // This reads gL.allString, not the allString parameter.
            drawString(g, gL.allString[1][0][5][Businessman_Shop[buttonState[0][0]]], 0x0,
					casing_story_x, casing_story_y_3, casing_story_h_3, 625, 20, fonts[0],0);
			drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360,
					1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);}

	}


}
