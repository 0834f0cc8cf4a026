package com.fendelix.game;

/**
 * 物理常量
 */
public interface PhyCons {
	int TILE = 20; // 图块边长
	int GRAVITY = 3; // 每帧竖直速度减少
	int MAX_FALL = -24; // 最大下落速度
	int JUMP_SPEED = 26; // 起跳速度
	int RUN_SPEED = 8; // 每帧奔跑距离
	int ATTACK_FRAMES = 4; // 一次攻击的帧数
}
