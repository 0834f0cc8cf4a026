package com.fendelix.game;

/**
 * 怪物 (type 1~27, 24~27 为BOSS)
 */
public class Enemy extends Origin {
	public boolean enable = true;
	public int[] blood = new int[2];
	public short[] data; // GameLogic.ENEMY_DATA 中该种类的一行
	public int state; // 0 走动 1 攻击 2 受伤 3 死亡
	public int count; // 当前状态剩余帧数
	public int cool; // 攻击间隔
	public int hit; // 被打中后闪烁的帧数
}
