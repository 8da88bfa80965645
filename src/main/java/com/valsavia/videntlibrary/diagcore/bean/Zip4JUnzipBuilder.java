/*
 * Carries the settings for one unzip job: the source archive path, output folder, password,
 * extract type, single file name, a list of chosen entries and a 0/1 sync flag. initBuilder sets
 * most of these at once and derives the type. The setters change single fields, and toString
 * prints every field.
 */
package com.valsavia.videntlibrary.diagcore.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Zip4JUnzipBuilder {
    /**
     *    需要解压的文件绝对路径，完整路径
     */
    private String ZipRes;
    /**
     *    解压出来存放的文件夹路径，完整路径
     */
    private String outPath;  //末尾需加i/
    /**
     *    解压所需要的密码
     */
    private String password;
    /**
     *    解压类型:单个文件解压，所有文件解压
     */
    private int unZipType;
    /**
     *    如果是单个文件解压，需要填写文件的名字  也需填全
     */
    private String exFileName;
    /**
     *    如果是多个文件需要指定解压，此处传入
     */
    List<String> multipleList;
    /**
     *   是否是同步。 0异步  1同步
     */
    private int syn;

    public void initBuilder(String sourcePath, String destPath, String passwrod, int syn) {
        this.ZipRes = sourcePath;
        this.outPath = destPath;
        this.password = passwrod;
        // exFileName keeps whatever value it held before this call. So the type below is 1 only
        // when setExFileName stored a non-empty name first; otherwise, including null, it is 2.
        this.exFileName = exFileName;
        this.syn = syn;

        if (TextUtils.isEmpty(this.exFileName)) {
            this.unZipType = 2;
        } else {
            this.unZipType = 1;
        }

        // Each call replaces the list with an empty one, dropping entries added before.
        // addMultipleListItem needs this or setMultipleList to have run, since the field starts
        // null.
        this.multipleList = new ArrayList<>();
    }

    public Zip4JUnzipBuilder() {
        super();
    }

    public String getZipRes() {
        return ZipRes;
    }
    public void setZipRes(String zipRes) {
        ZipRes = zipRes;
    }
    public String getOutPath() {
        return outPath;
    }
    public void setOutPath(String outPath) {
        this.outPath = outPath;
    }
    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public int getUnZipType() {
        return unZipType;
    }
    public void setUnZipType(int unZipType) {
        this.unZipType = unZipType;
    }
    public String getExFileName() {
        return exFileName;
    }
    public void setExFileName(String exFileName) {
        this.exFileName = exFileName;
    }
    public List<String> getMultipleList() {
        return multipleList;
    }

    /**
     * Stores the caller's list itself, so later addMultipleListItem calls change that same list.
     */
    public void setMultipleList(List<String> multipleList) {
        this.multipleList = multipleList;
    }

    public void addMultipleListItem(String listItem) {
        this.multipleList.add(listItem);
    }

    /**
     * Returns the raw int flag, not a boolean, despite the is prefix.
     */
    public int isSyn() {
        return syn;
    }

    public void setSyn(int syn) {
        this.syn = syn;
    }

    @Override
    public String toString() {
        return "Zip4JUnzipBuilder{" +
                "ZipRes='" + ZipRes + '\'' +
                ", outPath='" + outPath + '\'' +
                ", password='" + password + '\'' +
                ", unZipType=" + unZipType +
                ", exFileName='" + exFileName + '\'' +
                ", multipleList=" + multipleList +
                ", syn=" + syn +
                '}';
    }
}
