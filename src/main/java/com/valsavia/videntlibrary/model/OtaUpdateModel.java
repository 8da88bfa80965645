package com.valsavia.videntlibrary.model;

/**
 * Reply of the OTA package check (OkHttp.getOtaZip); nothing reads its content yet.
 */
public class OtaUpdateModel {
}
