/*
 * Gson target for the order-status reply, reading RESULT into orderStatusResult and its STATUS
 * string.
 */
package com.valsavia.videntlibrary.diagcore.tools.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * 官网-获取订单状态的解析
 *
 */
public class ResulGetOrderStatus extends ResultBase {

    @SerializedName("RESULT")
    private orderStatusResult result;

    public orderStatusResult getResult() {
        return result;
    }

    public void setResult(orderStatusResult result) {
        this.result = result;
    }

    public static class orderStatusResult{
        private String STATUS;

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }

        /**
         * True only for the exact, case-sensitive STATUS "FINISH". Objects.equals makes a null or
         * missing STATUS yield false rather than throw.
         */
        public boolean getOrderStatus(){
            return Objects.equals("FINISH",getSTATUS());
        }
    }
}
