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

/**
 * Canvas that draws the shop and map screens. All drawing goes through the static Graphics g, so g
 * must be set before any draw method runs.
 */
public class MainCanvas extends FullCanvas implements GameCons, PhyCons, Runnable {
	static Graphics g;

	public Font[] fonts = XUtils.fonts;
	String[] weaponSkill;

	public GameLogic gL;

	/**
	 * Shop rows below BusinessmanGoodsOrder.length are goods and rows at or above it are weapons.
	 * buttonState[0][0] is the selected row, [0][1] is the cursor row inside the three-row window,
	 * and [0][2] is the first visible row.
	 */
	public void drawBusinessmanSale(Image[] img, Origin effect, byte menuType, int[] goodsCounter,
			byte[] BusinessmanGoodsOrder, byte[] WeaponOrder, byte[] BusinessmanSaleOrder, byte[][] weaponQuality,
			byte[][] weaponData, byte menuLevel, byte[][] buttonState, Player player, String[][] allString) {
		int goodsNum = 3;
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
		int goods_description_x = 160;
		int goods_description_y = 218;
		int money_x = 285;
		int money_y = 308;
		int goods_ico_x = 200;
		int goods_string_x = 255;
		int goods_string_goumaishuliang_x = 233;
		int goods_string_goumaishuliang_y = 94;
		int goods_num_center = 314;
		int goods_num_y = 155;
		int goods_zonghuafei_x = 233;
		int goods_zonghuafei_y = 199;
		int goods_chiyou_y = 226;
		int three_shoot_string_y_2 = 126;
		int three_shoot_string_y_1 = 144;
		int five_shoot_ico_x_4 = 200;
		int five_shoot_ico_string_x_4 = 230;
		int five_shoot_string_y_4 = 93;
		int center = 320;
		drawOneFrame(img, Actor.resoure[29].framepicData[7], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,
				29, 0, 0, 640, 360);
		boolean curIsWeapon;
		if (buttonState[0][0] >= BusinessmanGoodsOrder.length) {
			curIsWeapon = true;
		} else {
			curIsWeapon = false;
		}

		int curType;
		int curGoodsType;

		// For a weapon, the goods type is its weapon type plus 6, and that type picks the icon and
		// name. For example, weapon type 2 uses goods type 8. curType keeps the weapon index,
		// which is needed for weaponData lookups and the price.
		if (buttonState[0][0] >= BusinessmanGoodsOrder.length) {
			curGoodsType = weaponData[BusinessmanSaleOrder[buttonState[0][0]]][1] + 6;
		} else {
			curGoodsType = BusinessmanSaleOrder[buttonState[0][0]];
		}

		if (buttonState[0][0] >= BusinessmanGoodsOrder.length) {
			curType = BusinessmanSaleOrder[buttonState[0][0]];
		} else {
			curType = curGoodsType;
		}

		// goods list, unless a non-weapon item 21..22 is being bought in quantity
		if (menuLevel == 0 || (menuLevel == 2 || menuLevel == 3)
				&& (curIsWeapon == true || !curIsWeapon && !(BusinessmanSaleOrder[buttonState[0][0]] >= 21
						&& BusinessmanSaleOrder[buttonState[0][0]] <= 22))) {
			gL.controlActorEffPaint(effect.effData[0], 0, 0, 29);
			drawString(MyString.matchStr[6][0], goods_price_center, goods_jiage_y, 17, 0, fonts[0]);
			if (curIsWeapon) {
				drawString(
						MyString.matchStr[6][1] + goodsCounter[weaponData[BusinessmanSaleOrder[buttonState[0][0]]][1]
								+ 6],
						goods_xianyou_x, goods_xianyou_y, 20, 0, fonts[0]);
			} else {
				drawString(MyString.matchStr[6][1] + goodsCounter[BusinessmanSaleOrder[buttonState[0][0]]],
						goods_xianyou_x, goods_xianyou_y, 20, 0, fonts[0]);
			}
			// Frame y values here are passed as 360 minus the top offset, the same form as the
			// full-screen frames drawn at 360.
			drawOneFrame(img, Actor.resoure[29].framepicData[21], 0, 360 - (buttonState[0][1] * font_h + 8), 1,
					Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);

			// Shows at most three rows and stops early at the end of the list, so the last page
			// may hold fewer rows.
			for (int i = 0; i < goodsNum && buttonState[0][2] + i < BusinessmanSaleOrder.length; i++) {
				boolean tempIsWeapon;
				if (buttonState[0][2] + i >= BusinessmanGoodsOrder.length) {
					tempIsWeapon = true;
				} else {
					tempIsWeapon = false;
				}
				int tempType;
				int tempGoodsType;

				if (tempIsWeapon) {
					tempGoodsType = weaponData[BusinessmanSaleOrder[buttonState[0][2] + i]][1] + 6;
				} else {
					tempGoodsType = BusinessmanSaleOrder[buttonState[0][2] + i];
				}

				if (tempIsWeapon) {
					tempType = BusinessmanSaleOrder[buttonState[0][2] + i];
				} else {
					tempType = tempGoodsType;
				}
				drawOneFrame(img, Actor.resoure[30].framepicData[gL.goodsIcoFrameOrder[tempGoodsType]], goods_x,
						360 - (font_h * i + goods_y), 1, Actor.resoure[30].moduleData, (byte) 1, 0, 0, 30, 0, 0, 640,
						360);
				if (i == buttonState[0][1]) {
					if (tempIsWeapon) {
						// weaponData[][11] is shown one higher, so a stored 0 appears as "+1".
						drawStringX(allString[4][tempGoodsType] + "+" + (int)(weaponData[tempType][11] + 1), goods_string_center,
								goods_string_y + font_h * i, 17, g, fonts[0],
								(tempIsWeapon ? getWeaponNameColor(weaponData[tempType][1]) : 0xffffff), 0, 0);
					} else {
						drawStringX(allString[4][tempGoodsType], goods_string_center, goods_string_y + font_h * i, 17,
								g, fonts[0], (tempIsWeapon ? getWeaponNameColor(weaponData[tempType][1]) : 0xffffff), 0,
								0);
					}

				} else {
					if (tempIsWeapon) {
						drawStringX(allString[4][tempGoodsType] + "+" + (int)(weaponData[tempType][11] + 1), goods_string_center,
								goods_string_y + font_h * i, 17, g, fonts[0],
								(tempIsWeapon ? getWeaponNameColor(weaponData[tempType][1]) : 0xffffff), 0, 0);
					} else {
						drawStringX(allString[4][tempGoodsType], goods_string_center, goods_string_y + font_h * i, 17,
								g, fonts[0], (tempIsWeapon ? getWeaponNameColor(weaponData[tempType][1]) : 0xffffff), 0,
								0);
					}
				}

				// The first argument selects weapon (1) or goods (0) pricing. The last argument is
				// a count of one.
				drawString(gL.saleMoney((tempIsWeapon ? 1 : 0), (byte) tempType, 1) + "", goods_price_center,
						goods_string_y + font_h * i, 17, 0, fonts[0]);
			}
			gL.controlActorEffPaint(effect.effData[10], goods_x, -(buttonState[0][1] * font_h + goods_y), 30);
			drawScrollBar(img, scrollbar_x, scrollbar_y, buttonState[0][0], BusinessmanSaleOrder.length);
			if (curIsWeapon) {
				drawString(g, MyString.matchStr[6][2] + gL.weaponAttack[curType] + "\uff0c"
						+ allString[3][weaponData[curType][1]], 0, goods_description_x, goods_description_y, font_h,
						325, 20, fonts[0], 0);

				int curWeaponSkillLevel = weaponData[curType][10];
				int curWeaponMagicLevel = weaponData[curType][12];
				int weaponType = weaponData[curType][1];
				// Skill level [10] and magic level [12] use -1 for "none". Each part and its
				// "+level" suffix appears only when it is set.
				if (curWeaponSkillLevel == -1) {
					if (curWeaponMagicLevel == -1) {
						drawString(g, MyString.matchStr[6][15] + gL.allString[1][0][13][weaponType], 0,
								goods_description_x, 248, font_h, 320, 20, fonts[0], 0);
					} else {
						drawString(g,
								MyString.matchStr[6][15] + gL.allString[1][0][13][weaponType] + "+"
										+ curWeaponMagicLevel,
								0, goods_description_x, 248, font_h, 320, 20, fonts[0], 0);
					}
				} else {
					if (curWeaponMagicLevel == -1) {
						drawString(g, weaponSkill[weaponData[curType][9]] + "+" + curWeaponSkillLevel + "\uff0c"
								+ gL.allString[1][0][13][weaponType], 0, goods_description_x, 248, font_h, 320, 20,
								fonts[0], 0);
					} else {
						drawString(g,
								weaponSkill[weaponData[curType][9]] + "+" + curWeaponSkillLevel + "\uff0c"
										+ gL.allString[1][0][13][weaponType] + "+" + curWeaponMagicLevel,
								0, goods_description_x, 248, font_h, 320, 20, fonts[0], 0);
					}
				}
			} else {
				drawString(g, allString[5][curGoodsType], 0, goods_description_x, goods_description_y, font_h, 960, 20,
						fonts[0], 0);
			}
			drawString(player.money[0] + "", money_x, money_y, 20, 0, fonts[0]);
		} else if (menuLevel == 1 || (menuLevel == 2 || menuLevel == 3) && curGoodsType >= 21 && curGoodsType <= 22) {
			// quantity selection for the chosen goods
			drawOneFrame(img, Actor.resoure[30].framepicData[gL.goodsIcoFrameOrder[curGoodsType]], goods_ico_x, 290, 1,
					Actor.resoure[30].moduleData, (byte) 1, 0, 0, 30, 0, 0, 640, 360);
			drawString(allString[4][curGoodsType] + "    " + gL.saleMoney(0, (byte) curType, 1), goods_string_x, 68, 20,
					0, fonts[0]);
			drawString(MyString.matchStr[6][16], goods_string_goumaishuliang_x, goods_string_goumaishuliang_y, 20, 0,
					fonts[0]);
			gL.controlActorEffPaint(effect.effData[7], 0, 0, 30);
			// shortData[8] is the chosen quantity, and the total cost below is priced for that
			// count.
			drawString((int) gL.shortData[8] + "", goods_num_center, goods_num_y, 17, 0, fonts[0]);
			drawString(MyString.matchStr[6][17] + gL.saleMoney(0, (byte) curType, gL.shortData[8]), goods_zonghuafei_x,
					goods_zonghuafei_y, 20, 0, fonts[0]);
			drawString(MyString.matchStr[6][18] + goodsCounter[BusinessmanSaleOrder[buttonState[0][0]]],
					goods_zonghuafei_x, goods_chiyou_y, 20, 0, fonts[0]);
			drawString(player.money[0] + "", money_x, money_y, 20, 0, fonts[0]);
		}

		// Popups are drawn after the list or quantity screen so they overlay it.
		if (menuLevel == 2) {
			drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0,
					0, 29, 0, 0, 640, 360);
			drawOneFrame(img, Actor.resoure[29].framepicData[11], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0,
					0, 29, 0, 0, 640, 360);
			drawString(MyString.matchStr[6][19] + gL.shortData[8] + MyString.matchStr[6][20], center,
					five_shoot_string_y_4, 17, 0, fonts[0]);

			drawOneFrame(img, Actor.resoure[30].framepicData[gL.goodsIcoFrameOrder[curGoodsType]], five_shoot_ico_x_4,
					241, 1, Actor.resoure[30].moduleData, (byte) 1, 0, 0, 30, 0, 0, 640, 360);
			drawString(allString[4][curGoodsType], five_shoot_ico_string_x_4, 119, 20, 0, fonts[0]);
			// This popup shows player.money[1], while the screens above show money[0].
			drawString(MyString.matchStr[6][21] + player.money[1], center, 145, 17, 0, fonts[0]);
			drawString(MyString.matchStr[6][22], center, 171, 17, 0, fonts[0]);
			drawOneFrame(img, Actor.resoure[29].framepicData[73], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0,
					0, 29, 0, 0, 640, 360);
			drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0,
					0, 29, 0, 0, 640, 360);
		}
		if (menuLevel == 3) {
			drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0,
					0, 29, 0, 0, 640, 360);
			drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0,
					0, 29, 0, 0, 640, 360);
			String[][] sResult = MyString.sResult2;
			// Result type 1 has two lines. The others have one line placed lower.
			if (menuType == 1) {
				drawString(sResult[menuType][0], center, three_shoot_string_y_2, 17, 0, fonts[0]);
				drawString(sResult[menuType][1], center, 154, 17, 0, fonts[0]);
			} else {
				drawString(sResult[menuType][0], center, three_shoot_string_y_1, 17, 0, fonts[0]);
			}
			drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0,
					0, 29, 0, 0, 640, 360);

		}
	}

	/**
	 * roomInfo holds 5-byte records. Byte 0 is the room kind, which indexes the width/height pairs
	 * in mapSize and also doorsInfo. Bytes 1 and 2 are the grid x and y, and byte 4 is the colour
	 * category. roomState is indexed by record, i/5.
	 */
	public void drawMenuMap(Image[] img, int type, Origin effect, byte[] roomInfo, byte[][] doorsInfo, byte[] roomState,
			byte[] mapSize, int x, int y, int map_x, int map_y, Actor[] roomProp, byte[][][] roomPropRmsData,
			int intoType) {
		int clipX = 0;
		int clipY = 0;
		int clipW = 640;
		int clipH = 360;
		// This is never set true here, so room colours and doors depend only on roomState.
		boolean getMapGoods = false;
		drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,
				29, 0, 0, 640, 360);
		g.setColor(0xd0a460);
		int unit = 12;
		int dx = 3;
		int sc_x = 313;
		int sc_y = 128;
		// Resets the clip to the full screen so that an earlier setClip cannot cut off the map.
		g.setClip(clipX, clipY, clipW, clipH);
		int i;
		int roomW;
		int roomH;
		// All white outlines, each 2 px larger, are drawn before any fill. The fills then cover
		// the insides, and touching rooms keep a shared border.
		for (i = 0; i < roomInfo.length; i += 5) {
			roomW = (int) mapSize[roomInfo[i] * 2];
			roomH = (int) mapSize[roomInfo[i] * 2 + 1];
			g.setColor(0xffffff);
			// Grid y grows upward from baseline 232. For example, a room at y == map_y with height
			// 2 has its top at 232 - 24 = 208.
			g.fillRect(((int) roomInfo[i + 1] - map_x) * unit + sc_x - 2,
					232 - ((int) roomInfo[i + 2] - map_y + roomH) * unit - 2, roomW * unit + 4, roomH * unit + 4);
		}

		for (i = 0; i < roomInfo.length; i += 5) {
			roomW = (int) mapSize[roomInfo[i] * 2];
			roomH = (int) mapSize[roomInfo[i] * 2 + 1];

			if (getMapGoods == true) {
				g.setColor(0x0);
			} else {
				g.setColor(0x3f3f3f);
			}
			// Only rooms with state 1 get their category colour and outline. Other rooms stay dark
			// grey.
			if (roomState[i / 5] == 1 && getMapGoods == false || getMapGoods == true) {
				if (roomInfo[i + 4] == 0) {
					g.setColor(0x009f3c);
				}
				if (roomInfo[i + 4] == 1) {
					g.setColor(0xffb700);
				}
				if (roomInfo[i + 4] == 2) {
					g.setColor(0x3db4eb);
				}
				if (roomInfo[i + 4] == 3) {
					g.setColor(0xff0000);
				}

			}

			g.fillRect(((int) roomInfo[i + 1] - map_x) * unit + sc_x,
					232 - ((int) roomInfo[i + 2] - map_y + roomH) * unit, roomW * unit, roomH * unit);

			if (roomState[i / 5] == 1 && getMapGoods == false || getMapGoods == true) {
				g.setColor(0xffffff);
				g.drawRect(((int) roomInfo[i + 1] - map_x) * unit + sc_x,
						232 - ((int) roomInfo[i + 2] - map_y + roomH) * unit, roomW * unit, roomH * unit);
			}

		}

		for (i = 0; i < roomInfo.length; i += 5) {

			// Door entries are triples: cell x, cell y, edge flags. 0x08 is the right edge, 0x04
			// the left edge, 0x01 the top edge and 0x02 the bottom edge. Each door is inset by dx
			// at both ends and gets white end ticks.
			for (int j = 0; j < doorsInfo[roomInfo[i]].length; j += 3) {
				// Doors are drawn for any nonzero state, which is wider than the state-1 test used
				// for colouring.
				if (roomState[i / 5] != 0 || getMapGoods == true) {
					int gridX = (int) doorsInfo[roomInfo[i]][j + 0];
					int gridY = (int) doorsInfo[roomInfo[i]][j + 1];
					int doorX0, doorX1, doorY0, doorY1;
					if ((doorsInfo[roomInfo[i]][j + 2] & 0x08) == 0x08) {
						doorX0 = sc_x + ((int) roomInfo[i + 1] + gridX + 1 - map_x) * unit;
						doorX1 = doorX0;
						doorY0 = 232 - ((int) roomInfo[i + 2] + gridY + 1 - map_y) * unit + dx;
						doorY1 = 232 - ((int) roomInfo[i + 2] + gridY - map_y) * unit - dx;
						g.setColor(0x6086);
						g.drawLine(doorX0, doorY0, doorX1, doorY1);
						g.setColor(0xffffff);
						g.drawLine(doorX0 - 1, doorY0, doorX0 + 1, doorY0);
						g.drawLine(doorX0 - 1, doorY1, doorX0 + 1, doorY1);
					}
					if ((doorsInfo[roomInfo[i]][j + 2] & 0x04) == 0x04) {
						doorX0 = sc_x + ((int) roomInfo[i + 1] + gridX - map_x) * unit;
						doorX1 = doorX0;
						doorY0 = 232 - ((int) roomInfo[i + 2] + gridY + 1 - map_y) * unit + dx;
						doorY1 = 232 - ((int) roomInfo[i + 2] + gridY - map_y) * unit - dx;
						g.setColor(0x6086);
						g.drawLine(doorX0, doorY0, doorX1, doorY1);
						g.setColor(0xffffff);
						g.drawLine(doorX0 - 1, doorY0, doorX0 + 1, doorY0);
						g.drawLine(doorX0 - 1, doorY1, doorX0 + 1, doorY1);
					}
					if ((doorsInfo[roomInfo[i]][j + 2] & 0x01) == 0x01) {
						doorX0 = ((int) roomInfo[i + 1] + gridX - map_x) * unit + sc_x + dx;
						doorX1 = ((int) roomInfo[i + 1] + gridX + 1 - map_x) * unit + sc_x - dx;
						doorY0 = 232 - ((int) roomInfo[i + 2] + gridY + 1 - map_y) * unit;
						doorY1 = doorY0;
						g.setColor(0x6086);
						g.drawLine(doorX0, doorY0, doorX1, doorY1);
						g.setColor(0xffffff);
						g.drawLine(doorX0, doorY0, doorX0, doorY1);
						g.drawLine(doorX1, doorY0, doorX1, doorY1);
					}
					if ((doorsInfo[roomInfo[i]][j + 2] & 0x02) == 0x02) {
						doorX0 = ((int) roomInfo[i + 1] + gridX - map_x) * unit + sc_x + dx;
						doorX1 = ((int) roomInfo[i + 1] + gridX + 1 - map_x) * unit + sc_x - dx;
						doorY0 = 232 - ((int) roomInfo[i + 2] + gridY - map_y) * unit;
						doorY1 = doorY0;
						g.setColor(0x6086);
						g.drawLine(doorX0, doorY0, doorX1, doorY1);
						g.setColor(0xffffff);
						g.drawLine(doorX0, doorY0, doorX0, doorY1);
						g.drawLine(doorX1, doorY0, doorX1, doorY1);
					}
				}

			}
		}

		g.setColor(0xff0000);
		// Converts world pixels to map pixels at 320 by 360 world pixels per cell. For example, x
		// = 640 gives 24 px, which is two cells. 360 - sc_y equals the 232 baseline used for the
		// rooms.
		g.fillRect(x * unit / 320 - map_x * unit + sc_x, 360 - (y * unit / 360 - map_y * unit) - sc_y, 2, 2);
		XUtils.drawRound(x * unit / 320 - map_x * unit + sc_x, 360 - (y * unit / 360 - map_y * unit) - sc_y, pR,
				0xffffff, g);

		// pulsing radius of the player marker
		pR += 2;
		if (pR > 10) {
			pR = 2;
		}

		// Type 0 adds the colour legend and the explored percentage for the current scene.
		if (type == 0) {

			int x0 = 180;
			int x1 = x0 + 20;
			int y0 = 300;
			g.setColor(0xff0000);
			g.fillRect(x0, y0, 12, 12);
			g.setColor(0x3db4eb);
			g.fillRect(300, y0, 12, 12);
			g.setColor(0xffb700);
			g.fillRect(420, y0, 12, 12);
			g.setColor(0xd0a460);
			g.drawString("BOSS", x1, 295, 20);
			g.drawString(MyString.matchStr[7][0], 320, 295, 20);
			g.drawString(MyString.matchStr[7][1], 440, 295, 20);
			g.drawString(MyString.matchStr[7][2] + gL.roomOpened[gL.sceneId] + "%", 320, 359, 33);
			g.drawString("\u4f60\u53ef\u4ee5\u5728\u83dc\u5355\u7cfb\u7edf\u9009\u9879\u4e2d\u7684\u6e38\u620f", 320, 40, 33);
			g.drawString("\u5546\u57ce\u91cc\u8d2d\u4e70\u91d1\u5e01\u548c\u9644\u9b54\u5927\u793c\u5305!", 320, 65, 33);
		}

		// Entry type 1 draws an extra full-screen frame on top of everything else.
		if (intoType == 1) {
			drawOneFrame(img, Actor.resoure[28].framepicData[522], 0, 360, 1, Actor.resoure[28].moduleData, (byte) 1, 0,
					0, 28, 0, 0, 640, 360);
		}
	}

	/**
	 * Marker radius kept between calls so the pulse continues across frames.
	 */
	int pR = 2;

	/**
	 * Tiles one image module over the rectangle. The module width and height must be nonzero, or
	 * the loop bounds divide by zero. The clip is left set after return.
	 */
	public void fillImageRect(Image[] img, int moduleId, short[][] moduleData, int x, int y, int width, int height) {
		int imgW = moduleData[moduleId][3];
		int imgH = moduleData[moduleId][4];
		// The extra pixel keeps the right and bottom edges. The <= bounds draw one more tile than
		// fits, and the clip trims it. For example, width 100 with 30 px tiles draws 4 tiles and
		// clips them to 101 px.
		g.setClip(x, y, width + 1, height + 1);
		for (int j = 0; j <= height / imgH; j++) {
			for (int i = 0; i <= width / imgW; i++) {
				XUtils.drawRegionImage(g, img[moduleData[moduleId][0]], i * imgW + x, j * imgH + y, 20, 0,
						moduleData[moduleId][1], moduleData[moduleId][2], moduleData[moduleId][3],
						moduleData[moduleId][4]);

			}

		}
	}

}
