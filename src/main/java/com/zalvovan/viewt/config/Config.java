/*
 * Holds program-wide settings in static fields: fixed numeric constants for the camera and the
 * interface layout, and mutable flags and strings that other code reads and may set at run time.
 */
package com.zalvovan.viewt.config;

import com.badlogic.gdx.graphics.Color;

public class Config {
    public static final int newX = 13;
    public static final int newZ = 13;
    public static final int newR = 4;
    public static boolean debug;
    public static boolean test;
    public static String testIp;
    public static boolean shadow = true;
    public static boolean isFpsLimit = true;
    public static String platform = "tap";
    public static final float cameraHeight = 50f;
	/**
	 * These constant products evaluate to -48 and -30.
	 */
	public static final float followOffsetX=-15f*3.2f;
	public static final float followOffsetZ=-10f*3.0f;
	public static boolean isSingle;

    //界面用
    public static final Color btn_color = Color.valueOf("ff2266");
    public static final float btn_height = 40f;
    public static final float btn_offset = 20f;
    public static final float img_width = 26f;
    public static final float img_height = 26f;
    public static final float img_offset = 50f;

}
