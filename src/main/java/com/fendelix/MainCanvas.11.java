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
 * Full-screen canvas that draws menu text, scrolling tickers and the purchase dialogs, and
 * forwards key events to gL. Every draw method here paints through the static g, so g must be set
 * before any of them runs.
 */
public class MainCanvas extends FullCanvas implements GameCons, PhyCons, Runnable {
    //自定义画笔
    static Graphics g;
    String[][] s;
    public Font[] fonts = XUtils.fonts;
    //协助完成跑字效果
    int[] workStringW;
    int[] workStringH;
    int ui_index;
    public GameLogic gL;
    int fontW;
    int fontH;

    public void setWorkStringStateAcross() {
        // && binds tighter than ||, so this runs for state 11 with system order 24, or for state
        // 28 regardless of the system order.
        if (GameLogic.menuState[0] == 11 && gL.MenuGameSystemOrder[gL.menuTable] == 24 || GameLogic.menuState[0] == 28) {
            workStringW[0] = 320;
            if (gL.MenuGameSystemOrder[gL.menuTable] == 24) {
                if (gL.EnhanceOrder.length > 0) {
                    // Orders up to 39 share a name in groups of five (order 23 uses row 4); higher
                    // orders index the row directly. The result is the text width in pixels, fontW
                    // times the character count.
                    if (gL.EnhanceOrder[gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0]] <= 39) {
                        workStringW[1] = fontW * gL.allString[1][0][7][gL.EnhanceOrder
                                [gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0]] / 5].length();
                    } else {
                        workStringW[1] = fontW * gL.allString[1][0][7][gL.EnhanceOrder
                                [gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0]]].length();
                    }
                }
            }
            if (GameLogic.menuState[0] == 28) {
                if (gL.WeaponEnhanceOrder.length > 0) {
                    if (gL.WeaponEnhanceOrder[gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0]] <= 39) {
                        workStringW[1] = fontW * gL.allString[1][0][7][gL.WeaponEnhanceOrder
                                [gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0]] / 5].length();
                    } else {
                        workStringW[1] = fontW * gL.allString[1][0][7][gL.WeaponEnhanceOrder
                                [gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0]]].length();
                    }
                }
            }
        }
        if (GameLogic.menuState[0] == 11 && gL.MenuGameSystemOrder[gL.menuTable] == 25) {

            // Only a row whose first value exceeds its second gets a vertical ticker, with height
            // first value times 24 ({58, 3} gives 1392). Orders of 10 or more are skipped by the
            // bounds check below.
            int[][] tempRow
                    = {{6, 2}, {7, 4}, {7, 4}, {58, 3}, {29, 3}, {10, 3}, {3, 4}, {4, 4}, {4, 4}, {4, 4}};
            if (gL.CollectOrder[gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0]] < tempRow.length) {
                if (tempRow[gL.CollectOrder[gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0]]][0] > tempRow[gL.CollectOrder[gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0]]][1]) {
                    workStringH[0] = 30;
                    int collect_work_font_h = 24;
                    workStringH[1] = tempRow[gL.CollectOrder[gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0]]][0] * collect_work_font_h;
                }
            }
        }
    }

    //画出跑字
    //type = 0为横向, type = 1为纵向, (x,y,w,h)为裁剪区域
    public void drawWorkString(int type, int x, int y, int w, int h, int beginXY, String str, int color) {
        // Save the caller's clip and colour and restore them afterwards, so the ticker's clip
        // never leaks into later drawing.
        int rectX = g.getClipX();
        int rectY = g.getClipY();
        int rectW = g.getClipWidth();
        int rectH = g.getClipHeight();
        int tempColor = g.getColor();
        g.setClip(x, y, w, h);
        g.setColor(color);
        if (type == 0) {
            // Anchor 20 is TOP|LEFT. The text starts at the right edge of the box and moves left
            // as the offset grows: with beginXY 25 and w 568, offset 0 gives x 593 and offset 200
            // gives x 393.
            g.drawString(str, beginXY + w - workStringW[0], y, 20);
        } else if (type == 1) {
            g.drawString(str, x, beginXY + h - workStringH[0], 20);
        }
        g.setClip(rectX, rectY, rectW, rectH);
        g.setColor(tempColor);

    }

    /**
     * Static, so it is shared by every instance; once cleared, the tips stay hidden until
     * something sets it again.
     */
    public static boolean isDrawSecretTips = true;

    public static byte tempCount = 0;

    public void drawSecretTips() {
        if (isDrawSecretTips) {
            // When goodsCounter[3] is not 1 the text stays empty, but the ticker still runs its
            // full 590-pixel pass.
            String s = "";
            workStringW[1] = 0;
            if (gL.goodsCounter[3] == 1) {
                s += MyString.matchStr[14][2];
            }
            // The limit is the box travel plus the text width, so the last character has left the
            // box before the reset. With fontW 20 and 10 characters the limit is 790.
            workStringW[1] = 590 + fontW * s.length();

            workStringW[0] += 2;

            // Each wrap counts one pass. On the third wrap tempCount is already 2, so the tips are
            // switched off. tempCount is then left at 1 because of the increment that follows.
            if (workStringW[0] >= workStringW[1] || workStringW[0] < 0) {
                if (tempCount >= 2) {
                    isDrawSecretTips = false;
                    tempCount = 0;
                }
                tempCount++;
                workStringW[0] = 0;
            }
            drawWorkString(0, 36, 322, 568, 28, 25, s, 0xFFFFFF);
        }

    }

    //画出信息在系统菜单
    public void drawMenuSms(Image[] img, int smsType, int sendState, int needNumber, Origin effect, String[] smsString) {
        // Background first. The frames drawn after the text, and the result dialog drawn last, sit
        // on top of it.
        drawOneFrame(img, Actor.resoure[29].framepicData[0], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
        int x1 = 140;
        int y1 = 68;
        if (smsType == 5) {
            drawOneFrame(img, Actor.resoure[30].framepicData[gL.weaponIcoFrameOrder[gL.shortData[85]]], x1, 295, 1, Actor.resoure[30].moduleData, (byte) 1, 0, 0, 30, 0, 0, 640, 360);
            drawString("斩妖极品武器", 320, y1, 17, 0, fonts[0]);
            drawString(gL.allString[1][0][1][gL.shortData[85]] + "+9", 170, 90, 20, getWeaponNameColor(gL.shortData[85]), fonts[0]);
            setStringState(0, fonts[0]);
            g.drawString("满攻:7118", x1, 112, 20);
            g.drawString("暴击率：25%", x1, 134, 20);
            g.drawString("武器技：瞬移斩+5", x1, 156, 20);
            g.drawString("魔法技：雷水晶+5", x1, 178, 20);
            drawString(g, "只要4元即可拥有，是否购买？", 0, x1, 200, fontH, 360, 0, fonts[0], 0);
        } else if (smsType == 4) {
            drawString("究级附魔组合:" + gL.StrSmsEnhanceList[0][gL.shortData[128]], x1, y1, 20, 0, fonts[0]);
            drawString(gL.allString[1][0][6][gL.SmsEnhanceList[gL.shortData[128]][0]], x1, 90, 20, 0, fonts[0]);
            drawString(gL.allString[1][0][6][gL.SmsEnhanceList[gL.shortData[128]][1]], x1, 112, 20, 0, fonts[0]);
            drawString(gL.allString[1][0][6][gL.SmsEnhanceList[gL.shortData[128]][2]], x1, 134, 20, 0, fonts[0]);
            drawString("购买此特殊道具，", x1, 156, 20, 0, fonts[0]);
            drawString(g, "只要2元，是否购买？", 0, x1, 178, fontH, 200, 0, fonts[0], 0);
        } else {
            setStringState(0, fonts[0]);
            if (smsType == 3 || smsType == 5) {
                drawString(g, smsString[smsType] + "只要4元，是否购买？", 0, x1, y1, fontH, 360, 0, fonts[0], 0);
            } else if (smsType == 0) {
                drawString(g, smsString[smsType] + "只要2元，是否购买？", 0, x1, y1, fontH, 360, 0, fonts[0], 0);
            } else {
                drawString(g, smsString[smsType] + "只要2元，是否购买？", 0, x1, y1, fontH, 360, 0, fonts[0], 0);
            }

        }
        drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
        drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
        drawMenuSmsResult(img, sendState, needNumber);
    }


    //画出信息在系统菜单
    public void drawMenuSmsEnhance(Image[] img, byte[][] SmsEnhanceList, Origin effect, Player player, byte[] buttonState) {
        int enhance_y_offset = -130;
        int three_shoot_string_y_1 = 140;
        drawOneFrame(img, Actor.resoure[29].framepicData[9], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
        drawOneFrame(img, Actor.resoure[29].framepicData[21], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
        drawOneFrame(img, Actor.resoure[29].framepicData[31], enhance_y_offset, 355, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
        // Frames from 45 onward are selected by the enhance type of the highlighted entry.
        drawOneFrame(img, Actor.resoure[29].framepicData[45 + gL.SmsActivationEnhance[buttonState[0]]], enhance_y_offset, 355, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
        //循环播放动画帧
        ui_index++;
        // Once the counter passes 82 it wraps to 80, so frames 80 to 82 loop. Starting from a
        // lower value, it first steps once through the earlier frames.
        if (ui_index >= 83) {
            ui_index = 80;
        }
        drawOneFrame(img, Actor.resoure[29].framepicData[ui_index], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
        //画字
        int enhance_level1_string_y = 80;
        drawString(MyString.matchStr[14][3] + gL.StrSmsEnhanceList[0][buttonState[0]], 320, enhance_level1_string_y, 17, 0, fonts[0]);

        int enhance_level1_font_h = 26;

        int enhance_level1_fumo_x = 250;
        int enhance_level1_fumo_y = 180;
        int enhance_level1_fumo_string_x = 280;
        int enhance_level1_fumo_string_y = 180;
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                // There are three frames per colour, one per slot: slot i uses 22 + i + colour*3,
                // so colour 2 in slot 1 gives frame 29.
                drawOneFrame(img, Actor.resoure[29].framepicData[22 + gL.getEnhanceColor(SmsEnhanceList[buttonState[0]][i]) * 3], enhance_y_offset, 355, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
            } else if (i == 1) {
                drawOneFrame(img, Actor.resoure[29].framepicData[23 + gL.getEnhanceColor(SmsEnhanceList[buttonState[0]][i]) * 3], enhance_y_offset, 355, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
            } else if (i == 2) {
                drawOneFrame(img, Actor.resoure[29].framepicData[24 + gL.getEnhanceColor(SmsEnhanceList[buttonState[0]][i]) * 3], enhance_y_offset, 355, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);

            }
            // The frame y is 360 minus the matching text y below (210 against 150 when i is 0),
            // the same bottom-based coordinate that full-screen frames get with 360.
            drawOneFrame(img, Actor.resoure[30].framepicData[gL.weaponEnhanceOrder[SmsEnhanceList[buttonState[0]][i]]], enhance_level1_fumo_x, 390 - (enhance_level1_font_h * i + enhance_level1_fumo_y), 1, Actor.resoure[30].moduleData, (byte) 1, 0, 0, 30, 0, 0, 640, 360);
            drawStringX(gL.allString[1][0][6][SmsEnhanceList[buttonState[0]][i]], enhance_level1_fumo_string_x, enhance_level1_font_h * i + enhance_level1_fumo_string_y - 30, 20, g, fonts[0], getEnhanceColor(SmsEnhanceList[buttonState[0]][i]), 0, 0);
        }

        setStringState(0, fonts[0]);
        int enhance_level1_weapon_ico_x = 124;
        drawWorkString(0, enhance_level1_weapon_ico_x, 228, 392, enhance_level1_font_h, enhance_level1_weapon_ico_x, gL.StrSmsEnhanceList[1][buttonState[0]], 0);
        // Advance after drawing, so the first frame shows offset 0, with the text at the right
        // edge of the box.
        workStringW[0] += 2;

        // 640 - 248 is 392, the box width, so the reset comes only after the whole text has
        // crossed the box.
        if (workStringW[0] >= gL.StrSmsEnhanceList[1][buttonState[0]].length() * fontW + 640 - 248) {
            workStringW[0] = 0;
        }
        int jieshao_x = 120;
        drawString(g, MyString.matchStr[14][4], 0, jieshao_x, 254, enhance_level1_font_h, 405, 20, fonts[0], 0);
        if (gL.hasFumo) {
            drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
            drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);

            drawString("当前武器已有附魔!", 310, 120, 17, 0, fonts[0]);
            drawString("购买附魔会清除原有的", 310, three_shoot_string_y_1, 17, 0, fonts[0]);
            drawString("附魔!是否继续?", 310, 160, 17, 0, fonts[0]);
            drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
            drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);

        } else {
            drawOneFrame(img, Actor.resoure[29].framepicData[75], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
        }
    }

    //画出短信发送过程
    public void drawMenuSmsResult(Image[] img, int resultType, int n) {
        int y1 = 132;
        int y2 = 116;
        // 1 shows sending, 2 success, 3 failure and 4 a request for n more messages. Any other
        // value draws nothing over the menu.
        switch (resultType) {
            case 1:
                drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                drawString("发送中...", 320, y1, 17, 0, fonts[0]);
                break;
            case 2:
                drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                // smsType 0 gets the longer three-line success notice, which is why it uses its
                // own y positions.
                if (GameLogic.smsType == 0) {
                    drawString("购买成功,请存档!", 320, 122, 17, 0, fonts[0]);
                    drawString("新游戏后，此", 320, 142, 17, 0, fonts[0]);
                    drawString("功能不再要求付费!", 320, 162, 17, 0, fonts[0]);
                } else {
                    drawString("购买成功,请存档!", 320, y1, 17, 0, fonts[0]);
                }
                drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                break;
            case 3:
                drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                drawString("购买失败", 320, y1, 17, 0, fonts[0]);
                drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                break;
            case 4:
                drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                drawOneFrame(img, Actor.resoure[29].framepicData[11], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                drawString("购买成功", 320, y2, 17, 0, fonts[0]);
                drawString("您还需发送" + n + "条信息", 320, 136, 17, 0xFF0000, fonts[0]);
                drawString("是否发送？", 320, 156, 17, 0, fonts[0]);
                drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                break;
            default:
                break;
        }
    }

    @Override
    public void keyPressed(int keyCode) {
        // Record the key code before its pressed state so gL sees both for the same key.
        gL.setKeyCode(keyCode);
        gL.setKeyState(keyCode, 1);
    }

    @Override
    public void keyReleased(int keyCode) {
        // The code is cleared and the state reset to 0 together, so a released key leaves no
        // pressed state behind.
        gL.clearKeyCode(keyCode);
        gL.setKeyState(keyCode, 0);
    }
}
