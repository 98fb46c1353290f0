/*
 * Holds the program's shared static values: one debug flag, left mutable, and four fixed strings.
 */
package com.game.tgame;

public class Constants {
    public static boolean DEBUG = true;
    public static final String SCREEN = "screen";
    public static final String SETTING = "setting";
    public static final String TGAME_APK_NAME = "com.ralbelio.tlzd.mi";
    public static final String TGAME_NAME = "银河护卫队";
}
