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
	String[][] s;
	int count[] = new int[4];
	public Font[] fonts = XUtils.fonts;
	int[] bossFrame = {7, 33, 1, 33, 5, 33, 33, 6, 7, 33, 1, 5, 6, 7};
	public int[][] touchMoudleData_wu;
	public int[][] touchMoudleData_mo;
	public GameLogic gL;
	int fontH;

	public void initDataToPaint(Image[] img, int status) {
		g.setClip(0, 0, 640, 360);
		// If both images are missing, show the text. If only the requested one is missing, switch
		// to the other. Only statuses 1 and 2 draw an image.
		if (img[2] == null && img[1] == null)
			status = 0;
		if (status == 1 && img[1] == null)
			status = 2;
		if (status == 2 && img[2] == null)
			status = 1;
		g.setColor(0xffffff);
		g.fillRect(0, 0, 640, 360);
		if (status == 2 || status == 1)
			g.drawImage(img[status], 320, 180, 3);
		else {
			g.setColor(0xff0000);
			g.drawString("没有图片", 320, 180, 17);
		}

	}

	public void paintSpLogo(Image[] img) {

		// The backdrop is painted only while count[0] is under 30.
		if (count[0] < 30) {
			g.setColor(0x263a);
			g.fillRect(0, 0, 640, 360);
		}
	}

	public void loadDataToPaint(Image img) {
	}

	public void drawProgressBar(Image[] img, int progCurr, int progLength) {

		// Reset on every progress-bar draw. drawMenuState adds activationEnhanceData[6] while this
		// value is 3 or less.
		if (gL.shortData[115] != 0) {
			gL.shortData[115] = 0;
		}
		// Centres the bar image horizontally; its top sits 40 px above the bottom edge.
		int dx = (640 - img[gL.picIndex[36][0]].getWidth()) / 2;
		int dy = 360 - 20 - 20;
		g.setColor(0xe2001b);
		// The fill is scaled to 195 px: 50 of 100 gives 97. progLength must not be 0.
		g.fillRect(dx + 4, 328, progCurr * 195 / progLength, 4);
		g.drawImage(img[gL.picIndex[36][0]], dx, dy, Graphics.LEFT
				| Graphics.TOP);

	}

	public void drawProgressBarString(String[][] allString, int currString) {
		if (allString != null) {
			setStringState(0xffffff,fonts[0]);
			drawString(g, allString[currString][0], 0xffffff,
					20, 160, fontH + 2, 600, 20, fonts[0], 0);
		}
	}

	public void runDataToPaint() {
		g.setClip(0, 0, 640, 360);
		g.setColor(0xffffff);
		g.fillRect(0, 0, 640, 360);
	}

	public void getCountTotal(int[] count) {
		// Keeps the caller's array itself, so the caller's later updates to count[0] reach
		// paintSpLogo.
		this.count = count;
	}

	public void gameStart() {
		new Thread(this).start();
	}

	protected long getTime() {
		return System.currentTimeMillis();
	}

	int bloodFlash = 0;
	int[] temptime = new int[3];

	public void drawStateBar(Image[] img, Origin effect, Player player,
			short casingFinish, short type, short bossId,
			short[][][] bossRoomState, int eventId, short[][] eventData,
			String[][][][] allString) {
		g.setClip(0, 0, 640, 360);
		g.setFont(fonts[0]);

		fillRect(0, 0, 640, 20, 0x000000);// 上

		fillRect(0, 360 - 16, 640, 16, 0x000000);// 下

		// Below 2/5 of max blood (under 40 of 100), bloodFlash alternates 0 and 1 on each call, so
		// the white overlay is drawn every other frame.
		if (player.blood[0] < player.blood[1] * 2 / 5) {
			bloodFlash = ++bloodFlash > 1 ? 0 : bloodFlash;
			if (bloodFlash % 2 == 0) {
				fillRect(118, 4, player.blood[0] * 165 / player.blood[1], 7,
						0xffffff);
			}
		}
		// The magic overlay is drawn only while shortData[6] is positive and even.
		if (gL.shortData[6]>0&&gL.shortData[6] % 2 == 0) {
			fillRect(118, 14, player.magic[0] * 159 / player.magic[1], 7,
					0xffffff);
		}
		//普通界面
		
		drawOneFrame(img, Actor.resoure[28].framepicData[0], 0, 360,
				1, Actor.resoure[28].moduleData, (byte) 1, 0, 0, 28,
				0, 0, 640, 360);
		int numLenth = 10;
		int tempRemain;
		
		//生命槽
		g.drawImage(gL.imgHp[0], 108, 2, 0);
		g.drawImage(gL.imgHp[1], 108, 18, 0);
		g.setColor(0);
		// Each bar is scaled by current over max. Black then covers the empty tail: a 200-px image
		// at 30/100 gives w=60 and a 140-px cover starting at x=168.
		int w = gL.imgHp[0].getWidth() * player.blood[0] / player.blood[1];
		int w2 = gL.imgHp[1].getWidth() * player.magic[0] / player.magic[1];
		g.fillRect(w + 108, 3, gL.imgHp[0].getWidth() - w,
				gL.imgHp[0].getHeight() - 2);
		g.fillRect(w2 + 108, 19, gL.imgHp[1].getWidth() - w2,
				gL.imgHp[1].getHeight() - 2);

		drawSmallNumber(img, 28, 23,
				player.money[0], 306, 9, numLenth, 0);
		// 等级
		drawOneFrame(img, Actor.resoure[28].framepicData[4], 0, 360,
				1, Actor.resoure[28].moduleData, (byte) 1, 0, 0, 28,
				0, 0, 640, 360);
		drawSmallNumber(img, 28, 23,
				player.level[0], 113, 35, numLenth, 0);//等级
		
		// 恢复根据生命状态和药品生成
		numLenth = 10;
		tempRemain = gL.allowUseBlood();
		int tempFrame = 0;
		// Return values not listed here keep frame 0.
		switch (tempRemain) {
		case -1:
		case 16:
			tempFrame = 18;
			break;
		case 17:
			tempFrame = 19;
			break;
		case 18:
			tempFrame = 20;
			break;
		}
		drawOneFrame(img, Actor.resoure[28].framepicData[tempFrame], 0,
				360, 1, Actor.resoure[28].moduleData, (byte) 1, 0, 0,
				28, 0, 0, 640, 360);
		// -1 cannot index goodsCounter, so it falls back to slot 16, the same slot whose frame it
		// shares.
		drawSmallNumber(img, 28, 23,
				(tempRemain<0? gL.goodsCounter[16] :gL.goodsCounter[tempRemain]), 456, 9, numLenth,
				0);
		// 蓝槽状态
		tempRemain = gL.allowUseMagic();
		// Values other than -1, 19 and 20 keep whatever tempFrame the recovery switch above set.
		switch (tempRemain) {
		case -1:
		case 19:
			tempFrame = 21;
			break;
		case 20:
			tempFrame = 22;
			break;
		}

		drawOneFrame(img, Actor.resoure[28].framepicData[tempFrame], 0,
				360, 1, Actor.resoure[28].moduleData, (byte) 1, 0, 0,
				28, 0, 0, 640, 360);
		drawSmallNumber(img, 28, 23,
				(tempRemain<0? gL.goodsCounter[19] :gL.goodsCounter[tempRemain]), 456, 36, numLenth,
				0);

		if (gL.sceneId == 10) {
			getResultTime(gL.shortData[51], temptime);
			drawString(MyString.matchString(MyString.matchStr[0][0], temptime[1]
					+ "", temptime[2] + "", ""), 320, 80, 17, 0xffffff,
					fonts[0]);
		} else if (gL.sceneId == 13) {
			getResultTime(gL.ghostSpeedTime[0], temptime);
			drawString(MyString.matchString(MyString.matchStr[0][1], temptime[1]
					+ "", temptime[2] + "", ""), 320, 80, 17, 0xffffff,
					fonts[0]);
		} else if (gL.sceneId == 16) {
			drawString(MyString.matchStr[0][2] + gL.rattrapFrenzyKiller[0],
					320, 80, 17, 0xffffff, fonts[0]);
		}
		else if (gL.sceneId == 20) {
			getResultTime(gL.shortData[117], temptime);
			drawString(MyString.matchString(MyString.matchStr[0][3], temptime[1]
					+ "", temptime[2] + "", ""), 320, 80, 17, 0xffffff,
					fonts[0]);
		}
		// 无尽回廊
		else if (gL.sceneId == 29) {
			drawString(MyString.matchStr[0][4]
					+ gL.infinityCloisterFightTimer[0],320, 80, 20, 0x000000,fonts[0]);
		}

		// The boss timer shows outside scenes 26 and 29, and only when the first enemy's type is
		// 24 to 27.
		if (gL.sceneId != 26 && gL.sceneId != 29) {
			if (gL.shortData[22]>=0) {
				if(gL.enemy[0].type==24
						||gL.enemy[0].type==25
						||gL.enemy[0].type==26
						||gL.enemy[0].type==27){
					getResultTime(gL.killBossTime, temptime);
					drawString(
							MyString.matchString(MyString.matchStr[0][5], temptime[1]
									+ "", temptime[2] + "", ""), 320, 80, 17,
							0xffffff, fonts[0]);
				}
			}

		}
		
		// -1 marks an empty slot, which draws a placeholder frame instead of the icon. The whole
		// block is skipped only when both slots are empty.
		if (gL.weaponData[gL.player.weaponIndex][9] != -1
				|| gL.weaponQuality[gL.player.weaponType][0] != -1) {
			if (gL.weaponData[gL.player.weaponIndex][9] == -1) {
				drawOneFrame(img,
						Actor.resoure[28].framepicData[35], 0, 360, 1,
						Actor.resoure[28].moduleData, (byte) 1, 0, 0,
						28, 0, 0, 640, 360);
			} else {
				drawOneFrame(img, Actor.resoure[28].framepicData[gL.weaponData[gL.player.weaponIndex][9] + 523],
						0, 360, 1, Actor.resoure[28].moduleData,
						(byte) 1, 0, 0, 28, 0, 0, 640, 360);
				
				// The clip height shrinks as shortData[108] grows toward shortData[118], hiding
				// the icon from the bottom up; a zero divisor becomes 1. For example, 19 of 38
				// leaves 38 - 19 = 19 px visible.
				g.setClip(272, 308, 48, 38
						- gL.shortData[108]*
						38/(gL.shortData[118]==0?1:gL.shortData[118]));
				g.drawRegion(img[281],
						touchMoudleData_wu[gL.weaponData[gL.player.weaponIndex][9]][0],
						touchMoudleData_wu[gL.weaponData[gL.player.weaponIndex][9]][1],
						touchMoudleData_wu[gL.weaponData[gL.player.weaponIndex][9]][2],
						touchMoudleData_wu[gL.weaponData[gL.player.weaponIndex][9]][3],
						0, 272, 308, 0);
			
				gL.controlActorEffPaint(effect.effData[16], gL.worldCameraCoord[0]+gL.shortData[19],
						gL.worldCameraCoord[1]+gL.shortData[20]+
						360-20,28);
			}

			if (gL.weaponQuality[gL.player.weaponType][0] == -1) {
				drawOneFrame(img, Actor.resoure[28].framepicData[39],
						0, 360, 1, Actor.resoure[28].moduleData,
						(byte) 1, 0, 0, 28, 0, 0, 640, 360);
			} else {
				drawOneFrame(img,
						Actor.resoure[28].framepicData[gL.weaponQuality[gL.player.weaponType][0] + 526],
						0, 360, 1, Actor.resoure[28].moduleData,
						(byte) 1, 0, 0, 28, 0, 0, 640, 360);
				
				g.setClip(324, 308, 48, 38
						- gL.shortData[109]*
						38/(gL.shortData[119]==0?1:gL.shortData[119]));
				g.drawRegion(img[281],
						touchMoudleData_mo[gL.weaponQuality[gL.player.weaponType][0]][0],
						touchMoudleData_mo[gL.weaponQuality[gL.player.weaponType][0]][1],
						touchMoudleData_mo[gL.weaponQuality[gL.player.weaponType][0]][2],
						touchMoudleData_mo[gL.weaponQuality[gL.player.weaponType][0]][3],
						0, 324, 308, 0);
				
				gL.controlActorEffPaint(effect.effData[17], gL.worldCameraCoord[0]+gL.shortData[19],
						gL.worldCameraCoord[1]+gL.shortData[20]+360-20,28);
			}

			drawOneFrame(img, Actor.resoure[28].framepicData[34], 0,
					360, 1, Actor.resoure[28].moduleData, (byte) 1, 0, 0,
					28, 0, 0, 640, 360);
		}
		
		// 头像
		if (bossId >= 0 && gL.enemy != null && gL.enemy.length > 0) {
			// bossFrame has 14 entries, so bossRoomState[bossId][1][1] must be in 14..27.
			int bossType = bossRoomState[bossId][1][1] - 14;
			// Scenes 8 and 9 show the last enemy's health; other scenes show the first enemy's.
			if (gL.sceneId == 8 || gL.sceneId == 9) {
				drawStateBarBlood(61, 345, 438, 7,
						gL.enemy[gL.enemy.length - 1].blood[0],
						gL.enemy[gL.enemy.length - 1].blood[1], 0xa40000,
						0xea361a);
			} else {
				drawStateBarBlood(
						61,
						345,
						438,
						7,
						
						gL.enemy[0].blood[0],
						gL.enemy[0].blood[1], 0xa40000,
						0xea361a);
			}
			//boss头
			if (bossFrame[bossType] != -1) {
				drawOneFrame(img,
						Actor.resoure[28].framepicData[bossFrame[bossType]],
						0, 360, 1, Actor.resoure[28].moduleData,
						(byte) 1, 0, 0, 28, 0, 0, 640, 360);
			}

		} else {
			drawStateBarBlood(104, 348, 214, 7, player.exp[0], player.exp[1],
					0x5e14, 0x4e9100);
			// From weapon level 4 the bar is drawn full as 1/1 instead of asking for the needed
			// experience.
			if (player.weaponLevel >= 4) {
				drawStateBarBlood(322, 348, 214, 7, 1, 1, 0xc96800, 0xeba600);
			} else {
				drawStateBarBlood(322, 348, 214, 7,
						gL.weaponExp[player.weaponIndex],
						gL.needWeaponExp(player.weaponType, player.weaponLevel),
						0xc96800, 0xeba600);
			}
			// 角色头像
			drawOneFrame(img,
					Actor.resoure[28].framepicData[2], 0, 360,
					1, Actor.resoure[28].moduleData, (byte) 1, 0, 0,
					28, 0, 0, 640, 360);
			if (gL.goodsCounter[3] == 1) {
				drawSecretTips();
			}
		}

		drawOneFrame(img, Actor.resoure[28].framepicData[535], 0, 360, 1, Actor.resoure[28].moduleData,  (byte)1, 0, 0, 28, 0, 0, 640, 360);
		

		drawTouchImage();
	}

	private void drawSmallNumber(Image[] img, int type, int frame, int number,
			int x, int y, int w, int anthor) {
		int bit = XUtils.getIntDigit(number);
		int temp_num;
		int temp_x = x;
		// Anchor 0 starts the digits at x, 1 ends the last digit at x, and 2 centres them. For
		// example, 3 digits, w=10 and x=306 with anchor 1 start at 286. Any other anchor value
		// behaves like 0.
		switch (anthor) {
		case 0:
			temp_x = x;
			break;
		case 1:
			temp_x = x - (bit - 1) * w;
			break;
		case 2:
			temp_x = x - (bit - 1) * w / 2;
			break;

		default:
			break;
		}
		for (int i = 0; i < bit; i++) {
			// The glyph is frame + temp_num, so the digit glyphs must sit in consecutive frames
			// starting at frame.
			temp_num = number % XUtils.getLeastInt(bit + 1 - i)
					/ XUtils.getLeastInt(bit - i);
			// y counts up from the bottom edge, so y=9 draws at 351.
			drawOneFrame(img, Actor.resoure[type].framepicData[frame + temp_num],
					temp_x + i * w, 360 - y, 1, Actor.resoure[type].moduleData,
					(byte) 1, 0, 0, type, 0, 0, 640, 360);
		}
	}

	private void drawStateBarBlood(int x, int y, int w, int h, int num,
			int total, int color1, int color2) {
		// The color1 strip is full height and the color2 strip is inset 1 px top and bottom. Width
		// example: 438 * 50 / 100 = 219.
		fillRect(x, y, w * num / total, h, color1);
		fillRect(x, y + 1, w * num / total, h - 2, color2);
	}

	public void drawMenuPause(Image[] img, Origin effect, byte[] list,
			byte[] remain) {

		drawOneFrame(img, Actor.resoure[29].framepicData[0], 0, 360,
				1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,
				29, 0, 0, 640, 360);
		gL.controlActorEffPaint(effect.effData[15], 0, 0, 29);

		String[] s = MyString.s2;
		int selectY = 0;
		int h = 30;
		int stringY = 102;
		
		// The cursor rises 30 px per selected row: row 2 is drawn at 360 - 60 - 20 = 280.
		drawOneFrame(img, Actor.resoure[29].framepicData[21], 0,
				360 - (remain[0] * h + selectY) - 20, 1,
				Actor.resoure[29].moduleData, (byte) 1, 0, 0,
				29, 0, 0, 640, 360);
		for (int i = 0; i < list.length; i++)
			drawStringX(s[i], 320, stringY + h * i, 17, g, fonts[0], 0xfdffca, 0,0);

		// Entry 33 shows one tip while goodsCounter[3] is 0. It shows another only in the listed
		// scenes once goodsCounter[3] is 1.
		if (gL.goodsCounter[3] == 0 && list[remain[0]] == 33) {
			drawString(MyString.otherStr[0][3], 320, 360 - fontH - 35, 17,
					0x0, fonts[0]);
			drawString(s[2], 320, 162, 17, 0x3f3f3f,fonts[0]);

		}
		if (gL.goodsCounter[3] == 1
				&& (gL.sceneId == 13 || gL.sceneId == 16 || gL.sceneId == 20
						||gL.sceneId == 23 || gL.sceneId == 26 || gL.sceneId == 29)
						&& list[remain[0]] == 33) {
			drawString(MyString.otherStr[0][4], 320, 360 - fontH - 35, 17,
					0xff0000,fonts[0]);
			drawString(s[2], 320, 162, 17, 0x3f3f3f,fonts[0]);
		}

		drawOneFrame(img, Actor.resoure[29].framepicData[16],
				0, 360, 1, Actor.resoure[29].moduleData,
				(byte) 1, 0, 0, 29, 0, 0, 640, 360);

		drawOneFrame(img, Actor.resoure[29].framepicData[75],
				0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,
				29, 0, 0, 640, 360);

		drawOneFrame(img, Actor.resoure[29].framepicData[116],
				0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,
				29, 0, 0, 640, 360);

	}

	public void drawString(String s, int x, int y, int anchor, int color,Font font) {
		setStringState(color ,font);
		g.drawString(s, x, y, anchor);
	}

	/**
	 * The full-screen clip is restored here so text is not cut by a narrower clip left by earlier
	 * drawing, such as the skill icon clips.
	 */
	public void setStringState(int color,Font font) {
		g.setColor(color);
		g.setFont(font);
		g.setClip(0, 0, 640, 360);
	}

	public void drawMenuState(Image[] img, int[] weaponEnhanceData,
			byte[][] weaponData, int[] weaponExp, byte[][] remain,
			Player player, String[][] allString) {

		drawOneFrame(img, Actor.resoure[29].framepicData[1], 0, 360,
				1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,
				29, 0, 0, 640, 360);
		drawOneFrame(img, Actor.resoure[33].framepicData[10], -100, 320,
				1, Actor.resoure[33].moduleData, (byte) 1, 0, 0,
				33, 0, 0, 640, 360);// 立绘
		setStringState(0,fonts[0]);
		g.drawString(
				MyString.matchString(MyString.matchStr[1][0], player.level[0]
						+ "", "", ""), 220, 110, 20);// 等级
		g.drawString(MyString.matchString(MyString.matchStr[1][1],
				player.blood[0] + "", player.blood[1] + "", ""), 220, 150, 20);// 血量
		g.drawString(MyString.matchString(MyString.matchStr[1][2],
				player.magic[0] + "", player.magic[1] + "", ""), 360, 110, 20);// 义量
		g.drawString(
				MyString.matchStr[1][3] + player.attack[0] + "+"
						+ gL.getWeaponAttack(), 140, 220, 20);// 攻击
		g.drawString(MyString.matchStr[1][4] + player.defence[0], 360, 150, 20);// 防御
		g.drawString(MyString.matchStr[1][5] + player.exp[0] + "/"
				+ player.exp[1], 340, 220, 20);// 经验
		// The percentage is 100 plus the weapon bonus. Add weaponEnhanceData[2] at 1/5 blood or
		// less, activationEnhanceData[3] at full blood, and activationEnhanceData[6] while
		// shortData[115] <= 3. Bonus 20 at full blood with [3]=10 gives 130%.
		g.drawString(
				MyString.matchStr[1][6]
						+ (weaponEnhanceData[0]
								+ (player.blood[0] <= player.blood[1] / 5 ? weaponEnhanceData[2]
										: 0) + 100 + (player.blood[0] == player.blood[1] ? gL.activationEnhanceData[3]
										: 0)+(gL.shortData[115]<=3?
										gL.activationEnhanceData[6]:0)) + "%", 140, 260, 20);// 攻击倍数
		g.drawString(
				MyString.matchStr[1][7]
						+ (weaponEnhanceData[1]
								+ (player.blood[0] <= player.blood[1] / 5 ? weaponEnhanceData[2]
										: 0) + 100+ (player.blood[0] == player.blood[1] ? gL.activationEnhanceData[3]
										: 0)
										+(gL.shortData[115]<=3?
												gL.activationEnhanceData[6]:0))
				+ "%", 340, 260, 20);// 义量倍数

		

	}

}
