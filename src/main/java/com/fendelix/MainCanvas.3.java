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

public class MainCanvas extends FullCanvas implements GameCons, PhyCons, Runnable {

	static Graphics g;
	public Font[] fonts = XUtils.fonts;
	String[] weaponSkill;
	public GameLogic gL;

	/**
	 * Draws the weapon menu for the weapon selected by buttonState[0][0], back to front. When
	 * menuLevel is 3, a dialog chosen by menuType is drawn last, over everything else.
	 */
	public void drawMenuWeapon(Image[] img, byte menuLevel, byte menuType,
			Origin origin, byte[][] weaponData, int[] weaponExp,
			byte[] weaponOrder, byte[][] buttonState, Player player,
			String[][][] allString) {
		int weapon_ico_x = 160;// 武器数值显示
		int weapon_x = 300;

		int font_h = 26;
		int fumo_shang_x = 190;// 附魔
		int fumo_x = 220;
		int fumo_y = 180;
		int fumo_h = 26;
		int fumo_w = 26;
		int fumo_string_x = 260;
		int fumo_string_y = 185;

		int three_shoot_string_y_1 = 142;
		// 主角透视动画
		int player_show_x = 40;
		int player_show_y = 265;
		// 背景图
		drawOneFrame(img, Actor.resoure[29].framepicData[2], 0, 360, 1,
				Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640,
				360);
		drawOneFrame(img, Actor.resoure[29].framepicData[31], 0 - 120, 360 - 38,
				1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640,
				360);
		// 中间
		int curWeaponIndex = weaponOrder[buttonState[0][0]];
		// weaponData columns used here: 1 type, 2 level, 3/5/7 enhance slot state, 4/6/8 enhance
		// id, 9 skill id, 10 skill level, 11 quality, 12 magic level.
		int curWeaponType = weaponData[curWeaponIndex][1];
		int curWeaponQualityType = weaponData[curWeaponIndex][11];
		int curWeaponSkillLevel = weaponData[curWeaponIndex][10];
		int curWeaponMagicLevel = weaponData[curWeaponIndex][12];
		// One colour per enhance slot. A slot stays -1 unless it holds a real enhancement (state
		// other than -1 or 0). getActivationEnhanceAttribute reads all three.
		final int[] curBasicEnhanceSign = new int[3];
		curBasicEnhanceSign[0] = -1;
		curBasicEnhanceSign[1] = -1;
		curBasicEnhanceSign[2] = -1;
		// 圆盘
		drawOneFrame(img, Actor.resoure[29].framepicData[21], 0, 360 + 23, 1,
				Actor.resoure[29].moduleData, (byte) 1, 0, 28, 29, 0, 0, 640,
				360);
		// ico图标放大
		if (gL.weaponRecastFlag[weaponData[curWeaponIndex][1]] == 1) {
			// A recast flag of 1 selects the frames from 35 upward; any other value selects the
			// frames from 119 upward.
			drawOneFrame(img, Actor.resoure[29].framepicData[35 + curWeaponType],
					0 + 40, 360 + 35, 1, Actor.resoure[29].moduleData,
					(byte) 1, -600 + 400, 40, 29, 0, 0, 640, 360);// 武器图标
		} else {
			drawOneFrame(img, Actor.resoure[29].framepicData[119 + curWeaponType],
					0 + 40, 360 + 35, 1, Actor.resoure[29].moduleData,
					(byte) 1, -600 + 400, 40, 29, 0, 0, 640, 360);// 武器图标
		}
		// The equipped weapon gets the animated effect here and the marker frame 73 over its icon
		// below.
		if (curWeaponIndex == player.weaponIndex) {
			gL.controlActorEffPaint(origin.effData[8], -600 + 400, 40, 29);// 动画武器
		}
		gL.controlActorEffPaint(origin.effData[1], 0, -10, 29);// 飞舞
		// 中轴
		// 武器图标
		drawOneFrame(img, Actor.resoure[30].framepicData[gL.weaponIcoFrameOrder[curWeaponType]],
				weapon_ico_x, 277, 1, Actor.resoure[30].moduleData,
				(byte) 1, 0, 0, 30, 0, 0, 640, 360);// 武器图标
		// 显示名字
		if (curWeaponIndex == player.weaponIndex) {
			// Quality is zero-based, so quality 0 is shown as "+1".
			drawStringX(allString[0][1][curWeaponType] + "+"
					+ (curWeaponQualityType + 1), weapon_x, 82, 17, g, fonts[0],
					getWeaponNameColor(curWeaponType), 0, 0);
			drawOneFrame(img, Actor.resoure[30].framepicData[73], weapon_ico_x,
					277, 1, Actor.resoure[30].moduleData, (byte) 1, 0, 0, 30, 0,
					0, 640, 360);
		} else {
			drawStringX(allString[0][1][curWeaponType] + "+"
					+ (curWeaponQualityType + 1), weapon_x, 82, 17, g, fonts[0],
					getWeaponNameColor(curWeaponType), 0, 0);
		}

		// 显示攻击等
		int tempAttack = 0;
		// Level 1 uses the base attack. Each further level multiplies by levelUpAttack * quality /
		// 2000, truncating at every step. Example: base 100, levelUp 40, quality 100 gives 200 at
		// level 2 and 400 at level 3.
		if (weaponData[curWeaponIndex][2] == 1) {
			tempAttack = gL.weaponAttack[curWeaponIndex];
		} else if (weaponData[curWeaponIndex][2] == 2) {
			tempAttack = (gL.weaponAttack[curWeaponIndex]
					* gL.weaponLevelUpAttack[curWeaponType]
					* gL.weaponQualityData[1][curWeaponQualityType] / 2000);
		} else if (weaponData[curWeaponIndex][2] == 3) {
			tempAttack = (gL.weaponAttack[curWeaponIndex]
					* gL.weaponLevelUpAttack[curWeaponType]
					* gL.weaponQualityData[1][curWeaponQualityType] / 2000)
					* gL.weaponLevelUpAttack[curWeaponType]
					* gL.weaponQualityData[1][curWeaponQualityType] / 2000;
		} else if (weaponData[curWeaponIndex][2] == 4) {
			tempAttack = (gL.weaponAttack[curWeaponIndex]
					* gL.weaponLevelUpAttack[curWeaponType]
					* gL.weaponQualityData[1][curWeaponQualityType] / 2000)
					* gL.weaponLevelUpAttack[curWeaponType]
					* gL.weaponQualityData[1][curWeaponQualityType] / 2000
					* gL.weaponLevelUpAttack[curWeaponType]
					* gL.weaponQualityData[1][curWeaponQualityType] / 2000;
		}
		drawString(MyString.matchStr[2][0] + tempAttack, 420, 85, 20, 0,
				fonts[0]);
		drawString(
				MyString.matchStr[2][1] + weaponData[curWeaponIndex][2],
				weapon_ico_x, 255, 20, 0, fonts[0]);
		// Experience progress is shown only below level 4. At level 4 the text "----" is shown
		// instead.
		drawString(
				MyString.matchStr[2][2]
						+ (weaponData[curWeaponIndex][2] < 4 ? (weaponExp[curWeaponIndex]
								+ "/" + gL.needWeaponExp(
								weaponData[curWeaponIndex][1],
								weaponData[curWeaponIndex][2]))
								: ("----")), weapon_x, 255, 20, 0, fonts[0]);
		drawString(
				g,
				MyString.matchStr[2][3]
						+ gL.getFullWeaponAttack(curWeaponIndex), 0, 300, 281,
				font_h, 640, 20, fonts[0], 0);
		// Percentage = typeData * quality / 100, so 20 with quality 150 shows "30%". The quality
		// here is the player's quality, not that of the selected weapon.
		drawString(
				g,
				MyString.matchStr[2][4]
						+ (gL.weaponTypeData[curWeaponType][1]
								* gL.weaponQualityData[0][player.weaponQualityType] / 100)
						+ "%", 0, 160, 280, font_h, 640, 20, fonts[0], 0);

		// A value of -1 means no skill level or no magic level. Each part is appended only when it
		// is present.
		if (curWeaponSkillLevel == -1) {
			if (curWeaponMagicLevel == -1) {
				drawString(g, MyString.matchStr[2][5]
						+ allString[0][13][curWeaponType], 0, 130, 310, font_h,
						640, 20, fonts[0], 0);
			} else {
				drawString(g,
						MyString.matchStr[2][5]
								+ allString[0][13][curWeaponType] + "+"
								+ curWeaponMagicLevel, 0, 130, 310, font_h,
						640, 20, fonts[0], 0);
			}
		} else {
			if (curWeaponMagicLevel == -1) {
				drawString(g,
						weaponSkill[weaponData[curWeaponIndex][9]] + "+"
								+ curWeaponSkillLevel + "，"
								+ allString[0][13][curWeaponType], 0, 130, 310,
						font_h, 640, 20, fonts[0], 0);
			} else {
				drawString(g,
						weaponSkill[weaponData[curWeaponIndex][9]] + "+"
								+ curWeaponSkillLevel + "，"
								+ allString[0][13][curWeaponType] + "+"
								+ curWeaponMagicLevel, 0, 130, 310, font_h,
						640, 20, fonts[0], 0);
			}
		}
		// 附魔
		for (int i = 0; i < 3; i++) {
			// A slot state of -1 and a state of 0 are two kinds of empty slot, and each has its
			// own label. Any other state is treated as filled, and its id is read from the next
			// column.
			if (weaponData[curWeaponIndex][3 + i * 2] == -1) {
				drawOneFrame(img, Actor.resoure[30].framepicData[72], fumo_shang_x
						+ fumo_w * i, 220, 1, Actor.resoure[30].moduleData,
						(byte) 1, 0, 0, 30, 0, 0, 640, 360);
				// The icon y is 360 - (26 * i + 180), so it steps upward: 180, 154, 128. The label
				// y below steps downward: 178, 204, 230.
				drawOneFrame(img, Actor.resoure[30].framepicData[72], fumo_x,
						370 - 10 - (fumo_h * i + fumo_y), 1,
						Actor.resoure[30].moduleData, (byte) 1, 0, 0, 30, 0, 0,
						640, 360);
				drawString(MyString.matchStr[2][6], fumo_string_x, fumo_h * i
						+ fumo_string_y - 7, 20, 0, fonts[0]);
			} else {
				if (weaponData[curWeaponIndex][3 + i * 2] == 0) {
					drawOneFrame(img, Actor.resoure[30].framepicData[72], fumo_shang_x
							+ fumo_w * i, 220, 1, Actor.resoure[30].moduleData,
							(byte) 1, 0, 0, 30, 0, 0, 640, 360);
					drawOneFrame(img, Actor.resoure[30].framepicData[72], fumo_x,
							370 - 10 - (fumo_h * i + fumo_y), 1,
							Actor.resoure[30].moduleData, (byte) 1, 0, 0, 30, 0,
							0, 640, 360);
					drawString(MyString.matchStr[2][7], fumo_string_x, fumo_h
							* i + fumo_string_y - 7, 20, 0, fonts[0]);
				} else {
					if (i == 0) {
						// The highlight frames come in groups of three per colour, one per slot:
						// 22 + colour * 3 for slot 0, 23 for slot 1 and 24 for slot 2.
						drawOneFrame(
								img,
								Actor.resoure[29].framepicData[22
										+ gL.getEnhanceColor(weaponData[curWeaponIndex][3 + i * 2 + 1])
										* 3], 0, 383 + 20, 1,
								Actor.resoure[29].moduleData, (byte) 1, 0 + 120,
								80, 29, 0, 0, 640, 360);
					} else if (i == 1) {
						drawOneFrame(
								img,
								Actor.resoure[29].framepicData[23
										+ gL.getEnhanceColor(weaponData[curWeaponIndex][3 + i * 2 + 1])
										* 3], 0, 383 + 20, 1,
								Actor.resoure[29].moduleData, (byte) 1, 0 + 120,
								80, 29, 0, 0, 640, 360);
					} else if (i == 2) {
						drawOneFrame(
								img,
								Actor.resoure[29].framepicData[24
										+ gL.getEnhanceColor(weaponData[curWeaponIndex][3 + i * 2 + 1])
										* 3], 0, 383 + 20, 1,
								Actor.resoure[29].moduleData, (byte) 1, 0 + 120,
								80, 29, 0, 0, 640, 360);
					}
					drawOneFrame(
							img,
							Actor.resoure[30].framepicData[gL.weaponEnhanceOrder[weaponData[curWeaponIndex][3 + i * 2 + 1]]],
							fumo_shang_x + fumo_w * i, 220, 1,
							Actor.resoure[30].moduleData, (byte) 1, 0, 0, 30,
							0, 0, 640, 360);
					drawOneFrame(
							img,
							Actor.resoure[30].framepicData[gL.weaponEnhanceOrder[weaponData[curWeaponIndex][3 + i * 2 + 1]]],
							fumo_x, 370 - 10 - (fumo_h * i + fumo_y), 1,
							Actor.resoure[30].moduleData, (byte) 1, 0, 0, 30,
							0, 0, 640, 360);
					drawStringX(
							allString[0][6][weaponData[curWeaponIndex][3 + i * 2 + 1]],
							fumo_string_x, fumo_h * i + fumo_string_y - 7, 20,
							g, fonts[0],
							getEnhanceColor(weaponData[curWeaponIndex][3 + i
									* 2 + 1]), 0, 0);
					// Only filled slots record a colour. This feeds the activation check for the
					// bar drawn after the frame.
					curBasicEnhanceSign[i] = gL
							.getEnhanceColor(weaponData[curWeaponIndex][3 + i
									* 2 + 1]);
				}
			}
		}
		// 前景
		// 框
		drawOneFrame(img, Actor.resoure[29].framepicData[16 + 0], 0, 360, 1,
				Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640,
				360);
		// 条
		if (gL.getActivationEnhanceAttribute(curBasicEnhanceSign) != -1) {
			// Frame 45 + attribute is drawn only when the three slot colours give an activation
			// result other than -1.
			drawOneFrame(img,
					Actor.resoure[29].framepicData[45
							+ gL.getActivationEnhanceAttribute(curBasicEnhanceSign)], 0,
					360 + 40, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,
					29, 0 - 120, 80, 640, 360);
		}

		// 探索武器
		gL.controlActorEffPaint(origin.effData[11], player_show_x, 0
				- player_show_y, 0);
		// 升级规则
		if (menuLevel == 3) {
			// The overlay is drawn after the rest of the menu, so it covers it.
			drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1,
					Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0,
					640, 360);
			switch (menuType) {
			case 0:
				drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1,
						Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0,
						640, 360);
				drawString(MyString.matchStr[2][8], 320,
						three_shoot_string_y_1, 17, 0, fonts[0]);
				drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1,
						Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0,
						640, 360);
				break;
			case 1:
				drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1,
						Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0,
						640, 360);
				drawString(MyString.matchStr[2][9], 320,
						three_shoot_string_y_1, 17, 0, fonts[0]);
				drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1,
						Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0,
						640, 360);
				break;
			// The recast dialog also shows the cost for this weapon type and adds frame 74 on top
			// of the frame.
			case 2:
				drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1,
						Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0,
						640, 360);
				drawString(MyString.matchStr[12][16], 320,
						three_shoot_string_y_1 - 15, 17, 0, fonts[0]);
				drawString(MyString.matchStr[12][17], 320,
						three_shoot_string_y_1 + 15, 17, 0, fonts[0]);
				drawString(
						MyString.matchStr[12][18]
								+ gL.weaponRecastSpend[weaponData[curWeaponIndex][1]]
								+ MyString.matchStr[12][19], 320,
						three_shoot_string_y_1 + 45, 17, 0, fonts[0]);
				drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1,
						Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0,
						640, 360);
				drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360, 1,
						Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0,
						640, 360);
				break;
			}
		}
	}

}
