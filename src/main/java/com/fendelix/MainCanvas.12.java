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
 *主画布类
 */
public class MainCanvas extends FullCanvas implements GameCons,PhyCons,Runnable
{
	static Graphics g;
	public Font []fonts=XUtils.fonts;
	public GameLogic gL;
	int [] temptime={0,0,0};
	int [] workStringW;
	int fontH;

	/**
	 * 绘制武器强化界面
	 */
	public void drawMenuWeaponEnhance(Image img[], byte[][] weaponData, int[] weaponExp, byte[]enhanceOrder, Origin effect, short[][] weaponEnhance, byte menuLevel, byte menuType, byte[][] buttonState, Player player,String[][] allString){
		int jiaotou_x=5;
		int jiantou_y=62;
		int enhance_level1_string_y=60;
		int enhance_level1_font_h=26;
		int enhance_level1_font_w=30;
		int enhance_level1_weapon_ico_x=160;
		int fumo_shang_x=340;
		int enhance_level1_weapon_name_center=294;
		int enhance_level1_weapon_att_x=400;
		int enhance_level1_fumo_x=250;
		int enhance_level1_fumo_y=160;
		int enhance_level1_fumo_string_x=282;
		int enhance_level1_fumo_string_y=162;
		int enhance_level1_xiaoguo_string_x=133;
		int center=310;
		int enhanceNum=3;
		int enhance_x=160;
		int enhance_y=81;
		int font_h=30;
		int enhance_string_center=303;
		int enhance_string_y=83;
		int enhance_get_x=410;
		int scrollbar_x=500;
		int scrollbar_y=75;
		int enhance_xiaoguo_y=210;
		int enhance_tiaojian_x=120;
		int enhance_xiaoguo_font_h=26;
		int three_shoot_string_y_2=126;
		int five_shoot_string_y_4=100;
		int three_shoot_string_y_1=140;
		int x_pianyi=100;
		// With fewer than three enhancements, only two rows are drawn. The list loop indexes
		// enhanceOrder from the scroll position plus the row, so rows must not pass the end of the
		// list.
		if(enhanceOrder.length<3){
			enhanceNum=2;
		}
		// Level 0, level 3 types 1 to 6, and level 2 type 1 keep the slot screen behind them. The
		// other level 1 to 3 states show the enhancement list. The dialog blocks at the end are
		// drawn after this, so they appear on top.
		if(menuLevel==0 || (menuLevel==3 && menuType>=1 && menuType<=6) || (menuLevel==2 && menuType==1)){
			drawOneFrame(img, Actor.resoure[29].framepicData[9],0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			// Recast weapons (flag 1) use frames 35+type. All others use 119+type.
			if(gL.weaponRecastFlag[weaponData[player.weaponIndex][1]]==1){
				drawOneFrame(img, Actor.resoure[29].framepicData[35+player.weaponType], 70, 400, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			}else{
				drawOneFrame(img, Actor.resoure[29].framepicData[119+player.weaponType], 70, 400, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			}
			gL.controlActorEffPaint(effect.effData[12], -jiaotou_x, -jiantou_y, 29);//箭头
			// The yellow bar moves up 26 pixels per slot. For slot 2 its y is 360-(2*26+80) = 228.
			drawOneFrame(img, Actor.resoure[29].framepicData[21],0, 360-(buttonState[0][1]*enhance_level1_font_h+80), 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);//黄色按钮
			drawOneFrame(img, Actor.resoure[29].framepicData[31], -100, 340, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			drawOneFrame(img, Actor.resoure[30].framepicData[gL.weaponIcoFrameOrder[player.weaponType]], enhance_level1_weapon_ico_x, 296, 1, Actor.resoure[30].moduleData, (byte)1, 0,0, 30, 0, 0, 640, 360);
			MainCanvas.this.drawStringX(allString[1][player.weaponType]+"+"+(player.weaponQualityType+1), enhance_level1_weapon_name_center, enhance_level1_string_y, Graphics.TOP|Graphics.HCENTER, g, fonts[0], getWeaponNameColor(player.weaponType), 0,0);
			MainCanvas.this.drawString(MyString.matchStr[17][0]+gL.getWeaponAttack(), enhance_level1_weapon_att_x, enhance_level1_string_y, 20, 0, fonts[0]);
			for(int i=0;i<3;i++){
				// Each weapon row stores three slots in pairs. Index 3+i*2 holds the slot state
				// (-1 or 0 means no enhancement, with a different caption), and 3+i*2+1 holds the
				// enhancement id.
				if(weaponData[player.weaponIndex][3+i*2]==-1){
					drawOneFrame(img, Actor.resoure[30].framepicData[72], fumo_shang_x+enhance_level1_font_w*i, 265, 1, Actor.resoure[30].moduleData, (byte)1, 0,0, 30, 0, 0, 640, 360);
					// The y is written as 360 minus the row offset, in the same form as the
					// full-screen frames drawn at 360. Slot 2 gives 360-(160+52) = 148.
					drawOneFrame(img, Actor.resoure[30].framepicData[72],enhance_level1_fumo_x , 360-(enhance_level1_fumo_y+enhance_level1_font_h*i), 1, Actor.resoure[30].moduleData, (byte)1, 0,0, 30, 0, 0, 640, 360);
					MainCanvas.this.drawString(MyString.matchStr[17][1],enhance_level1_fumo_string_x,enhance_level1_fumo_string_y+enhance_level1_font_h*i, 20, 0, fonts[0]);
				}else if(weaponData[player.weaponIndex][3+i*2]==0){
					drawOneFrame(img, Actor.resoure[30].framepicData[72], fumo_shang_x+enhance_level1_font_w*i, 265, 1, Actor.resoure[30].moduleData, (byte)1, 0,0, 30, 0, 0, 640, 360);
					drawOneFrame(img, Actor.resoure[30].framepicData[72],enhance_level1_fumo_x , 360-(enhance_level1_fumo_y+enhance_level1_font_h*i), 1, Actor.resoure[30].moduleData, (byte)1, 0,0, 30, 0, 0, 640, 360);
					MainCanvas.this.drawString(MyString.matchStr[17][2],enhance_level1_fumo_string_x,enhance_level1_fumo_string_y+enhance_level1_font_h*i, 20, 0, fonts[0]);
				}else{
					if(i==0){
						// The slot frames come in groups of three per colour, one frame for each
						// slot. For colour 2, slot 0 uses frame 28, slot 1 uses 29 and slot 2 uses
						// 30.
						drawOneFrame(img, Actor.resoure[29].framepicData[22+gL.getEnhanceColor(weaponData[player.weaponIndex][1+3+i*2])*3], -x_pianyi, 340, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
					}else if(i==1){
						drawOneFrame(img, Actor.resoure[29].framepicData[23+gL.getEnhanceColor(weaponData[player.weaponIndex][1+3+i*2])*3], -x_pianyi, 340, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
					}else if(i==2){
						drawOneFrame(img, Actor.resoure[29].framepicData[24+gL.getEnhanceColor(weaponData[player.weaponIndex][1+3+i*2])*3], -x_pianyi, 340, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
					}
					drawOneFrame(img, Actor.resoure[30].framepicData[gL.weaponEnhanceOrder[weaponData[player.weaponIndex][3+i*2+1]]], fumo_shang_x+enhance_level1_font_w*i, 265, 1, Actor.resoure[30].moduleData, (byte)1, 0,0, 30, 0, 0, 640, 360);
					drawOneFrame(img, Actor.resoure[30].framepicData[gL.weaponEnhanceOrder[weaponData[player.weaponIndex][3+i*2+1]]],enhance_level1_fumo_x , 360-(enhance_level1_fumo_y+enhance_level1_font_h*i), 1, Actor.resoure[30].moduleData, (byte)1, 0,0, 30, 0, 0, 640, 360);
					MainCanvas.this.drawStringX(allString[6][weaponData[player.weaponIndex][3+i*2+1]],enhance_level1_fumo_string_x,enhance_level1_fumo_string_y+enhance_level1_font_h*i-5, 20, g, fonts[0], getEnhanceColor(weaponData[player.weaponIndex][3+i*2+1]), 0,0);
				}
			}
			// The description scrolls only when the highlighted slot's state is 1. Its line is
			// id/5, so ids 10 to 14 all show allString[7][2].
			if(weaponData[player.weaponIndex][buttonState[0][1]*2+3]==1){
				setStringState(0,fonts[0]);
				drawWorkString(0,enhance_level1_xiaoguo_string_x, 268, 374, enhance_level1_font_h, enhance_level1_xiaoguo_string_x, allString[7][weaponData[player.weaponIndex][buttonState[0][1]*2+3+1]/5], 0);
				workStringW[0]+=2;
				// The scroll offset grows 2 pixels per frame and wraps once it passes text width +
				// 374, the clip width given above, so the text leaves the box fully before
				// restarting. For text 500 wide, that wrap happens at 874.
				if(workStringW[0]>=workStringW[1]+640-266){
					workStringW[0]=0;
				}
			}
			// -1 means no activated enhancement. Otherwise its frame is 45+type and its text is
			// allString[7][type+40].
			if(gL.activationEnhanceType!=-1){
				drawOneFrame(img, Actor.resoure[29].framepicData[45+gL.activationEnhanceType], -x_pianyi, 340, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
				drawWorkString(0,enhance_level1_xiaoguo_string_x, 294, 374, enhance_level1_font_h, enhance_level1_xiaoguo_string_x, allString[7][gL.activationEnhanceType+40], 0);
			}
			drawOneFrame(img, Actor.resoure[29].framepicData[117], 0, 350, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			// The prompt sits fontH+20 above the bottom edge, so it moves with the font height.
			MainCanvas.this.drawString(MyString.matchStr[17][3],320,360-fontH-20, Graphics.HCENTER|Graphics.TOP, 0, fonts[0]);
			drawOneFrame(img, Actor.resoure[29].framepicData[17],0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
		}else if (menuLevel==1 || menuLevel==2 || menuLevel==3){
			drawOneFrame(img, Actor.resoure[29].framepicData[9],0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			gL.controlActorEffPaint(effect.effData[0], 0, 0, 29);//箭头
			// The highlight moves 30 pixels per visible row, matching font_h in the list loop.
			drawOneFrame(img, Actor.resoure[29].framepicData[21],0, 360-buttonState[1][1]*font_h, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			for(int i=0;i<enhanceNum;i++){
				// buttonState[1][2] is the first visible entry and buttonState[1][1] the
				// highlighted row inside the window. The text below reads buttonState[1][0], so
				// the two point to the same entry only while [1][0] equals [1][2]+[1][1].
				drawOneFrame(img, Actor.resoure[30].framepicData[gL.weaponEnhanceOrder[enhanceOrder[buttonState[1][2]+i]]], enhance_x, 360-(enhance_y+font_h*i), 1, Actor.resoure[30].moduleData, (byte)1, 0,0, 30, 0, 0, 640, 360);
				if(i==buttonState[1][1]){
					// Enhancements that are not unlocked (flag other than 1) are drawn in grey
					// 0x3F3F3F instead of their own colour.
					MainCanvas.this.drawStringX(allString[6][enhanceOrder[buttonState[1][2]+i]],enhance_string_center,enhance_string_y+font_h*i-5, Graphics.TOP|Graphics.HCENTER, g, fonts[0], weaponEnhance[enhanceOrder[buttonState[1][2]+i]][0]==1?getEnhanceColor(enhanceOrder[buttonState[1][2]+i]):4144959, 0,0);
				}else{
					MainCanvas.this.drawString(allString[6][enhanceOrder[buttonState[1][2]+i]],enhance_string_center,enhance_string_y+font_h*i-5, Graphics.TOP|Graphics.HCENTER, weaponEnhance[enhanceOrder[buttonState[1][2]+i]][0]==1?getEnhanceColor(enhanceOrder[buttonState[1][2]+i]):4144959, fonts[0]);
					MainCanvas.this.drawStringX(allString[6][enhanceOrder[buttonState[1][2]+i]],enhance_string_center,enhance_string_y+font_h*i-5, Graphics.TOP|Graphics.HCENTER, g, fonts[0], weaponEnhance[enhanceOrder[buttonState[1][2]+i]][0]==1?getEnhanceColor(enhanceOrder[buttonState[1][2]+i]):4144959, 0,0);
				}
				// Shows one of two status words depending on the same unlock flag.
				drawString(weaponEnhance[enhanceOrder[buttonState[1][2]+i]][0]==1?MyString.matchStr[5][0]:MyString.matchStr[5][1], enhance_get_x, enhance_string_y+font_h*i-5, 20, 0, fonts[0]);
			}
			drawScrollBar(img, scrollbar_x, scrollbar_y, buttonState[1][0], enhanceOrder.length);
			MainCanvas.this.drawString(allString[0][enhanceOrder[buttonState[1][0]]],center,enhance_xiaoguo_y, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
			String completeState="";//未达成条件时候显示玩家达成条件的进度
			setStringState(0, fonts[0]);
			drawWorkString(0, enhance_tiaojian_x, 236, 400, enhance_xiaoguo_font_h, enhance_tiaojian_x, allString[7][enhanceOrder[buttonState[1][0]]/5], 0);
			workStringW[0]+=2;
			// This works the same as the slot description: 640-240 = 400 matches the 400-wide box
			// given in the call above. The list and slot screens share workStringW, so the offset
			// carries over between them.
			if(workStringW[0]>=workStringW[1]+640-240){
				workStringW[0]=0;
			}
			// The direct g.drawString calls below take their font and colour from this call. The
			// red set in the else branch only affects the locked case.
			setStringState(0, fonts[0]);
			// Unlocked entries show the price and the player's money. Locked ones show the
			// condition in red, followed by the progress line.
			if(weaponEnhance[enhanceOrder[buttonState[1][0]]][0]==1){
                g.drawString(MyString.matchStr[17][4] + gL.getWeaponEnhancePrice(gL.player.weaponLevel, getWeaponNameColor(gL.player.weaponType), enhanceOrder[buttonState[1][0]]), 180, 262, 20);
                g.drawString(MyString.matchStr[17][5] + gL.player.money[0], 180, 288, 20);
			}else{
				g.setColor(0XFF0000);
				g.drawString(MyString.matchStr[17][6], enhance_tiaojian_x, 262, 20);
					g.drawString(allString[9][enhanceOrder[buttonState[1][0]]], enhance_tiaojian_x, 288, 20);
				// Cases 5, 15, 25 and 30 have no progress value, so completeState stays empty and
				// a blank line is drawn. Only temptime[1] and temptime[2] (minutes and seconds)
				// are shown, except in the game-time case.
				switch (enhanceOrder[buttonState[1][0]]) {
				case 38:
					completeState=MyString.matchStr[17][23];
					break;
				case 39:
					completeState=MyString.matchStr[17][24]+gL.infinityCloisterFightTimer[1]+MyString.matchStr[17][25];
					break;
				case 1:case 2:case 3:
					completeState=MyString.matchStr[17][7]+player.attack[1];
					break;
				case 4:
					completeState=MyString.matchStr[17][8]+gL.rattrapFrenzyKiller[1];
					break;
				case 5:
					break;
				case 6:case 7:case 8:
					completeState=MyString.matchStr[17][9]+gL.MagicKillEnemyNum[0];
					break;
				case 9:
					getResultTime(gL.shortRmsData[8], temptime);
					completeState=MyString.matchStr[17][21]+changeTime(temptime[1])+":"+changeTime(temptime[2]);
					break;
				case 10:case 11:case 12:
					completeState=MyString.matchStr[17][10]+gL.NearDeathKillEnemyNum[0];
					break;
				case 13:
					getResultTime(gL.shortRmsData[7], temptime);
					completeState=MyString.matchStr[17][21]+changeTime(temptime[1])+":"+changeTime(temptime[2]);
					break;
				case 14:
					completeState=MyString.matchStr[17][11]+gL.tatePowerAttackTimer[1];
					break;
				case 15:
					break;
				case 16:case 17:case 18:
					completeState=MyString.matchStr[17][12]+gL.getMissionOpened()+"%";
					break;
				case 19:
					completeState=MyString.matchStr[17][13]+gL.ghostSpeedTime[1]+MyString.matchStr[17][14];
					break;
				case 20:case 21:case 22:
					completeState=MyString.matchStr[17][15]+gL.getActivationEnhanceOpened();
					break;
				case 23:
					getResultTime(gL.shortRmsData[6], temptime);
					completeState=MyString.matchStr[17][21]+changeTime(temptime[1])+":"+changeTime(temptime[2]);
					break;
				case 24:
					completeState=MyString.matchStr[17][16]+gL.ghostInterlink[1]+MyString.matchStr[17][17];
					break;
				case 25:
					break;
				case 26:case 27:case 28:
					completeState=MyString.matchStr[17][18]+player.level[0];
					break;
				case 29:
					completeState=MyString.matchStr[17][19]+gL.perfectionLeastDamage[1]+MyString.matchStr[17][20];
					break;
				case 30:
					break;
				case 31:case 32:case 33:
					// Hours come straight from gameTime[0]. Minutes and seconds are derived from
					// gameTime[1].
					getResultTime(gL.gameTime[1], temptime);
					completeState=MyString.matchStr[17][21] + changeTime(gL.gameTime[0]) + ":" + changeTime(temptime[1]) + ":" + changeTime(temptime[2]);
					break;
				case 34:
					getResultTime(gL.shortRmsData[9], temptime);
					completeState=MyString.matchStr[17][21]+changeTime(temptime[1])+":"+changeTime(temptime[2]);
					break;
				case 35:case 36:case 37:
					completeState=MyString.matchStr[17][22]+player.money[0];
					break;
				}
				g.drawString(completeState, enhance_tiaojian_x, 314, 20);
			}
		}
		if(menuLevel==1 && menuType==1){
			drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			MainCanvas.this.drawString(MyString.matchStr[17][26],center,three_shoot_string_y_2, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
			MainCanvas.this.drawString(MyString.matchStr[17][27],center,156, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
			drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
		}else if (menuLevel==2) {
			drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			if(menuType==0){
				drawOneFrame(img, Actor.resoure[29].framepicData[11], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
				MainCanvas.this.drawString("\u60a8\u5bf9\u5f53\u524d\u6b66\u5668\u9644\u52a0\u4e86:",center,five_shoot_string_y_4, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
				// The name and effect lines are spaced 24 pixels apart below the first line at
				// 100.
				MainCanvas.this.drawString(allString[6][enhanceOrder[buttonState[1][0]]],center,100+24, Graphics.TOP|Graphics.HCENTER, 0xffffff, fonts[0]);
				MainCanvas.this.drawString(allString[0][enhanceOrder[buttonState[1][0]]],center,100+48, Graphics.TOP|Graphics.HCENTER, 0xffffff, fonts[0]);
                MainCanvas.this.drawString(MyString.matchStr[17][29] + gL.getWeaponEnhancePrice(gL.player.weaponLevel, getWeaponNameColor(player.weaponType), enhanceOrder[buttonState[1][0]]) + "\uff1f", center, 172, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
			}else if(menuType==1) {
				drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
				MainCanvas.this.drawString(MyString.matchStr[17][30],center,three_shoot_string_y_2, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
				MainCanvas.this.drawString(MyString.matchStr[17][31],center,156, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
			}
			drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			// Only the level 2 confirmation dialogs add frame 75 over the common dialog frame.
			drawOneFrame(img, Actor.resoure[29].framepicData[75], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
		}else if(menuLevel==3){
			drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			if(menuType==0) {
				MainCanvas.this.drawString(MyString.matchStr[17][32],center,three_shoot_string_y_1, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
			}else if(menuType==1){
				MainCanvas.this.drawString(MyString.matchStr[17][33],center,three_shoot_string_y_1, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
				drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			}else if(menuType==2) {
				MainCanvas.this.drawString(MyString.matchStr[17][34],center,three_shoot_string_y_1, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
			}else if(menuType==3){
				MainCanvas.this.drawString(MyString.matchStr[17][35] ,center,120, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
				MainCanvas.this.drawString(MyString.matchStr[17][36],center,three_shoot_string_y_1, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
				MainCanvas.this.drawString(MyString.matchStr[17][37],center,160, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
				drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			}else if(menuType==4){
				MainCanvas.this.drawString(MyString.matchStr[17][38] ,center,120, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
                // The level-up cost is taken at the position XUtils.isIntegerInArray reports for
                // the weapon's colour within gL.weaponColor.
                MainCanvas.this.drawString(MyString.matchStr[17][39] + gL.weaponLeaveUpMoney[XUtils.isIntegerInArray(getWeaponNameColor(player.weaponType), gL.weaponColor)] + MyString.matchStr[17][40], center, three_shoot_string_y_1, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
				MainCanvas.this.drawString(MyString.matchStr[17][41],center,160, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
				drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			}else if(menuType==5){
				MainCanvas.this.drawString(MyString.matchStr[17][42] ,center,three_shoot_string_y_1, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
			}
			drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
		}
	}

}
