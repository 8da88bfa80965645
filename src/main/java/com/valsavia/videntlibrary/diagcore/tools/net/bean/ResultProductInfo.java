/*
 * Gson target for a product-info reply: PRODUCT_INFO becomes a list of ProductInfoBean, each
 * holding a serial, expiry flag, name, download limit, price and two date strings. ProductInfoBean
 * also implements Parcelable, so a bean can pass between Android components. writeToParcel and the
 * Parcel constructor must list the same fields in the same order, because a Parcel carries no
 * field names.
 */
package com.valsavia.videntlibrary.diagcore.tools.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 产品信息操作对象
 */
public class ResultProductInfo extends ResultBase{

    /**
     * Null when the reply has no PRODUCT_INFO key; an empty JSON array gives an empty list.
     */
    @SerializedName("PRODUCT_INFO")
    private List<ProductInfoBean> productInfoList;

    public List<ProductInfoBean> getProductInfoList() {
        return productInfoList;
    }

    public void setProductInfoList(List<ProductInfoBean> productInfoList) {
        this.productInfoList = productInfoList;
    }

    public static class ProductInfoBean implements Parcelable {
        @SerializedName("serial_number")
        private String serialNumber; //序列号
        @SerializedName("serial_id")
        private int serialId; //序列ID
        @SerializedName("has_expried")
        private boolean hasExpired;//是否过期
        @SerializedName("product_name")
        private String productName;//产品名称
        @SerializedName("limit_download")
        private int limitDownload;//软件可下载数
        @SerializedName("price")
        private float price;
        @SerializedName("maturity_date")
        private String maturityDate;//产品有效期
        @SerializedName("registration_date")
        private String registrationDate;//产品注册时间

        /**
         * Reads fields back in exactly the order writeToParcel wrote them. Adding, removing or
         * reordering a field in only one of the two shifts every later read onto the wrong data.
         */
        protected ProductInfoBean(Parcel in) {
            serialNumber = in.readString();
            serialId = in.readInt();
            // The boolean travels as a byte, so any non-zero byte reads as true.
            hasExpired = in.readByte() != 0;
            productName = in.readString();
            limitDownload = in.readInt();
            price = in.readFloat();
            maturityDate = in.readString();
            registrationDate = in.readString();
        }

        /**
         * Android uses this static field to rebuild single beans and bean arrays from a Parcel. It
         * must stay public, static and named CREATOR.
         */
        public static final Creator<ProductInfoBean> CREATOR = new Creator<ProductInfoBean>() {
            @Override
            public ProductInfoBean createFromParcel(Parcel in) {
                return new ProductInfoBean(in);
            }

            @Override
            public ProductInfoBean[] newArray(int size) {
                return new ProductInfoBean[size];
            }
        };

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public int getSerialId() {
            return serialId;
        }

        public void setSerialId(int serialId) {
            this.serialId = serialId;
        }

        public boolean isHasExpired() {
            return hasExpired;
        }

        public void setHasExpired(boolean hasExpired) {
            this.hasExpired = hasExpired;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getLimitDownload() {
            return limitDownload;
        }

        public void setLimitDownload(int limitDownload) {
            this.limitDownload = limitDownload;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }
        /**
         * 有效期：xxxx-xx-xx  xx:xx:xx
         * */
        public String getMaturityDate() {
            return maturityDate;
        }
        /**
         * 返回过滤后时间
         * 例如：原信息：maturityDate="2020-06-04 17:43:51"
         * return nowDate="2020-06-04"
         * */
        public String getMaturityByDay(){
            // Keeps the text before the first space, so a value with no space, such as
            // "2021-01-01", comes back whole. A null maturityDate throws NullPointerException.
            String[] nowDateArray = maturityDate.split(" ");
            if(nowDateArray.length>0){
                return nowDateArray[0];
            }else{
                // Reached only when split yields no pieces, which happens for a string made only
                // of spaces; that string is returned as is.
                return maturityDate;
            }
        }

        public void setMaturityDate(String maturityDate) {
            this.maturityDate = maturityDate;
        }

        public String getRegistrationDate() {
            return registrationDate;
        }

        public void setRegistrationDate(String registrationDate) {
            this.registrationDate = registrationDate;
        }

        /**
         * Returns 0 because the bean holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(serialNumber);
            dest.writeInt(serialId);
            dest.writeByte((byte) (hasExpired ? 1 : 0));
            dest.writeString(productName);
            dest.writeInt(limitDownload);
            dest.writeFloat(price);
            dest.writeString(maturityDate);
            dest.writeString(registrationDate);
        }
    }

}
