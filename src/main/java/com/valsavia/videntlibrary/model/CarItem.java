/*
 * Models one car entry with display, icon, path, vehicle name, version and group, plus derived
 * sort and search keys. The sort key firstLetter is set as a side effect of the name setters:
 * setCarDisplayName fills it when DiagnosisUtils reports a non-Chinese setting, setCarVehicleName
 * when it reports Chinese, and compareTo orders items by it. getSearchValue hands the display name
 * to the search code, and setFirstName builds a pinyin key in Chinese mode. Equality and hashing
 * use only display name, icon, path and vehicle name.
 */
package com.valsavia.videntlibrary.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valsavia.videntlibrary.search.SearchInterface;
import com.valsavia.videntlibrary.search.Searcher;
import com.valsavia.videntlibrary.utils.DiagnosisUtils;

import java.util.Objects;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CarItem implements Parcelable, SearchInterface, Comparable<CarItem> {
    /**
     * Reused by setFirstName, which sets lowercase and toneless output on it at each call.
     */
    private HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
    private String carDisplayName;  //车型显示名
    private String carIconName;     //车型图标名
    private String carDatePath;     //车型路径
    private String carVehicleName;  //车型名称
    private String carVersion;      //车型版本
    private String group;        //车型分组
    private String firstLetter;    //排序用的首字母
    private String firstName;
    //是否购买
    private boolean isbought = false;

    /**
     * Reads the seven strings in writeToParcel's order; isbought and firstName are not carried,
     * leaving false and null.
     */
    protected CarItem(Parcel in) {
        carDisplayName = in.readString();
        carIconName = in.readString();
        carDatePath = in.readString();
        carVehicleName = in.readString();
        carVersion = in.readString();
        group = in.readString();
        firstLetter = in.readString();
    }

    public CarItem() {

    }

    /**
     * Copies the parcelled fields plus isbought, but not firstName, which stays null in the copy.
     */
    public CarItem(CarItem carItem) {
        this.carDisplayName = carItem.getCarDisplayName();
        this.carIconName = carItem.getCarIconName();
        this.carDatePath = carItem.getCarDatePath();
        this.carVehicleName = carItem.getCarVehicleName();
        this.carVersion = carItem.getCarVersion();
        this.group = carItem.getGroup();
        this.isbought = carItem.isIsbought();
        this.firstLetter = carItem.getFirstLetter();
    }

    public boolean isIsbought() {
        return isbought;
    }

    public void setIsbought(boolean isbought) {
        this.isbought = isbought;
    }


    public String getCarDisplayName() {
        return carDisplayName;
    }

    public void setCarDisplayName(String carDisplayName) {
        this.carDisplayName = carDisplayName;
        // In Chinese mode this setter leaves the key alone and setCarVehicleName sets it instead,
        // so the language setting decides which name the items sort by.
        if (!DiagnosisUtils.getInstance().isChinese()){
            setFirstLetter(carDisplayName);
        }
    }


    public String getCarVehicleName() {
        return carVehicleName;
    }

    public void setCarVehicleName(String carVehicleName) {
        this.carVehicleName = carVehicleName;
        if (DiagnosisUtils.getInstance().isChinese()){
            setCNFirstLetter(carVehicleName);
        }
    }


    private void setFirstLetter(String carDisplayName) {
        // OBDII and OBFCM get fixed keys that sort ahead of most names, e.g. "AAAAA" before "AUDI"
        // because 'A' is less than 'U' at the second character.
        if ("OBDII".equals(carDisplayName)) {
            this.firstLetter = "AAAAA";
        } else if ("OBFCM".equals(carDisplayName)) {
            this.firstLetter = "AAAAB";
        } else {
            this.firstLetter = carDisplayName;
        }
    }

    /**
     * Chinese-mode key: besides the OBDII and OBFCM keys, BENZ sorts under "MERCEDES" and an "HD_"
     * prefix is dropped, so "HD_VOLVO" becomes "VOLVO"; a null name throws at startsWith.
     */
    private void setCNFirstLetter(String vehicleName){
        if ("OBDII".equals(vehicleName)) {
            this.firstLetter = "AAAAA";
        } else if ("OBFCM".equals(vehicleName)) {
            this.firstLetter = "AAAAB";
        }else if ("BENZ".equals(vehicleName)){
            this.firstLetter = "MERCEDES";
        } else {
            this.firstLetter = vehicleName.startsWith("HD_") ?
                    vehicleName.substring(3) : vehicleName;
        }
    }

    public void setFirstName(String carDisplayName) {
        // Outside Chinese mode the name is stored unchanged.
        if (!DiagnosisUtils.getInstance().isChinese()){
            this.firstName = carDisplayName;
            return;
        }
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);


        try {
            // Runs the name through Searcher's pinyin conversion with the lowercase, toneless
            // format; if the format combination is rejected, the trace is printed and the
            // unconverted name is stored.
            carDisplayName  = Searcher.toHanYuPinyinStringFirstLetter(carDisplayName,
                        defaultFormat,"",true);
        } catch (BadHanyuPinyinOutputFormatCombination combination) {
            combination.printStackTrace();
        }

        this.firstName = carDisplayName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFirstLetter() {
        // Never returns null: a null or empty key becomes "", so compareTo does not throw on items
        // whose key was never set.
        return TextUtils.isEmpty(firstLetter) ? "" : firstLetter;
    }

    public String getCarIconName() {
        return carIconName;
    }

    public void setCarIconName(String carIconName) {
        this.carIconName = carIconName;
    }

    public String getCarDatePath() {
        return carDatePath;
    }

    public void setCarDatePath(String carDatePath) {
        this.carDatePath = carDatePath;
    }

    public String getCarVersion() {
        return carVersion;
    }

    public void setCarVersion(String carVersion) {
        this.carVersion = carVersion;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    @Override
    public String getSearchValue() {
        // The search code matches items on the display name, not on the vehicle name or sort key.
        return this.carDisplayName;
    }

    public static final Creator<CarItem> CREATOR = new Creator<CarItem>() {
        @Override
        public CarItem createFromParcel(Parcel in) {
            return new CarItem(in);
        }

        @Override
        public CarItem[] newArray(int size) {
            return new CarItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the parcel constructor's reads field for field.
        dest.writeString(carDisplayName);
        dest.writeString(carIconName);
        dest.writeString(carDatePath);
        dest.writeString(carVehicleName);
        dest.writeString(carVersion);
        dest.writeString(group);
        dest.writeString(firstLetter);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CarItem carItem = (CarItem) o;
        // Version, group, sort key and isbought are left out, so items differing only in those are
        // equal; hashCode hashes the same four fields to stay consistent with this.
        return Objects.equals(carDisplayName, carItem.carDisplayName) &&
                Objects.equals(carIconName, carItem.carIconName) &&
                Objects.equals(carDatePath, carItem.carDatePath) &&
                Objects.equals(carVehicleName, carItem.carVehicleName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(carDisplayName, carIconName, carDatePath, carVehicleName);
    }

    @Override
    public int compareTo(CarItem o) {
        // Case-sensitive string order on the sort key; items with an empty key come first.
        return this.getFirstLetter().compareTo(o.getFirstLetter());
    }
}
