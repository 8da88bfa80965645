package com.valsavia.videntlibrary.diagcore.tools.net.bean;

/**
 * 平台注册操作对象
 */
public class ResultReg extends ResultBase {
}
