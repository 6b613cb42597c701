/*
 * Integer codes for buff kinds, stored in a bullet's buffType field or passed to addBuff.
 */
package com.zalvovan.viewt.models.army.buff;

public interface BuffTypeT {
    public static final int SPEED_SLOW=0;
    public static final int DIZZY=1;
    public static final int BURNING=2;
    public static final int GOD=3;
    public static final int SPEED_UP=4;
    public static final int DEFEND=5;
}
