/*
 * Records live data-stream frames into the stream database on a background thread. startRecord
 * opens a session stamped with one time string. putDataStreamFrame wraps each incoming list in a
 * DataStreamFrameModel and posts it to a HandlerThread, where handleMessage inserts it through the
 * DAO of the database named by openDBName. Frames posted while not recording are dropped, and all
 * frames of one session share the saveTime that the DAO's per-session queries group by.
 */
package com.valsavia.videntlibrary.diagcore.tools.stream;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.valsavia.videntlibrary.diagcore.bean.DataStreamItem;
import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.utils.AppTools;
import com.valsavia.videntlibrary.utils.GlobalVer;

import java.util.List;

public class StreamSaveHelper implements Handler.Callback {

    /**
     * Volatile for the double-checked locking in getInstance, so other threads see the helper
     * fully constructed.
     */
    private static volatile StreamSaveHelper instance = null;
    private String openDBName;
    private final int SAVEFRAME = 1001;
    private HandlerThread handlerThread;
    private Handler IOhandler;
    private boolean dataStreamRecord = false;
    private String savaTime;

    private StreamSaveHelper() {
        handlerThread = new HandlerThread("StreamSaveHelper");
        handlerThread.start();
        IOhandler = new Handler(handlerThread.getLooper(), this);
    }

    public static StreamSaveHelper getInstance() {
        if (instance == null) {
            synchronized (StreamSaveHelper.class) {
                if (instance == null) {
                    instance = new StreamSaveHelper();
                }
            }
        }
        return instance;
    }

    public void startRecord() {
        if (!dataStreamRecord) {
            // The time is taken only when moving from stopped to recording, so calling startRecord
            // twice keeps one session key.
            savaTime = AppTools.getFormatDate();
        }
        dataStreamRecord = true;
    }

    public boolean isDataStreamRecord() {
        return dataStreamRecord;
    }

    public void stopRecord() {
        dataStreamRecord = false;
    }


    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == SAVEFRAME) {
            // The database name is read when the message is handled, not when the frame was
            // posted.
            StreamDbManager.getStreamReviewDb(GlobalVer.getApp(), openDBName).StreamReViewDao().insertDataStream((DataStreamFrameModel) msg.obj);
            Log.e("wx", "insertDataStream");
        }
        return false;
    }

    public StreamSaveHelper openDBName(String openDBName) {
        this.openDBName = openDBName;
        return this;
    }




    public StreamSaveHelper putDataStreamFrame(List<DataStreamItem> dataStreamFrame) {

        if (!dataStreamRecord) {
            return this;
        }

        DataStreamFrameModel dataStreamFrame1 = new DataStreamFrameModel();
        dataStreamFrame1.setVehicleName(CommController.getCarItem().getCarDisplayName());
        dataStreamFrame1.setSaveTime(savaTime);
        dataStreamFrame1.setDataStreamFrame(dataStreamFrame);
        // The list is kept by reference and turned into JSON only when the worker inserts it, so
        // changes made to it after this call may be saved too.
        IOhandler.obtainMessage(SAVEFRAME, dataStreamFrame1).sendToTarget();

        return this;
    }

}
