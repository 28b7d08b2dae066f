package demo;

import AD.ADVideo;

import Tool.InterTool;

import layaair.game.browser.ExportJavaFunction;

/**
 * The static methods that the game's script calls. Their results go back under the same names
 * through ExportJavaFunction.CallBackToJS.
 */
public class ADMgr {

    public static void createRewardedVideoAd() {
        JSBridge.m_Handler.post(ADVideo::ADShow);
    }

    public static void login() {
        ExportJavaFunction.CallBackToJS(ADMgr.class, "login", InterTool.GetUID(null));
    }
}
