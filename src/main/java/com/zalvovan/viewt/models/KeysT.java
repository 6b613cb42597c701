package com.zalvovan.viewt.models;

/**
 * @description 方向键值
 */
public interface KeysT {
	byte LEFT = 122;       	//左移
	byte RIGHT = 123;      	//右移
	byte STOP = 121;       	//停止
	/**
	 * Hex values are cast to signed bytes, so 0X97 is -105 and 0X9c is -100. The plain negative
	 * constants share that range and must stay distinct from them.
	 */
	byte SPEED_UP = (byte)0X97;	//加速
	byte VIEW_CHANGE = 124;	//切换摄影机
	byte SPACE = (byte)0X9c;//跳跃
	byte NONE = 127;		//空按
	byte FOUR = (byte)0X98;	//遥控攻击
	byte ONE = (byte)0X9b;	//一键队列
	byte TWO = (byte)0X9a;
	byte THREE = (byte)0X99;//整队移动   兵种升级
	byte AUTO_DIR = (byte)0X95;   //自动转向
	byte FIRE_STOP = -99;   //禁止开火
	byte REFRESH_ARMY = -108;   //刷新小兵
	byte SELECT_HERO = -110;
	byte HP_ADD = -106;
}
