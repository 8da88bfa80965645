/*
 * Gson target for the create-order reply. The RESULT object is read into orderResult, whose ORDER
 * string is matched by its field name; other members come from ResultBase.
 */
package com.valsavia.videntlibrary.diagcore.tools.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 官网-创建订单解析
 */
public class ResulCreateOrder extends ResultBase {

    /**
     * Stays null when the reply has no RESULT key, so check it before reading the order.
     */
    @SerializedName("RESULT")
    private orderResult result;

    public orderResult getResult() {
        return result;
    }

    public void setResult(orderResult result) {
        this.result = result;
    }

    public static class orderResult{
        private String ORDER;

        public String getORDER() {
            return ORDER;
        }

        public void setORDER(String order) {
            this.ORDER = order;
        }

        @Override
        public String toString() {
            return "orderResult{" +
                    "ORDER='" + ORDER + '\'' +
                    '}';
        }
    }

    /**
     * Prints result=null when no RESULT was parsed, otherwise the nested orderResult text.
     */
    @Override
    public String toString() {
        return "ResulCreateOrder{" +
                "result=" + result +
                '}';
    }
}
