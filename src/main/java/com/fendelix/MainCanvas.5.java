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

public class MainCanvas extends FullCanvas implements GameCons,PhyCons,Runnable{
	static Graphics g;
	public Font[] fonts = XUtils.fonts;//字体
	int[] temptime = new int[3];//储存时间转换的临时数组
	int[] workStringW; //描述字符串滚动偏移、字符串总长度
	public GameLogic gL; //游戏核心
	int fontH; //字体高度

	/**
	 * 绘制強化菜单
	 * @param img       图片资源
	 * @param effect    特效素材
	 * @param enhanceOrder   强化枚举
	 * @param weaponEnhance  已强化数组
	 * @param buttonState    按钮状态数组
	 * @param player         玩家对象
	 * @param allString      主游戏字符串素材
	 */
	public void drawMenuEnhance(Image[] img,Origin effect,byte[] enhanceOrder,short[][] weaponEnhance,byte[][] buttonState,Player player,String[][] allString){
		int enhanceNum = 3;        //菜单中可显示项目个数
		int enhance_x = 140;       //强化项目的绘制x坐标
		int enhance_y = 110;       //强化项目的绘制y坐标
		int font_h = 28;           //强化项目名称行间距以及选择框间距离
		int enhance_string_center = 305; //强化名称中心点x坐标
		int enhance_string_y = 110;      //强化名称中心点y坐标
		int enhance_get_x = 420;         //强化名称获得与否x坐标
		int scrollbar_x = 500;           //滚动条x坐标
		int scrollbar_y = 100;           //滚动条y坐标
		int center = 320;                //强化效果中心点x坐标
		int enhance_xiaoguo_y = 220;     //强化效果的y坐标
		int enhance_tiaojian_x = 130;    //强化条件小标题的x坐标
		int enhance_xiaoguo_font_h = 22; //强化效果字符间距

		//强化菜单背景
		drawOneFrame(img, Actor.resoure[29].framepicData[4],
				0, 360, 1,Actor.resoure[29].moduleData,(byte) 1,
				0, 0, 29, 0,
				0,640,360);

		// enhanceNum becomes min(3, enhanceOrder.length), so a short list never indexes past its
		// end.
		if(enhanceOrder.length < 3){enhanceNum = 2;}                                 //控制显示强化项目个数
		if(enhanceOrder.length < 2){enhanceNum = 1;}                                 //控制显示强化项目个数

		// buttonState[0][2] is the first visible list index, [0][1] the highlighted row inside the
		// window and [0][0] the absolute selected index; rows use [0][2]+i while the details below
		// use [0][0].
		if(enhanceOrder.length > 0){
			//强化菜单主特效绘制
			gL.controlActorEffPaint(effect.effData[0], 0, -15, 29);

			//选择框绘制
			drawOneFrame(img, Actor.resoure[29].framepicData[21],
					0, 360-buttonState[0][1]*font_h-28, 1,Actor.resoure[29].moduleData,(byte) 1,
					0, 0, 29, 0,
					0,640,360);

			//显示时可显示强化个数
			for (int i = 0; i < enhanceNum; i++) {

				//强化项目标志圆圈绘制
				drawOneFrame(img, Actor.resoure[30].framepicData[gL.weaponEnhanceOrder[enhanceOrder[buttonState[0][2]+i]]],
						enhance_x, 360-(font_h*i+enhance_y), 1,Actor.resoure[30].moduleData,(byte) 1,
						0, 0, 30, 0,
						0,640,360);

				//强化名称绘制
				if(enhanceOrder[buttonState[0][2]+i] <= 39){
					if(i == buttonState[0][1]){ //选择效果
						// Anchor 17 is HCENTER|TOP, so names center on x=305.
						drawStringX(allString[6][enhanceOrder[buttonState[0][2]+i]],
								enhance_string_center, font_h*i+enhance_string_y-3,
								17, g, fonts[0],
								weaponEnhance[enhanceOrder[buttonState[0][2]+i]][0]==1?getEnhanceColor(enhanceOrder[buttonState[0][2]+i]):0x3f3f3f,
								0,0);
					}else{
						drawStringX(allString[6][enhanceOrder[buttonState[0][2]+i]],
								enhance_string_center, font_h*i+enhance_string_y-3,
								17, g, fonts[0],
								weaponEnhance[enhanceOrder[buttonState[0][2]+i]][0]==1?getEnhanceColor(enhanceOrder[buttonState[0][2]+i]):0x3f3f3f,
								0,0);
					}
					//强化名称中是否获得绘制
					drawString(weaponEnhance[enhanceOrder[buttonState[0][2]+i]][0]==1?MyString.matchStr[5][0]:MyString.matchStr[5][1],
							enhance_get_x, font_h*i+enhance_string_y-3, 20,0,fonts[0]);
				}else{ 
					//新爱好实装，强化名称绘制
					if(i == buttonState[0][1]){ //选择效果
						// Ids of 40 and up read activationEnhanceState at id-40, e.g. id 42 uses
						// row 2.
						drawStringX(allString[6][enhanceOrder[buttonState[0][2]+i]],
								enhance_string_center, enhance_string_y+font_h*i,
								17, g, fonts[0],
								gL.activationEnhanceState[enhanceOrder[buttonState[0][2]+i]-40][0]==1?0x000000:0xff0000,
								0,0);
					}else{
						drawString(allString[6][enhanceOrder[buttonState[0][2]+i]],
								enhance_string_center, enhance_string_y+font_h*i,
								17,gL.activationEnhanceState[enhanceOrder[buttonState[0][2]+i]-40][0]==1?0x000000:0xff0000,fonts[0]);
					}
					//强化名称中是否获得绘制
					drawString(gL.activationEnhanceState[enhanceOrder[buttonState[0][2]+i]-40][0]==1?MyString.matchStr[5][0]:MyString.matchStr[5][1],
							enhance_get_x, enhance_string_y+font_h*i, 20,0,fonts[0]);
				}
			}

			//选择项的特效动画绘制
			gL.controlActorEffPaint(effect.effData[10], enhance_x, -(buttonState[0][1]*font_h+enhance_y), 30);

			//绘制滚动条
			drawScrollBar(img, scrollbar_x, scrollbar_y, buttonState[0][0],enhanceOrder.length==0?1:enhanceOrder.length);

			//绘制强化的效果
			drawString(allString[0][enhanceOrder[buttonState[0][0]]],
					center, enhance_xiaoguo_y, 17,0,fonts[0]);

			//强化条件的完成状态
			String completeState = "";

			//强化条件小标题的状态颜色重置
			setStringState(0, fonts[0]);

			/**强化条件小标题绘制*/
			if(enhanceOrder[buttonState[0][0]]<=39){
				// Ids up to 39 share one condition title per five consecutive ids, e.g. ids 10 to
				// 14 all use allString[7][2].
				drawWorkString(0, enhance_tiaojian_x, 360-118,
						380, enhance_xiaoguo_font_h,
						enhance_tiaojian_x,
						allString[7][enhanceOrder[buttonState[0][0]]/5], 0x000000);
			}else{
				 //绘制新爱好的强化条件
				g.drawString(allString[9][enhanceOrder[buttonState[0][0]]], enhance_tiaojian_x, 360-118,20);
			}

			// Scroll offset grows 2px per drawn frame; workStringW[1] holds the condition text
			// width.
			workStringW[0] += 2;

			//滚动到末尾后重置
			if(workStringW[0] >= 640+workStringW[1]-260){
				workStringW[0] = 0;
			}

			//强化条件小标题的状态颜色重置
			setStringState(0, fonts[0]);

			//强化条件中的具体数字绘制
			if(enhanceOrder[buttonState[0][0]]<=39){
				if(weaponEnhance[enhanceOrder[buttonState[0][0]]][0]==1){
					// Anchor 20 is LEFT|TOP, so lines stack 22px apart from enhance_tiaojian_x.
					g.drawString(MyString.matchStr[5][2], enhance_tiaojian_x, 360-96, 20);
					g.drawString(allString[9][enhanceOrder[buttonState[0][0]]], enhance_tiaojian_x, 360-74, 20);
					g.drawString(MyString.matchStr[5][3], enhance_tiaojian_x, 360-52, 20);
				}else{
					// The red set here stays in effect for the following g.drawString calls;
					// setStringState above sets the colour for the completed branch.
					g.setColor(0xff0000);
					g.drawString(MyString.matchStr[5][2], enhance_tiaojian_x, 360-96, 20);
					g.drawString(allString[9][enhanceOrder[buttonState[0][0]]], enhance_tiaojian_x, 360-74, 20);

					//未完成时绘制当前的完成进度
					switch(enhanceOrder[buttonState[0][0]]){
					case 1:
					case 2:
					case 3:
						/**角色攻击力*/completeState = MyString.matchStr[5][4]+player.attack[1];
						break;
					case 4:
						/**角色处刑杀怪数*/completeState = MyString.matchStr[5][5]+gL.rattrapFrenzyKiller[1];
						break;
					case 6:
					case 7:
					case 8:
						/**魔法杀敌数*/completeState = MyString.matchStr[5][6]+gL.MagicKillEnemyNum[0];
						break;
					case 9:
						// Only minutes and seconds of the stored clear time are shown; temptime is
						// reused on every frame instead of allocating a new array.
						getResultTime(gL.shortRmsData[8], temptime);//分解通关时分秒
						completeState = MyString.matchStr[5][23]+changeTime(temptime[1])+":"+changeTime(temptime[2]);
						break;
					case 10:
					case 11:
					case 12:
						/**濒死杀敌数*/completeState = MyString.matchStr[5][7]+gL.NearDeathKillEnemyNum[0];
						break;
					case 13:
						getResultTime(gL.shortRmsData[7], temptime);//分解通关时分秒
						completeState = MyString.matchStr[5][23]+changeTime(temptime[1])+":"+changeTime(temptime[2]);
						break;
					case 14:
						completeState = MyString.matchStr[5][8]+gL.tatePowerAttackTimer[1];
						break;
					case 16:
					case 17:
					case 18:
						/**副本任务达成度*/completeState = MyString.matchStr[5][9]+gL.getMissionOpened()+"%";
						break;
					case 19:
						completeState = MyString.matchStr[5][10]+gL.ghostSpeedTime[1]+MyString.matchStr[5][11];
						break;
					case 20:
					case 21:
					case 22:
						/**新爱好的完成数*/completeState = MyString.matchStr[5][12]+gL.getActivationEnhanceOpened();
						break;
					case 23:
						getResultTime(gL.shortRmsData[6], temptime);//分解通关时分秒
						completeState = MyString.matchStr[5][23]+changeTime(temptime[1])+":"+changeTime(temptime[2]);
						break;
					case 24:
						completeState = MyString.matchStr[5][13]+gL.ghostInterlink[1]+MyString.matchStr[5][14];
						break;
					case 26:
					case 27:
					case 28:
						/**游戏等级*/completeState = MyString.matchStr[5][15]+player.level[0];
						break;
					case 29:
						completeState = MyString.matchStr[5][16]+gL.perfectionLeastDamage[1]+MyString.matchStr[5][17];
						break;
					case 31:
					case 32:
					case 33:
						/**游戏总时间*/
						getResultTime(gL.gameTime[1], temptime);//分解时分秒
						completeState = MyString.matchStr[5][18]+changeTime(gL.gameTime[0])+":"+changeTime(temptime[1])+":"+changeTime(temptime[2]);
						break;
					case 34:
						getResultTime(gL.shortRmsData[9], temptime);//分解通关时分秒
						completeState = MyString.matchStr[5][23]+changeTime(temptime[1])+":"+changeTime(temptime[2]);
						break;
					case 35:
					case 36:
					case 37:
						/**持有金额*/completeState = MyString.matchStr[5][19]+player.money[0];
						break;
					case 38:
						completeState = MyString.matchStr[5][20];
						break;
					case 39:
						completeState = MyString.matchStr[5][21]+gL.infinityCloisterFightTimer[1]+MyString.matchStr[5][22];
						break;
					default:
						break;
					}
					// Progress is drawn on the row that the completed branch uses for its closing
					// line.
					g.drawString(completeState, enhance_tiaojian_x, 360-52, 20);
				}
			}else{
				//新爱好绘制字符串设置黑色
				g.setColor(0x000000);

				drawString(g, allString[7][enhanceOrder[buttonState[0][0]]],
						0, enhance_tiaojian_x, 360-96, fontH, 380,
						17, fonts[0], 1);
			}
		}
	}

	/**
	 * 绘制系统菜单
	 * @param img       图片资源
	 * @param weaponEnhanceData  强化数据
	 * @param weaponData     武器数据
	 * @param weaponExp      武器经验
	 * @param buttonState    按钮状态数组
	 * @param player         玩家对象
	 * @param allString      主游戏字符串素材
	 */
	public void drawMenuSystem(Image[] img,int[] weaponEnhanceData,byte[][] weaponData,
							   int[] weaponExp,byte[][] buttonState,Player player,String[][] allString){
		//系统菜单背景绘制
		drawOneFrame(img,Actor.resoure[29].framepicData[118],
			0, 360, 1,Actor.resoure[29].moduleData,(byte) 1,
			0, 0, 29, 0,
			0,640,360);

		//系统菜单选项绘制
		for (int i = 0; i < gL.imgMenu.length; i++) {
			// Anchor 3 is HCENTER|VCENTER; items sit 130px apart starting at x=190.
			g.drawImage(gL.imgMenu[i], 190+i*130, 200, 3);
		}
	
		// The same message appears in black 35px higher when goodsCounter[3] is 0 and isClosed is
		// set, or in red at the bottom edge when it is 1 in the listed scenes.
		if(gL.goodsCounter[3] == 0 && gL.isClosed){
			drawString(MyString.otherStr[0][3], 320, 360-fontH-35, 17,0, fonts[0]);
		}
		if(gL.goodsCounter[3] == 1 && (gL.sceneId==13||
				gL.sceneId==16||gL.sceneId==20||gL.sceneId==23||gL.sceneId==26||gL.sceneId==29)){
			drawString(MyString.otherStr[0][3], 320, 360-fontH, 17,0xff0000, fonts[0]);
		}
	}

	/**
	 * 滚动条绘制
	 * @param img               图片资源
	 * @param x                 x坐标
	 * @param y                 y坐标
	 * @param index             按钮状态
	 * @param len               长度
	 */
	private void drawScrollBar(Image[] img ,int x,int y,int index,int len){
		int sursorH = 101; //滚动条高度
		//滚动条背景绘制
		drawOneFrame(img, Actor.resoure[29].framepicData[14],         //背景
				x, 360-y, 1,Actor.resoure[29].moduleData,(byte) 1,
				0, 0, 29, 0,
				0,640,360);

		// Cursor offset scales the 101px track by index/len, e.g. index 5 of 10 gives y+50 with
		// integer division; first and last rows snap to the track ends so the cursor always
		// reaches the bottom. len must not be 0.
		int sursorY = y+sursorH*index/len;
		if(index == 0){sursorY = y;}
		else if(index == len-1){sursorY = y+sursorH;}

		//滚动条绘制
		drawOneFrame(img, Actor.resoure[29].framepicData[13],       //滚动条
				x, 360-sursorY, 1,Actor.resoure[29].moduleData,(byte) 1,
				0, 0, 29, 0,
				0,640,360);
	}

	/**
	 * 判定是否取得新道具消息
	 * @param BusinessmanTool 道具状态数组
	 * @return 有状态为1或2的道具时返回true
	 */
	public boolean isNewBusinessmanTool(int[] BusinessmanTool){
		// Returns true on the first entry equal to 1 or 2; an empty array or one with no such
		// entry gives false.
		boolean isNew = true;
		for (int i = 0; i < BusinessmanTool.length; i++) {
			if(BusinessmanTool[i] == 1
					||BusinessmanTool[i] == 2){
				return isNew;
			}
		}
		isNew = false;
		return isNew;
	}
}
