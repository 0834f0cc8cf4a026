package com.fendelix;

import com.android.Util.AndroidUtil;
import com.nokia.mid.ui.FullCanvas;
import com.fendelix.game.GameCons;
import com.fendelix.game.PhyCons;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends FullCanvas implements GameCons, PhyCons, Runnable {

	public static int[][] keyArr;
	public int confireKey;

	public int keyPressedX, keyPressedY;
	public int[][][] touchData;
	public int[][] touchData_run;
	public int[][] touchData_run_temp;

	public int[][] touchData_another;
	public boolean isKeyPressed;
	int flashount;
	public static int limitControl = 240;
	public int keyCode;
	public int buttonIndex; // 当前选定的button

	public int MenuNoteIndex;// 附加消息的INDEX
	static Graphics g;

	public int pdX, pdY;// 点击的初始坐标
	public int pdKeyCode;// 拖动时模拟的按键

	public static int releasedIndex;
	public static boolean isShowTouchKey;// 是否显示触摸按钮
	public static boolean isNewGameShow;

	public GameLogic gL;
	public static int[] pressedPosition;
	public static int[][] imgTouchPosition;
	public static int[] directionPosition;
	public static double radius;
	public int currTouchIndex;

	protected void pointerPressed(int x, int y) {

		isKeyPressed = true;
		pressedPosition[0] = x;
		pressedPosition[1] = y;
		pdX = x;
		pdY = y;
		if (GameLogic.gameState[0] == 7 && GameLogic.menuState[0] == 0
				&& gL.shortData[44] == 0) {
			
			if(GameLogic.controlTouchType == 0 && x < limitControl){
				// The run rectangles are rebuilt from touchData_run_temp on every press, so
				// repeated presses never add up. Each rectangle keeps its offset from the anchor
				// (100,260) and is moved to the finger. For example, a stored corner at (80,240)
				// pressed at (150,200) becomes (130,180).
				touchData_run[0][0] = (getMartketTouchData_run(touchData_run_temp[0])[0] + x);
				touchData_run[0][1] = (getMartketTouchData_run(touchData_run_temp[0])[1] + y);
				touchData_run[1][0] = (getMartketTouchData_run(touchData_run_temp[1])[0] + x);
				touchData_run[1][1] = (getMartketTouchData_run(touchData_run_temp[1])[1] + y);
				touchData_run[2][0] = (getMartketTouchData_run(touchData_run_temp[2])[0] + x); 
				touchData_run[2][1] = (getMartketTouchData_run(touchData_run_temp[2])[1] + y);
				touchData_run[3][0] = (getMartketTouchData_run(touchData_run_temp[3])[0] + x);
				touchData_run[3][1] = (getMartketTouchData_run(touchData_run_temp[3])[1] + y); 
			}
			
			pointerMyselfCheck2(x, y, touchData_run);
		} else {
			pointerMyselfCheck(x, y, touchData_another);
		}

		myPointerPressed(x, y);
	}
	

	/**
	 * Returns the offset of a rectangle's first two values from the fixed anchor {100,260}. The
	 * array passed in is left unchanged.
	 */
	public int[] getMartketTouchData_run(int[] touchData_run){
		int[] temp = new int[2];
		
		int[] imgTouch = {100,260};
		
		temp[0] = touchData_run[0] - imgTouch[0];
		temp[1] = touchData_run[1] - imgTouch[1];
		
		
		
		return temp;
	}

	protected void pointerMyselfCheck2(int x, int y, int[][] touchData) {

		for (int i = 0; i < touchData.length; i++) {
			if (gL.isInRect(x, y, gL.getCoords(touchData[i][0],
					touchData[i][1] + touchData[i][3], touchData[i][2],
					touchData[i][3]))) {
				// Touches left of x 320 fill slot 0 and the rest fill slot 1. Every matching
				// rectangle is pressed, and a later match overwrites the slot.
				if (x < 320) {
					keyArr[0][0] = i;
					keyPressed(touchData[i][4]);
				} else {
					keyArr[1][0] = i;
					keyPressed(touchData[i][4]);

				}
				// 手指引导
				if (gL.effFingerIndex == 4) {
					gL.isDrawFinger = false;
					gL.effFingerIndex = -1;
				}

				isNewGameShow = false;

			}
		}
	}

	protected void pointerMyselfCheck(int x, int y, int[][] touchData) {
		for (int i = 0; i < touchData.length; i++) {
			if (gL.isInRect(x, y, gL.getCoords(touchData[i][0],
					touchData[i][1] + touchData[i][3], touchData[i][2],
					touchData[i][3]))) {
				keyPressed(touchData[i][4]);
			}
		}
	}

	protected void pointerReleased(int x, int y) {
		isKeyPressed = false;
		if (GameLogic.gameState[0] == 7 && GameLogic.menuState[0] == 0
				&& gL.shortData[44] == 0) {

			pointerReleasedMyselfRelease2(x, y, touchData_run);
		} else {
			pointerReleasedMyselfRelease(x, y, touchData_another);
		}
		myPointerReleased(x, y);

		// Releasing the pointer while checking the map returns to state 7, menu 0, and unpauses
		// the game.
		if (gL.isCheckMap) {
			gL.isCheckMap = false;
			GameLogic.setCommanState(GameLogic.gameState, 7);
			GameLogic.setCommanState(GameLogic.menuState, 0);
			gL.gamePause = false;
		}
	}

	public void pointerReleasedMyselfRelease2(int x, int y, int[][] touchData) {

		// A releasedIndex of -1 releases every run key and empties both slots. Otherwise only the
		// key held in that slot is released. releasedIndex goes back to -1 only when that slot
		// held a key.
		if (releasedIndex == -1) {
			for (int i = 0; i < touchData.length; i++) {
				keyReleased(touchData[i][4]);
			}
			// In keyArr, -1 in column 0 marks an empty slot.
			keyArr = new int[2][3];
			keyArr[0][0] = -1;
			keyArr[1][0] = -1;
		} else {
			if (keyArr[releasedIndex][0] >= 0) {
				keyReleased(touchData[keyArr[releasedIndex][0]][4]);
				keyArr[releasedIndex] = new int[3];
				keyArr[releasedIndex][0] = -1;
				releasedIndex = -1;
			}
		}

	}

	protected void pointerReleasedMyselfRelease(int x, int y, int[][] touchData) {

		for (int i = 0; i < touchData.length; i++) {
			keyReleased(touchData[i][4]);
		}

		keyArr[0][0] = -1;
		keyArr[1][0] = -1;
	}

	public void myPointerReleased(int x, int y) {
		int i;
		// Releases every key of the current touch set, as well as the dragged and plain key codes.
		// It then stores the sentinels -200 and -100 and returns to set 0.
		for (i = 0; i < touchData[currTouchIndex].length; i++) {
			keyReleased(touchData[currTouchIndex][i][4]);
		}
		keyReleased(keyCode);
		currTouchIndex = 0;
		keyCode = -200;
		keyReleased(pdKeyCode);
		pdKeyCode = -100;
		releasedTouchSpot(x, y);
	}

	public void myPointerPressed(int x, int y) {
		int i;
		keyPressedX = x;
		keyPressedY = y;

		getTouchIndex();

		for (i = 0; i < touchData[currTouchIndex].length; i++) {
			if (gL.isInRect(x, y, gL.getCoords(touchData[currTouchIndex][i][0],
					touchData[currTouchIndex][i][1]
							+ touchData[currTouchIndex][i][3],
					touchData[currTouchIndex][i][2],
					touchData[currTouchIndex][i][3]))) {

				keyPressed(touchData[currTouchIndex][i][4]);
			}

		}
		touchSpot(x, y);
	}

	private void getTouchIndex() {

		if (GameLogic.gameState[0] == 4
				&& GameLogic.menuState[0] == 1) {
			currTouchIndex = 5;
		} else if (GameLogic.gameState[0] == 4
				&& GameLogic.menuState[0] == 3
				&& gL.menuType == 0) {
			currTouchIndex = 6;
		} else if (GameLogic.gameState[0] == 4
				&& GameLogic.menuState[0] == 3
				&& gL.menuType == 1) {
			currTouchIndex = 4;
		} else if (GameLogic.gameState[0] == 4
				&& GameLogic.menuState[0] == 4) {
			currTouchIndex = 7;
		} else if (GameLogic.gameState[0] == 4
				&& GameLogic.menuState[0] == 11) {
			// A menuTable outside 1 to 5 leaves currTouchIndex as it was.
			switch (gL.menuTable) {
			case 1:
				currTouchIndex = 17;
				break;
			case 2:
			case 3:
			case 4:
				currTouchIndex = 18;
				break;
			case 5:
				currTouchIndex = 23;
				break;
			}
		} else if (GameLogic.gameState[0] == 7
				&& GameLogic.menuState[0] == 2) {
			currTouchIndex = 9;
		} else if (GameLogic.gameState[0] == 7
				&& GameLogic.menuState[0] == 13) {
			currTouchIndex = 1;
		} else if (gL.eventData[gL.eventId[0]][1] != 9
				&& gL.shortData[44] == 1) {
			currTouchIndex = 2;
		} else if (GameLogic.gameState[0] == 7
				&& GameLogic.menuState[0] == 32) {
			currTouchIndex = 24;
		} else if (GameLogic.gameState[0] == 7
				&& (GameLogic.menuState[0] == 23
						|| GameLogic.menuState[0] == 24
						|| GameLogic.menuState[0] == 25
						|| GameLogic.menuState[0] == 31 || GameLogic.menuState[0] == 33)) {
			currTouchIndex = 2;

		} else if (GameLogic.gameState[0] == 4
				&& GameLogic.menuState[0] == 28 && gL.menuLevel[gL.menuTable] == 0) {
			currTouchIndex = 11;
		} else if (GameLogic.gameState[0] == 4
				&& GameLogic.menuState[0] == 28 && gL.menuLevel[gL.menuTable] == 1) {
			currTouchIndex = 15;
		} else if (GameLogic.gameState[0] == 4
				&& GameLogic.menuState[0] == 12
				&& gL.menuLevel[gL.menuTable] == 1) {
			currTouchIndex = 12;
		} else if (GameLogic.gameState[0] == 4
				&& GameLogic.menuState[0] == 12
				&& gL.menuLevel[gL.menuTable] == 0) {
			currTouchIndex = 8;
		} else if (GameLogic.gameState[0] == 4
				&& GameLogic.menuState[0] == 40) {
			currTouchIndex = 13;
		} else if (GameLogic.gameState[0] == 4
				&& GameLogic.menuState[0] == 41) {
			currTouchIndex = 14;
		} else if (GameLogic.gameState[0] == 4
				&& GameLogic.menuState[0] == 6) {
			currTouchIndex = 16;
		} else if (GameLogic.gameState[0] == 4
				&& GameLogic.menuState[0] == 44) {
			currTouchIndex = 19;

		} else if (GameLogic.gameState[0] == 7
				&& GameLogic.menuState[0] == 46 && gL.isEveryday) {
			currTouchIndex = 22;
		} else if (GameLogic.gameState[0] == 4
				&& GameLogic.menuState[0] == 35) {
			currTouchIndex = 20;
		} else if (GameLogic.gameState[0] == 7
				&& GameLogic.menuState[0] == 14) {
			currTouchIndex = 2;
		}

	}

	protected void pointerDragged(int x, int y) {

		// The && parts bind before ||, so this returns for the listed state 7 menus and the listed
		// state 4 menus. No key is synthesized from drags on those screens.
		if (GameLogic.gameState[0] == 7
				&& (GameLogic.menuState[0] == 23
						|| GameLogic.menuState[0] == 24
						|| GameLogic.menuState[0] == 25
						|| GameLogic.menuState[0] == 31
						|| GameLogic.menuState[0] == 32 || GameLogic.menuState[0] == 33)
				|| GameLogic.gameState[0] == 4
				&& (GameLogic.menuState[0] == 3
						|| GameLogic.menuState[0] == 40 || GameLogic.menuState[0] == 45)) {
			return;
		}

		// While shortData[44] is 1 and the event type is 7 or below or 10 or above, any drag
		// presses key 53.
		if (gL.shortData[44] == 1
				&& (gL.eventData[gL.eventId[0]][1]
						<= 7 || gL.eventData[gL.eventId[0]][1] >= 10)) {
			keyPressed(53);
		} else if (GameLogic.gameState[0] == 7
				&& GameLogic.menuState[0] == 0
				&& gL.shortData[44] == 0
		) {
			pointerActionMove(x, y);
		}

		// 模拟键盘方向键
		else if ((GameLogic.gameState[0] == 4 || GameLogic.menuState[0] == 2)
				&& y <= 300 && x >= 100 && (this.pdX != 0 || this.pdY != 0)) {

			int disx = (x - pdX);
			int disy = (y - pdY);
			int absDisx = Math.abs(disx);
			int absDisy = Math.abs(disy);

			// The direction is taken from the last drag sample, not from the press point.
			pdX = x;
			pdY = y;

			// A move needs 10 px on one axis and under 10 px on the other. Diagonal or short moves
			// leave pdKeyCode unchanged, so the previous code is pressed again.
			if (absDisx >= 10 && absDisy >= 0 && absDisy < 10) {

				if (disx < 0) {
					this.pdKeyCode = -3;

				} else if (disx > 0) {
					this.pdKeyCode = -4;

				}

			} else if (absDisy >= 10 && absDisx >= 0 && absDisx < 10) {

				if (disy < 0) {
					this.pdKeyCode = -1;

				} else if (disy > 0) {
					this.pdKeyCode = -2;
				}
			}
			gL.resetKeyState();
			keyPressed(this.pdKeyCode);

		}
	}

	public void touchSpot(int x, int y) {
		buttonIndex = -1;

		if (GameLogic.gameState[0] == 7
				&& GameLogic.menuState[0] == 2) {
			buttonIndex = getSelectIndex(277, 95, 90, 30, x, y, 7, 1);
			setCurrcursor(1, buttonIndex, 0);
		} else if (GameLogic.gameState[0] == 4
				&& GameLogic.menuState[0] == 11) {
			buttonIndex = getSelectIndex(530, 40, 110, 45, x, y, 6, 1);
			setCurrcursor(2, buttonIndex, 2);
			// The return value is not kept. Only the call is made.
			getSelectIndex(218, 2, 70, 40, x, y, 1, 3);
		} else if (GameLogic.gameState[0] == 4
				&& GameLogic.menuState[0] == 12) {
			buttonIndex = getSelectIndex(530, 60, 110, 90, x, y, 2, 1);
			setCurrcursor(2, buttonIndex, 2);
		}

	}

	public void releasedTouchSpot(int x, int y) {
		confireKey = -100;

	}

	public int getSelectIndex(int startX, int startY, int width, int height,
			int x, int y, int row, int col) {
		int temp = -1;
		// Edges are excluded, so inside the box x is above startX and y is above startY, and each
		// index is the offset divided by the cell size. For example, with (530,40,110,45,6 rows,1
		// col), a touch at y 150 gives row 110/45 = 2. Outside the box the result is -1.
		if (x < (width * col + startX) && x > startX && y > startY
				&& y < (height * row + startY)) {

			int[] index = new int[2];
			if (x > startX) {
				index[0] = (x - startX) / width;
			} else if (x < startX) {
				index[0] = (startX - x) / width;
			}

			if (y < startY) {
				index[1] = (startY - y) / height;
			} else if (y > startY) {
				index[1] = (y - startY) / height;
			}

			if (row == 1) {
				temp = index[0];
			} else if (col == 1) {
				temp = index[1];
			} else if (index[0] == 0 && index[1] != 0) {
				temp = index[0] + index[1] * col;
			} else if (index[1] != 0 && index[0] != 0) {
				temp = index[0] + index[1] * col;
			} else if (index[0] == 0) {
				temp = index[1];
			} else if (index[1] == 0) {
				temp = index[0];
			}

		}
		return temp;
	}

	public void setCurrcursor(int type, int bottonIndex, int confireType) {

		if (bottonIndex != -1) {
			// confireType 0 always confirms. Type 1 confirms only when the touched button is
			// already the selected one, so a second tap confirms. Type 2 never confirms. The
			// confirm is sent before the selection below is updated.
			if (confireType == 0) {
				confireKey = -6;
				keyPressed(confireKey);
			} else if (confireType == 1
					&& gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0] == (byte) bottonIndex) {
				confireKey = -6;
				keyPressed(confireKey);
			}
			switch (type) {
			case 0:
				MenuNoteIndex = (byte) bottonIndex;
				break;
			case 1:
				gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0] = (byte) bottonIndex;
				break;
			case 2:
				gL.menuTable = (byte) bottonIndex;
				break;
			}

		}

	}

	public void setMusic() {
		int volumn = AndroidUtil.getCurrentMusic(0);
		// A return of -1 leaves the volume unchanged.
		if (volumn != -1) {
			GameLogic.mc.setVolumn((byte) 1,
					volumn);
		}

	}

	public void changeShowTouchState() {
		// While isNewGameShow is set, the visibility stays as it is. Otherwise keys show while
		// either slot holds a key or a pointer is down.
		if (!isNewGameShow) {

			if (keyArr[0][0] == -1 && keyArr[1][0] == -1) {
				if (isShowTouchKey) {
					// if no press
					isShowTouchKey = false;
				}

			} else if (!isShowTouchKey) {

				isShowTouchKey = true;
			}

			if (!isShowTouchKey && isKeyPressed) {
				isShowTouchKey = true;

			}
		}

	}

	public void drawTouchImage() {

		if (gL.weaponData[gL.player.weaponIndex][9] != -1
				|| gL.weaponQuality[gL.player.weaponType][0] != -1) {
			g.drawImage(gL.imgTouch[0], imgTouchPosition[0][0],
					imgTouchPosition[0][1], Graphics.HCENTER | Graphics.VCENTER);

		}
		if (isShowTouchKey) {

			// Slot 0 values 0 to 3 are the four run rectangles. For these, the pressed stick and
			// the knob at directionPosition are drawn.
			if (keyArr[0][0] == 0 || keyArr[0][0] == 1 || keyArr[0][0] == 2
					|| keyArr[0][0] == 3) {

				g.drawImage(gL.imgTouch[8], imgTouchPosition[1][0],
						imgTouchPosition[1][1], Graphics.HCENTER
								| Graphics.VCENTER);
				g.drawImage(gL.imgTouch[5], directionPosition[0],
						directionPosition[1], Graphics.HCENTER
								| Graphics.VCENTER);

			} else {
				g.drawImage(gL.imgTouch[1], imgTouchPosition[1][0],
						imgTouchPosition[1][1], Graphics.HCENTER
								| Graphics.VCENTER);
				g.drawImage(gL.imgTouch[2], imgTouchPosition[1][0],
						imgTouchPosition[1][1], Graphics.HCENTER
								| Graphics.VCENTER);
			}
			if (keyArr[1][0] == 4) {
				g.drawImage(gL.imgTouch[6], imgTouchPosition[2][0],
						imgTouchPosition[2][1], Graphics.HCENTER
								| Graphics.VCENTER);
			} else {
				g.drawImage(gL.imgTouch[3], imgTouchPosition[2][0],
						imgTouchPosition[2][1], Graphics.HCENTER
								| Graphics.VCENTER);
			}
			if (keyArr[1][0] == 5) {
				g.drawImage(gL.imgTouch[7], imgTouchPosition[3][0],
						imgTouchPosition[3][1], Graphics.HCENTER
								| Graphics.VCENTER);
			} else {
				g.drawImage(gL.imgTouch[4], imgTouchPosition[3][0],
						imgTouchPosition[3][1], Graphics.HCENTER
								| Graphics.VCENTER);
			}

		}
		// 闪烁
		if ((gL.isJipinInArea || gL.isBizInArea || gL.isFumoInArea || gL.shortData[129] == 1)
				&& !(keyArr[1][0] == 5)) {
			// flashount runs through 0 to 7, so the highlight shows for 4 frames and then the
			// normal image for 4 frames. It only advances while slot 1 is not pressing button 5.
			if (flashount <= 3) {
				g.drawImage(gL.imgTouch[7], imgTouchPosition[3][0],
						imgTouchPosition[3][1], Graphics.HCENTER
								| Graphics.VCENTER);
			} else {
				g.drawImage(gL.imgTouch[4], imgTouchPosition[3][0],
						imgTouchPosition[3][1], Graphics.HCENTER
								| Graphics.VCENTER);
			}
			flashount++;
			if (flashount == 8) {
				flashount = 0;
			}
		}

	}

	public static void getDirectionPosition(int x, int y) {
		if (GameLogic.gameState[0] == 7
				&& (GameLogic.menuState[0] == 0)) {
			
			// Uses the same test as pointerPressed, so the stick image is centred where that press
			// moved the run rectangles.
			if(GameLogic.controlTouchType == 0 && pressedPosition[0] < limitControl){
	
				imgTouchPosition[1][0] = pressedPosition[0];
				imgTouchPosition[1][1] = pressedPosition[1];
			}

			double[] temp = new double[2];

			// The inside test is a square, so a point within radius on each axis is used as is,
			// even near the corners. Only points outside the square are pulled back onto the
			// circle.
			if (Math.abs(x - imgTouchPosition[1][0]) < radius
					&& Math.abs(y - imgTouchPosition[1][1]) < radius) {
				
				temp[0] = x;
				temp[1] = y;
			} else {
				// For example, with radius 50, centre (100,260) and touch (200,260), dis is 100
				// and the knob is drawn at (150,260).
				double dis = Math.hypot(Math.abs(x - imgTouchPosition[1][0]),
						Math.abs(y - imgTouchPosition[1][1]));
				double tempX = (double) ((x - imgTouchPosition[1][0]) * radius)
						/ dis;
				double tempY = (double) ((y - imgTouchPosition[1][1]) * radius)
						/ dis;
				temp[0] = imgTouchPosition[1][0] + tempX;
				temp[1] = imgTouchPosition[1][1] + tempY;
			}
			directionPosition[0] = (int) temp[0];
			directionPosition[1] = (int) temp[1];
		}

	}

	/**
	 * 拖动
	 */
	public void pointerActionMove(int x, int y) {

		int disx = (x - pdX);
		int disy = (y - pdY);
		int absDisx = Math.abs(disx);
		int absDisy = Math.abs(disy);

		// The 5 px threshold is measured from the press point. pdX and pdY are not updated here.
		if (absDisx >= 5 || absDisy >= 5) {

			for (int i = 0; i < touchData_run.length; i++) {
				if (gL
						.isInRect(
								x,
								y,
								gL
										.getCoords(
												touchData_run[i][0],
												touchData_run[i][1]
														+ touchData_run[i][3],
												touchData_run[i][2],
												touchData_run[i][3]))) {

					// Only the slot on this side is released before the new index is recorded. The
					// key held under the other finger stays pressed.
					if (x < limitControl) {
						releasedIndex = 0;
						pointerReleasedMyselfRelease2(x, y, touchData_run);

						keyArr[0][0] = i;
					} else {

						releasedIndex = 1;
						pointerReleasedMyselfRelease2(x, y, touchData_run);
						keyArr[1][0] = i;

					}

					keyPressed(touchData_run[i][4]);

				}
			}
		}
	}

	public void drawMyExit() {
		g.drawImage(gL.imgDay[1], 128, 87, Graphics.TOP | Graphics.LEFT);
		g.drawImage(gL.imgDay[2], 258, 87, Graphics.TOP | Graphics.LEFT);
		g.drawImage(gL.imgDay[3], 388, 87, Graphics.TOP | Graphics.LEFT);
	}

	public void drawEveryday() {

		// The full 640x360 clip is restored because other draws may have narrowed it.
		g.setClip(0, 0, 640, 360);

		g.drawImage(gL.imgDay[1], 128, 87, Graphics.TOP | Graphics.LEFT);
		g.drawImage(gL.imgDay[2], 258, 87, Graphics.TOP | Graphics.LEFT);
		g.drawImage(gL.imgDay[3], 388, 87, Graphics.TOP | Graphics.LEFT);
		g.drawImage(gL.imgDay[0], 158, 216, Graphics.TOP | Graphics.LEFT);
		g.drawImage(gL.imgDay[4], 128, 250, Graphics.TOP | Graphics.LEFT);
		g.drawImage(gL.imgDay[5], 248, 278, Graphics.TOP | Graphics.LEFT);

		// The stamp imgDay[6] covers the two days other than everydayCount. Other counts draw
		// none.
		if (gL.everydayCount == 1) {
			g.drawImage(gL.imgDay[6], 258, 87, Graphics.TOP
					| Graphics.LEFT);
			g.drawImage(gL.imgDay[6], 388, 87, Graphics.TOP
					| Graphics.LEFT);
		} else if (gL.everydayCount == 2) {
			g.drawImage(gL.imgDay[6], 128, 87, Graphics.TOP
					| Graphics.LEFT);
			g.drawImage(gL.imgDay[6], 388, 87, Graphics.TOP
					| Graphics.LEFT);
		} else if (gL.everydayCount == 3) {
			g.drawImage(gL.imgDay[6], 128, 87, Graphics.TOP
					| Graphics.LEFT);
			g.drawImage(gL.imgDay[6], 258, 87, Graphics.TOP
					| Graphics.LEFT);
		}
	}

	public void drawQQ(Image[] imgTj) {

		for (int i = 0; i < imgTj.length; i++) {
			g.drawImage(imgTj[i], 250 + i * 70, 25, Graphics.HCENTER
					| Graphics.VCENTER);
		}

	}
}
