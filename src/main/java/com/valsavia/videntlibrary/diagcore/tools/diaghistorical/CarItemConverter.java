/*
 * Converts a CarItem to and from a JSON string with Gson, using a fresh Gson per call.
 */
package com.valsavia.videntlibrary.diagcore.tools.diaghistorical;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valsavia.videntlibrary.model.CarItem;

import java.lang.reflect.Type;

public class CarItemConverter {
    public  CarItem getCarItemFromString(String msgString) {
        // The TypeToken supplies the target type; a null or empty string makes Gson return null.
        Type listType = new TypeToken<CarItem>() {}.getType();
        return new Gson().fromJson(msgString, listType);
    }

    public  String getCarItemToString(CarItem carItem) {
        Gson gson = new Gson();
        return gson.toJson(carItem);
    }
}
