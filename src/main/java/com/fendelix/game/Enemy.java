package com.fendelix.game;

/**
 * 怪物 (type 1~27, 24~27 为BOSS)
 */
public class Enemy extends Origin {
	public boolean enable = true;
	public int[] blood = new int[2];
}
