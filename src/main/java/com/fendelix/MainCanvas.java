package com.fendelix;
import com.nokia.mid.ui.FullCanvas;
import com.fendelix.game.Actor;
import com.fendelix.game.Enemy;
import com.fendelix.game.GameCons;
import com.fendelix.game.Origin;
import com.fendelix.game.PhyCons;
import com.fendelix.game.XUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends FullCanvas implements GameCons, PhyCons, Runnable {
	static Graphics g;
	public static int MOVE_LENGTH = 150;
	public static byte tempCount = 0;
	public static boolean isDrawSecretTips = true;
	public static int limitControl = 240;
	public static int[][] keyArr = new int[][] { { -1, 0, 0 },
			{ -1, 0, 0 } };
	public static int releasedIndex = -1;
	public static int pressedIndex = -1;
	public static int[] pressedPosition = new int[2];
	public static int[][] imgTouchPosition = { { 320, 320 }, { 100, 260 },
			{ 595, 260 }, { 520, 300 } };
	public static int[][] imgTouchPosition_temp = { { 320, 320 }, { 100, 260 },
			{ 595, 260 }, { 520, 300 } };
	public static int[] directionPosition = new int[2];
	public static boolean isShowTouchKey = true;
	public static boolean isNewGameShow = true;
	public static int showTouchTimeCount = 0;
	public static double radius = 61d;

	long endTime;
	String[][] s;
	long startTime;
	int testK0;
	int testK1;
	int testK2;
	int testK3;
	public boolean threadPause;
	int[] count = new int[4];
	int pR = 2;
	int Icoflash = 0;
	int helpCount = 0;
	int flashString = 0;
	public Font[] fonts = XUtils.fonts;
	private int[] arr = null;
	boolean exit = false;
	int bloodFlash = 0;
	int[] temptime = new int[3];
	int[] bossFrame = { 7, 33, 1, 33, 5, 33, 33, 6, 7, 33, 1, 5, 6, 7 };
	public int[][] touchMoudleData_wu = { { 0, 72, 45, 36 }, { 45, 72, 45, 36 },
			{ 45, 0, 45, 36 } };
	public int[][] touchMoudleData_mo = { { 0, 36, 45, 36 }, { 45, 36, 45, 36 },
			{ 0, 0, 45, 36 } };
	String[] weaponSkill = MyString.weaponSkill;
	String[][] sDeath = new String[][] {
			{ "\u590d\u6d3b\u82f1\u96c4\u5417?", "\u8bd5\u73a9\u9636\u6bb5\u514d\u8d39." },
			{ "\u662f\u5426\u4f7f\u7528\u590d\u6d3b\u836f\u5242?" },
			{ "\u662f\u5426\u539f\u5730\u590d\u6d3b\u82f1\u96c4?", "\u4f60\u5c06\u4f1a\u62e5\u6709:",
					"\u8d85\u7ea7\u65e0\u654c\u529b\u91cf!",
					"\u53ea\u89812\u5143\uff0c\u662f\u5426\u8d2d\u4e70\uff1f" } };
	String[] sDareDeath = MyString.sDareDeath;
	int validate_y = -180;
	int countActivatiionEnhanceTips = 0;
	int color = 0;
	int stringIndex = 0;
	int moment = 0;
	int[] countStop = new int[2];
	int[] moveSpeed = new int[2];
	int captiontype = -1;
	int number = 0;
	String err = "";
	public int MenuNoteIndex = 0;
	int[][] pixel = { { 0, 1 }, { 1, 0 } };
	int[][] pixe2 = { { 0, -1 }, { -1, 0 }, { 0, 1 }, { 1, 0 } };
	char[] specialties = { '\uff0c', '\u3002', '\uff01', '\uff1f', '\u2026',
			'\u2014', ',', '.', '!', '?', ' ' };
	int[] workStringW = new int[2];
	int[] workStringH = new int[2];
	int ui_index = 80;
	public int[][] touchData_another = { { 0, 280, 80, 80, -6 },
			{ 560, 320, 80, 40, -7 }, { 267, 309, 111, 30, 48 },
			{ 0, 40, 104, 93, 50 }, { 24, 134, 56, 20, 50 },
			{ 24, 211, 56, 18, 56 }, { 0, 231, 104, 72, 56 } };
	public int[][] touchData_run = { { 47, 152, 110, 75, 42 },
			{ 0, 227, 98, 73, 52 }, { 102, 227, 98, 73, 54 },
			{ 47, 300, 110, 75, 56 }, { 560, 200, 80, 120, 50 },
			{ 457, 244, 102, 112, 53 }, { 244, 284, 75, 75, 55 },
			{ 320, 284, 75, 75, 57 }, { 480, 0, 70, 60, 48 },
			{ 570, 0, 70, 60, 35 } };
	public int[][] touchData_run_temp = { { 47, 152, 110, 75, 42 },
			{ 0, 227, 98, 73, 52 }, { 102, 227, 98, 73, 54 },
			{ 47, 300, 110, 75, 56 }, { 560, 200, 80, 120, 50 },
			{ 457, 244, 102, 112, 53 }, { 244, 284, 75, 75, 55 },
			{ 320, 284, 75, 75, 57 }, { 480, 0, 70, 60, 48 },
			{ 570, 0, 70, 60, 35 } };
	public boolean isKeyPressed = false;
	public int pressedTime = 0;
	public int keyPressedX = 0;
	public int keyPressedY = 0;
	public int currTouchIndex = 0;
	// 每个界面的触摸区域: {x, y, 宽, 高, 对应键值}
	public int[][][] touchData = {
			{ { -100, -100, 0, 0, -100 } },
			{ { 0, 0, 640, 300, 48 } },
			{ { 0, 0, 640, 280, 53 }, { 0, 280, 80, 80, -6 }, { 560, 280, 80, 80, -7 } },
			new int[0][],
			{ { 0, 280, 80, 80, -6 }, { 560, 280, 80, 80, -7 } },
			{ { 258, 305, 125, 40, 53 }, { 190, 300, 59, 43, -3 }, { 393, 300, 59, 43, -4 },
					{ 485, 315, 42, 42, 49 }, { 540, 315, 42, 42, 50 }, { 590, 315, 42, 42, 51 } },
			{ { 188, 163, 198, 42, 53 } },
			{ { 228, 293, 70, 66, -3 }, { 330, 293, 70, 66, -4 } },
			{ { 280, 47, 53, 45, -1 }, { 280, 170, 53, 45, -2 } },
			{ { 266, 12, 105, 70, -1 }, { 266, 314, 105, 70, -2 } },
			{ { 282, 0, 92, 75, -1 }, { 282, 238, 92, 75, -2 }, { 158, 106, 95, 95, -3 },
					{ 389, 106, 95, 95, -4 } },
			{ { 286, 105, 57, 47, -1 }, { 286, 234, 57, 47, -2 } },
			{ { 290, 100, 50, 50, -1 }, { 290, 176, 50, 50, -2 }, { 240, 130, 50, 60, -3 },
					{ 340, 130, 50, 60, -4 } },
			{ { 117, 127, 109, 114, 48 }, { 267, 127, 109, 114, 53 }, { 417, 127, 109, 114, 49 } },
			{ { 280, 41, 60, 47, -1 }, { 280, 97, 60, 47, -2 } },
			{ { 270, 43, 74, 44, -1 }, { 270, 172, 74, 44, -2 } },
			{ { 0, 240, 87, 56, -3 }, { 553, 240, 87, 56, -4 } },
			{ { 290, 54, 68, 37, -1 }, { 290, 100, 68, 37, -2 } },
			{ { 272, 64, 64, 44, -1 }, { 272, 187, 64, 44, -2 } },
			{ { 253, 273, 137, 62, 53 } },
			{ { 20, 20, 600, 240, 53 } },
			{ { 130, 102, 380, 178, -6 }, { 487, 57, 45, 45, -7 } },
			{ { 248, 278, 144, 66, 53 } },
			{ { 120, 140, 132, 120, 48 }, { 250, 140, 132, 120, 49 }, { 380, 140, 132, 120, 50 } },
			{ { 0, 280, 80, 80, -6 } } };
	public int keyCode = -100;
	public int playWidth = 20;
	public int playHeight = 60;
	public int menuHeight = 40;
	public int pdX = 0;
	public int pdY = 0;
	public int pdKeyCode = -100;
	public int confireKey = -100;
	public int buttonIndex = -1;
	public int[] touchImageIndex = new int[3];
	int flashount = 0;
	public GameMIDlet instance;
	public GameLogic gL;
	int fontW;
	int fontH;

	public MainCanvas(GameMIDlet midlet)// 游戏主画布构造函数
	{
		instance = midlet;
		gL = new GameLogic(this); // 主逻辑对象
		gameStart();
		fontW = XUtils.getFontWidth(fonts[0]);
		fontH = fonts[0].getHeight();
		arr = new int[640 * 360];
		for (int i = 0; i < arr.length; i++) {
			arr[i] = 0x504169E1;
		}
	}

	/**
	 * Frame loop: each pass runs one update and one paint, then sleeps whatever remains of
	 * gl.gameSleepTime. For example, with a budget of 80 ms and a pass that took 30 ms, it sleeps
	 * 50 ms; a pass that runs over the budget does not sleep.
	 */
	public void run() {
		try {
			while (!exit) {
				while (!threadPause) {
					startTime = getTime();

					// 主逻辑运行
					gL.update();
					// 画屏
					repaint();
					// This forces the pending paint to finish, so endTime also counts the drawing
					// time.
					serviceRepaints();
					endTime = getTime();

					if (endTime - startTime < gL.gameSleepTime) {
						try {
							Thread.sleep(gL.gameSleepTime - (endTime - startTime));
						} catch (Exception e) {
						}
					}
				}
			}
			instance.destroyApp(true);
			instance.notifyDestroyed();
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both flags must be set. Setting threadPause ends the inner loop, and setting exit ends the
	 * outer loop, after which run() destroys the MIDlet.
	 */
	public void exitGame() {
		exit = true;
		threadPause = true;

	}

	public void paint(Graphics graphics) // 游戏画屏
	{
		// The helper draw methods below use this static g, so they only work while called from
		// within paint.
		g = graphics;
		if (g != null) {
			// The full 640x360 screen is cleared to black before the game draws its frame.
			g.setClip(0, 0, 640, 360);
			g.setColor(0);
			g.fillRect(0, 0, 640, 360);
			gL.buildGraphics(); // 游戏画图
		}
	}

	// -----------------------------画矩形(实心、空心)-------------------------------------
	/**
	 * 画空心矩形
	 * 
	 * @param x
	 *            左上角的x
	 * @param y
	 *            左上角的y
	 * @param color
	 *            0xffffff
	 */
	public void drawRect(int x, int y, int width, int height, int color) {
		// MIDP drawRect covers width+1 by height+1 pixels, so the clip is enlarged by one pixel to
		// keep the right and bottom edges. The full-screen clip is restored afterwards.
		g.setClip(x, y, width + 1, height + 1);
		g.setColor(color);
		g.drawRect(x, y, width, height);
		g.setClip(0, 0, 640, 360);
	}

	public void fillRect(int x, int y, int width, int height, int color) {
		g.setClip(x, y, width + 1, height + 1);
		g.setColor(color);
		g.fillRect(x, y, width, height);
		g.setClip(0, 0, 640, 360);
	}

	/**
	 * This overload draws on the given Graphics instead of the static g.
	 */
	public void fillRect(int x, int y, int width, int height, int color,
			Graphics g) {
		g.setClip(x, y, width + 1, height + 1);
		g.setColor(color);
		g.fillRect(x, y, width, height);
		g.setClip(0, 0, 640, 360);
	}

	public void actorPaint(Origin role, Image[] img, int screen_x, int screen_y) {
		int type = role.type;
		int roleframe = role.frame;
		int roleAction = role.action[0];

		// Roles with type 1 to 27 must be Enemy instances, or this cast fails.
		if ((role.type >= 1 && role.type < 28) && !(((Enemy) role).enable))
			return; // 怪物(type为1到27)在enable为false时不绘制

		if (Actor.resoure[type].actionData[roleAction].length >= 0) {
			int frame = Actor.resoure[type].actionData[roleAction][roleframe][1];
			drawOneFrame(img, Actor.resoure[type].framepicData[frame],
					role.x, role.y, 0, Actor.resoure[type].moduleData,
					role.face, screen_x, screen_y, type, 0, 20,
					640, 324);
		}
	}


	public void drawUiEffection(Actor ui, int effectNum, int screen_x,
			int screen_y, Image[] image) {
		// 效果在ui中，整个都在屏幕中，固效果的x与屏幕无关
		drawEffection(ui.effData[effectNum], screen_x - 0, screen_y - 0, 0,
				image, 0, 0);
	}

	public void drawEffection(int[] effData, int screen_x, int screen_y,
			int type, Image[] image, int tempX, int tempY) {
		// The effect is drawn only when effData[8] is 1 and its action has more than one frame.
		if (effData[8] != 1 || Actor.resoure[effData[0]].actionData[effData[1]].length <= 1) {
			return;
		}
		
		int type_ = effData[0];// 效果的类型
		int action = effData[1];// 效果的动作组
		int frame = effData[2];// 效果动作组的帧
		int frameId = Actor.resoure[type_].actionData[action][frame][1];// 该帧对应的帧图
		
		int x = 0;
		int y = 0;
		int clipX = 0;
		int clipY = 0;
		int clipW = 640;
		int clipH = 360;

		// effData[11] picks placement. 0 and 2 add the offsets effData[5] and effData[6]. 1 uses
		// the screen position as given. 3 also adds tempX and tempY, and shifts 640 further right
		// when effData[7] is 2. Mode 2 keeps the full-screen clip, while the others clip to y 20
		// to 344.
		if (effData[11] == 1) {
			x = screen_x;
			y = screen_y;
			clipX = 0;
			clipY = 20;
			clipW = 640;
			clipH = 324;
		} else if (effData[11] == 0) {
			x = screen_x + effData[5];
			y = screen_y + effData[6];
			clipX = 0;
			clipY = 20;
			clipW = 640;
			clipH = 324;
		} else if (effData[11] == 2) {
			x = screen_x + effData[5];
			y = screen_y + effData[6];
		} else if (effData[11] == 3) {
			clipX = 0;
			clipY = 20;
			clipW = 640;
			clipH = 324;

			if ((byte) effData[7] == 2) {
				x = effData[5] + screen_x + 640 + tempX;
			} else {
				x = effData[5] + screen_x + 0 + tempX;
			}
			y = effData[6] + screen_y + tempY;
		}
		// Type 0 always draws unmirrored (state 1). Type 1 mirrors when effData[7] is 2. Any other
		// type draws nothing.
		switch (type) {
			case 0:
				drawOneFrame(image, Actor.resoure[type_].framepicData[frameId], x, y, 0,
						Actor.resoure[type_].moduleData, (byte) 1, tempX, tempY,
						type_, clipX, clipY, clipW, clipH);
				break;
			case 1:
				drawOneFrame(image, Actor.resoure[type_].framepicData[frameId], x, y, 1,
						Actor.resoure[type_].moduleData, (byte) effData[7], tempX, tempY,
						type_, clipX, clipY, clipW, clipH);
				break;
		}
	}

	/**
	 * Each data row is {module index, x offset, y offset, transform}. Coordinates are measured
	 * upward from the bottom of the clip rectangle.
	 */
	public void drawOneFrame(Image[] img, short[][] data, int x, int y,
			int type, short[][] moduleData, byte state, int screen_x,
			int screen_y, int typeIndex, int rectX, int rectY, int rectW,
			int rectH) {
		if (GameLogic.gameState[0] == 27){
			rectH = 300;
		}

		g.setClip(rectX, rectY, rectW, rectH);
		for (int j = 0; j < data.length; j++) {
			int transForm;
			// A mirrored frame maps each part's transform through XUtils.leftTrans.
			if (state == 2) {
				transForm = XUtils.leftTrans[data[j][3]];
			} else {
				transForm = data[j][3];
			}



			int imgW;
			int imgH;
			// Transforms 0, 2, 4 and 6 keep the module's width and height, and the other
			// transforms swap them.
			if (transForm == 0 || transForm == 2 || transForm == 4
					|| transForm == 6) {
				imgW = moduleData[data[j][0]][3];
				imgH = moduleData[data[j][0]][4];

			} else {
				imgW = moduleData[data[j][0]][4];
				imgH = moduleData[data[j][0]][3];

			}
			int imgX ;
			if (state == 2) {
				// Mirroring reflects the part about x. For example, with offset 10, width 30 and x
				// 100, the part goes to 60 instead of 110.
				imgX = -((data[j][1] + imgW)) + x - screen_x + rectX;
			} else {
				imgX = (data[j][1]) + x - screen_x + rectX;
			}
			// This flips y. For example, with rectY 20, rectH 324 and y - offset - screen_y = 100,
			// imgY is 244.
			int imgY = rectH - ((y - data[j][2] - screen_y)) + rectY;
			// Parts entirely outside the clip are skipped. Anchor 20 is TOP|LEFT.
			if (XUtils.collision(imgX, imgY, imgW, imgH, rectX,
					rectY, rectW, rectH)) {
				
				XUtils.drawRegionImage(
						g,
						img[gL.picIndex[typeIndex][moduleData[data[j][0]][0]]],
						imgX, imgY, 20, transForm,
						moduleData[data[j][0]][1], moduleData[data[j][0]][2],
						moduleData[data[j][0]][3], moduleData[data[j][0]][4]);
			}

		}
	}

	// ----------------------------画图块-------------------------------------
	public void drawBackground(short[] bkgroundData, Image[] img, int screen_x,
			int screen_y, short[][] moduleData, Graphics G, int paintX,
			int paintY, int paintW, int paintH) {
		// bkgroundData holds triples {column, row, packed tile}, so its length must be a multiple
		// of 3.
		if (bkgroundData.length == 0) {
			return;
		}
		// The given Graphics is used when present, and the static g otherwise.
		Graphics tempG = null;
		if (G == null) {
			tempG = g;
		} else {
			tempG = G;
		}
		tempG.setClip(paintX, paintY, paintW, paintH);
		for (int i = 0; i < bkgroundData.length; i = i + 3) {
			// A negative packed value marks an empty cell.
			if (bkgroundData[i + 2] >= 0) {

				// 高位为图块编号, 低3位为翻转方式
				int bkdata_id = bkgroundData[i + 2] >> 3;
				// For example, a packed value of 43 gives tile 5 with transform 3.
				int transForm = bkgroundData[i + 2] & 7;
				int imgW;
				int imgH;
				if (transForm == 0 || transForm == 2 || transForm == 4
						|| transForm == 6) {
					imgW = moduleData[bkdata_id][3];
					imgH = moduleData[bkdata_id][4];

				} else {
					imgW = moduleData[bkdata_id][4];
					imgH = moduleData[bkdata_id][3];

				}
				// Cells lie on a 20-pixel grid. Rows count upward, so the tile's bottom edge sits
				// row*20 above the bottom of the paint area.
				int imgX = bkgroundData[i] * 20 - screen_x + paintX;
				int imgY = paintH - (bkgroundData[i + 1] * 20 - screen_y + imgH) + paintY;
				if (XUtils.collision(imgX, imgY, imgW, imgH, paintX, paintY, paintW, paintH)) {
					XUtils.drawRegionImage(tempG, img[moduleData[bkdata_id][0]],
							imgX, imgY, 20,
							XUtils.tempTrans[transForm], moduleData[bkdata_id][1],
							moduleData[bkdata_id][2], moduleData[bkdata_id][3],
							moduleData[bkdata_id][4]);
				}

			}
		}

	}
}
