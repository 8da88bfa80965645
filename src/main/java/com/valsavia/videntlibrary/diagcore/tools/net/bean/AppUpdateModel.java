package com.valsavia.videntlibrary.diagcore.tools.net.bean;

/**
 * Reply of the app-update check (OkHttp.getIFindApp); nothing reads its content yet.
 */
public class AppUpdateModel {
}
