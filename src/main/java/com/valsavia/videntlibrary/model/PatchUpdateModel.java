/*
 * Holds one car's patch-update details, its display name, version, path and vehicle name, with a
 * toString for logging.
 */
package com.valsavia.videntlibrary.model;

public class PatchUpdateModel {
    private String carDisplayName;
    private String version; //版本号
    private String carPath; //路径名称
    private String carVehicleName;

    public String getCarDisplayName() {
        return carDisplayName;
    }

    public void setCarDisplayName(String carDisplayName) {
        this.carDisplayName = carDisplayName;
    }

    public String getVersion() {
        // Prefixes "v" on every read, so "1.2" reads as "v1.2" and an unset version as "vnull";
        // toString shows the stored value without the prefix.
        return "v" + version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCarPath() {
        return carPath;
    }

    public void setCarPath(String carPath) {
        this.carPath = carPath;
    }

    public String getCarVehicleName() {
        return carVehicleName;
    }

    public void setCarVehicleName(String carVehicleName) {
        this.carVehicleName = carVehicleName;
    }

    @Override
    public String toString() {
        return "PatchUpdateModel{" +
                "carDisplayName='" + carDisplayName + '\'' +
                ", version='" + version + '\'' +
                ", carPath='" + carPath + '\'' +
                ", carVehicleName='" + carVehicleName + '\'' +
                '}';
    }
}
