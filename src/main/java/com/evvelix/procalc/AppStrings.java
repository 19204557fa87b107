/*
 * Holds three app-wide text values (a share prompt, the app title and a store address) as static
 * fields with static getters and setters, so any caller in the process can read or replace them.
 */
package com.evvelix.procalc;

public class AppStrings {
    private static String shareText = "Help Develop ProCalc, Please Share...";
    private static String appTitle = "ProCalc - The Advanced Programmable Calculator for Android";
    /**
     * Because these are shared static fields, a setter call changes the value for every later
     * reader, and nothing here checks for null.
     */
    private static String storeUrl = "https://play.google.com/store/apps/details?id=com.visualisationsystems.procalc";

    public static String getShareText() {
        return shareText;
    }

    public static void setShareText(String shareText) {
        AppStrings.shareText = shareText;
    }

    public static String getAppTitle() {
        return appTitle;
    }

    public static void setAppTitle(String appTitle) {
        AppStrings.appTitle = appTitle;
    }

    public static String getStoreUrl() {
        return storeUrl;
    }

    public static void setStoreUrl(String storeUrl) {
        AppStrings.storeUrl = storeUrl;
    }
}
