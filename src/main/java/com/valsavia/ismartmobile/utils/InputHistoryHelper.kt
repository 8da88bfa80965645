/*
 * Keeps, per car, a list of earlier entered values for each mask string, stored as one
 * Java-serialized map in a file named history.mask under the car's data folder. The shared
 * instance must be given withCar before any read or save, or the lateinit carItem throws. Each
 * save reads the whole file, appends the value to that mask's list if absent, and rewrites the
 * file.
 */
package com.valsavia.ismartmobile.utils

import com.valsavia.videntlibrary.model.CarItem
import com.valsavia.videntlibrary.utils.CloseableUtil
import com.valsavia.videntlibrary.utils.GlobalVer
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.ArrayList
import kotlin.LazyThreadSafetyMode

class InputHistoryHelper private constructor() {
    /**
     * Shared by every caller of instance, so withCar from one place changes which car's file all
     * later calls use.
     */
    private lateinit var carItem: CarItem

    fun withCar(carItem: CarItem) {
        this.carItem = carItem
    }

    private fun readHistory(): InputHistory? {
        val carDir = File(GlobalVer.getPathData(), carItem.getCarDatePath())
        val historyFile = File(carDir, HISTORY_NAME)

        // A missing file, an I/O error or an unknown class while deserializing all end in null,
        // which callers treat as no history.
        if (historyFile.exists()) {
            var fis: InputStream? = null
            try {
                fis = FileInputStream(historyFile)
                val objectInputStream = ObjectInputStream(fis)
                val inputHistory = objectInputStream.readObject() as InputHistory
                return inputHistory
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } finally {
                CloseableUtil.close(fis)
            }
        }

        return null
    }

    fun saveInputHistory(mask: String?, value: String?) {
        val hist = readHistory() ?: InputHistory()
        val values = hist.historyMap[mask] ?: ArrayList()
        // Duplicates are skipped, so each value appears once per mask, in first-entry order.
        if (!values.contains(value)) {
            values.add(value)
        }

        hist.historyMap[mask ?: ""] = values

        val carDir = File(GlobalVer.getPathData(), carItem.getCarDatePath())
        val historyFile = File(carDir, HISTORY_NAME)

        var objectOutputStream: ObjectOutputStream
        var fos: FileOutputStream? = null

        try {
            // FileOutputStream truncates the file, so the full map read above is written back in
            // one piece.
            fos = FileOutputStream(historyFile)
            objectOutputStream = ObjectOutputStream(fos)
            objectOutputStream.writeObject(hist)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            CloseableUtil.close(fos)
        }
    }

    fun getInputHistory(mask: String?): MutableList<String?> {
        val arrayList = mutableListOf<String?>()

        val hist = readHistory()
        hist?.let {
            // Copies into a new list, giving an empty list when there is no file or no entry for
            // the mask.
            arrayList += it.historyMap[mask] ?: ArrayList<String?>()
        }

        return arrayList
    }

    /**
     * Java serialization stores this class by its name and structure, so changing it can make
     * older files unreadable, which readHistory turns into null.
     */
    private class InputHistory : Serializable {
        val historyMap = mutableMapOf<String, MutableList<String?>>()
    }

    companion object {
        val instance: InputHistoryHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            InputHistoryHelper()
        }

        private const val HISTORY_NAME = "history.mask"
    }
}
