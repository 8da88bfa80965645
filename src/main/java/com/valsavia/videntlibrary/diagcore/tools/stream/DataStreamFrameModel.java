/*
 * Room entity for one saved frame of data-stream values. Each row holds a vehicle name, the time
 * string of the recording session it belongs to, and the frame's item list.
 * DataStreamFrameConverter stores that list as JSON in the data_stream_frame column.
 */
package com.valsavia.videntlibrary.diagcore.tools.stream;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.valsavia.videntlibrary.diagcore.bean.DataStreamItem;

import java.io.Serializable;
import java.util.List;

@Entity(tableName = "DataStreamFrame")
public class DataStreamFrameModel implements Serializable {


    /**
     * A new object keeps the default 0, which the insert statement turns into NULL so SQLite
     * assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String vehicleName;
    private String saveTime;
    @ColumnInfo(name = "data_stream_frame")
    private List<DataStreamItem> dataStreamFrame;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<DataStreamItem> getDataStreamFrame() {
        return dataStreamFrame;
    }

    public void setDataStreamFrame(List<DataStreamItem> dataStreamFrame) {
        this.dataStreamFrame = dataStreamFrame;
    }


    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }



}
