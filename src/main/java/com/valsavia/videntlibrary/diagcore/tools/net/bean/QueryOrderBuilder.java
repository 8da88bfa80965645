/*
 * Gson writes each instance field of this object, so fields added here become keys of the request
 * JSON.
 */
package com.valsavia.videntlibrary.diagcore.tools.net.bean;

import com.google.gson.Gson;

/**
 * 官网-订单查询 请求序列化
 */
public class QueryOrderBuilder {

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
