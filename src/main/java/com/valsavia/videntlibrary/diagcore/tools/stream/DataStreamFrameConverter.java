/*
 * Converts the data_stream_frame column between a list of DataStreamItem and a JSON string with
 * Gson, so Room can keep the whole list in one TEXT column.
 */
package com.valsavia.videntlibrary.diagcore.tools.stream;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valsavia.videntlibrary.diagcore.bean.DataStreamItem;

import java.util.List;

public class DataStreamFrameConverter {

    @TypeConverter
    public List<DataStreamItem> getDataStreamsFromString(String streams) {
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the generic element type, so Gson builds DataStreamItem
        // objects.
        List<DataStreamItem> items  = gson.fromJson(streams, new TypeToken<List<DataStreamItem>>() {
        }.getType());
        return items;
    }


    @TypeConverter
    public String storeTasksToString(List<DataStreamItem> streamItems) {
        Gson gson = new Gson();
        String json = gson.toJson(streamItems);
        return json;
    }


}
