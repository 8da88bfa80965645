package com.valsavia.videntlibrary.diagcore.tools.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to binding products: one entry per serial number sent, in the same order,
 * e.g. {"MSG_CODE":1,"MSG_INFO":"","RESULT":[{"reg_result":false,"code":2}]}.
 * code: 1 database error, 2 already registered, 3 wrong serial number or password.
 */
public class ResultRegProduct extends ResultBase {

    @SerializedName("RESULT")
    private List<ResultBean> resultList;

    public List<ResultBean> getResultList() {
        return resultList;
    }

    public static class ResultBean {
        @SerializedName("reg_result")
        private boolean regResult;

        @SerializedName("code")
        private int code;

        public boolean isRegResult() {
            return regResult;
        }

        public int getCode() {
            return code;
        }
    }
}
