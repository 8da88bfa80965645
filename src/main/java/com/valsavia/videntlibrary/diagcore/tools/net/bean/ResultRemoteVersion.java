/*
 * Gson target for the software-update reply: UPGRADE becomes a list of UpdateBean, one per
 * software package, version and language. filterUpdateBean reduces such a list to the top version
 * per software name, judged by the sign of VersionUtil.versionCompare. UpdateBean also derives a
 * save path and defines value equality. downSize, exportSize and contentVisible are marked with
 * @Expose so that Gson neither reads nor writes them.
 */
package com.valsavia.videntlibrary.diagcore.tools.net.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsavia.videntlibrary.utils.VersionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 服务器返回JSON结果封装类
 * 本类从 MSG_INFO 结尾解析
 * 例如：{"MSG_CODE":1,"MSG_INFO":[mark1]}
 *    或：{"MSG_CODE":0,"MSG_INFO":"你的错误信息"}
 *    其中标记处[mark1]开始为本类解析
 */
public class ResultRemoteVersion extends ResultBase {

    @SerializedName("UPGRADE")
    private List<UpdateBean> updateBeanList;//可更新软件列表

    public List<UpdateBean> getUpdateBeanList() {
        return updateBeanList;
    }

    public void setUpdateBeanList(List<UpdateBean> updateBeanList) {
        this.updateBeanList = updateBeanList;
    }

    /**
     * Groups beans by software name in a HashMap and keeps, per group, only the beans no later
     * bean displaced. A null list gives a new empty list. Groups are flattened in HashMap
     * iteration order, so group order in the result need not match the input, while tied beans
     * within a group keep input order. A null software name forms its own group, since HashMap
     * accepts a null key.
     */
    public static List<UpdateBean> filterUpdateBean(List<UpdateBean> sourceBeans){
        if (sourceBeans == null) return new ArrayList<>();
        HashMap<String, List<UpdateBean>> softwareUpdate = new HashMap<>();
        for (UpdateBean updateBean: sourceBeans){
            List<UpdateBean> list = softwareUpdate.get(updateBean.getSoftware());
            if(list == null){
                list = new ArrayList<>();
                softwareUpdate.put(updateBean.getSoftware(), list);
            }
            // The first bean of a name seeds its group. Later beans are compared only with element
            // 0, since every element in a group compared equal to it.
            if(list.size() == 0) list.add(updateBean);
            else{
                /**
                 * 0: 相等，保留。
                 * 1: updateBean 小于本地。丢弃。
                 * -1：updateBean 大于本地。清空集合-保留高版本
                 */
                int versionCompare = VersionUtil.versionCompare(list.get(0).getVersion(), updateBean.getVersion());
                // Example: beans x 1.0, x 2.0, x 2.0 leave a group of both 2.0 beans when
                // versionCompare("1.0","2.0") is negative and versionCompare("2.0","2.0") is zero.
                if(versionCompare>0){

                }else if(versionCompare<0){
                    list.clear();
                    list.add(updateBean);
                }else list.add(updateBean);
            }
        }
        List<UpdateBean> result = new ArrayList<>();
        Collection<List<UpdateBean>> values = softwareUpdate.values();
        for (List<UpdateBean> beanList : values) {
            result.addAll(beanList);
        }
        return result;
    }

    // 可下载软件对象
    public static class UpdateBean implements Serializable {
        @SerializedName("software")
        private String software;//软件名称简写
        @SerializedName("version")
        private String version;//软件版本，eg：1.0.0
        @SerializedName("language")
        private String language;//语言:中文（zh）、英文（us）、德文（de）。
        @SerializedName("release")
        private String release;//标准（standard），专业（professional），企业（enterprise）
        @SerializedName("is_update")
        private boolean update;//更新开关
        @SerializedName("file_path")
        private String filePath;
        @SerializedName("sd_path")
        private String sdPath;
        @SerializedName("update_info")
        private String updateInfo;//修改信息
        //以下属性是不用解析的
        @Expose(serialize = false, deserialize = false)
        private long downSize;
        @Expose(serialize = false, deserialize = false)
        private long exportSize;
        // 指定内容展示的可视性
        // 例如：true 显示软件描述，false不显示。
        @Expose(serialize = false, deserialize = false)
        private boolean contentVisible = false;
        /**
         * 费用
         */
        @SerializedName("price")
        private double price;

        /**
         * No-argument constructor, which Gson uses when it builds beans from JSON.
         */
        public UpdateBean() {
        }

        /**
         * 返回savepath 防止有两个路径
         * @return 返回最后的路径
         */
        public String getSavePath(){
            // Example: "a/b.zip;c/d.zip" gives "a/b.7z". Only the first of several ';'-separated
            // paths is used, and its text from the last '.' on becomes ".7z". That path must
            // contain a '.'. Otherwise lastIndexOf returns -1 and substring throws
            // StringIndexOutOfBoundsException, as happens for an empty filePath.
            if (filePath == null) return "";
            String[] path = filePath.split(";");
            String newPath = path.length>1?path[0]:filePath;
            return newPath.substring(0, newPath.lastIndexOf(".")) + ".7z";
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getSoftware() {
            return software;
        }

        public void setSoftware(String software) {
            this.software = software;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getRelease() {
            return release;
        }

        public void setRelease(String release) {
            this.release = release;
        }

        public boolean isUpdate() {
            return update;
        }

        public void setUpdate(boolean update) {
            this.update = update;
        }

        public String getFilePath() {
            // A missing path reads as "" rather than null.
            return filePath==null?"":filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getSdPath() {
            return sdPath;
        }

        public void setSdPath(String sdPath) {
            this.sdPath = sdPath;
        }

        public String getUpdateInfo() {
            return updateInfo;
        }

        public void setUpdateInfo(String updateInfo) {
            this.updateInfo = updateInfo;
        }

        public long getDownSize() {
            return downSize;
        }

        public void setDownSize(long downSize) {
            this.downSize = downSize;
        }

        public long getExportSize() {
            return exportSize;
        }

        public void setExportSize(long exportSize) {
            this.exportSize = exportSize;
        }

        public boolean isContentVisible() {
            return contentVisible;
        }

        public void setContentVisible(boolean contentVisible) {
            this.contentVisible = contentVisible;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            UpdateBean that = (UpdateBean) o;
            // Only software, version and language decide equality, so beans differing in release,
            // path or price are equal. This bean's three fields must be non-null or equals throws
            // NullPointerException; the other bean's may be null.
            return software.equals(that.software) &&
                    version.equals(that.version) &&
                    language.equals(that.language);
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields as equals, keeping HashSet and HashMap lookups
            // consistent with it.
            return Objects.hash(software, version, language);
        }

        @Override
        public String toString() {
            return "UpdateBean{" +
                    "software='" + software + '\'' +
                    ", version='" + version + '\'' +
                    ", language='" + language + '\'' +
                    ", release='" + release + '\'' +
                    ", update=" + update +
                    ", filePath='" + filePath + '\'' +
                    ", sdPath='" + sdPath + '\'' +
                    ", updateInfo='" + updateInfo + '\'' +
                    ", downSize=" + downSize +
                    ", exportSize=" + exportSize +
                    ", contentVisible=" + contentVisible +
                    '}';
        }
    }
}
