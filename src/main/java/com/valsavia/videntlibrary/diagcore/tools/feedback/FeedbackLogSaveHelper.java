/*
 * Records a diagnosis session's log into a feedback file, then stores or uploads it. A lazily
 * created singleton owns a background HandlerThread whose Handler runs the writes one at a time,
 * so callers only post messages. Two static flags decide which path is used: `save` turns
 * recording on at all, and `saveJavaC` means `CommController`'s recorder owns the file. When
 * `saveJavaC` is false, command frames go straight into the `RandomAccessFile`. When it is true,
 * view text is routed to the recorder. Finishing with `startSaveLog` or `startUploadLog` queues
 * the vehicle info, stops the recorder, copies the file under a timestamped name, and then either
 * inserts a database record or zips and posts the file, reporting through the callback.
 */
package com.valsavia.videntlibrary.diagcore.tools.feedback;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp;
import com.valsavia.videntlibrary.model.CarItem;
import com.valsavia.videntlibrary.utils.AppTools;
import com.valsavia.videntlibrary.utils.FileUtils;
import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.LicenseUtils;
import com.valsavia.videntlibrary.utils.zip.ZipTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackLogSaveHelper implements Handler.Callback {
    /**
     * Receives `SUCCESS` (1) or `FAILURE` (0). For a session upload it is invoked on the handler
     * thread; for `UploadLog(String)` it runs on the caller's thread.
     */
    public interface UploadFeedBackCallBack {
        int SUCCESS = 1;
        int FAILURE = 0;
        void onResult(int type);
    }

    /**
     * Message codes carried in `Message.what` and dispatched by `handleMessage`.
     */
    private final int CMD = 1001;
    private final int DIAGNOSISVIEW = 1002;
    private final int VEHICLEINFO = 1003;
    /**
     * Volatile so the double-checked locking in `getInstance` never hands out a partly constructed
     * object.
     */
    private static volatile FeedbackLogSaveHelper instance = null;
    private File diagnosisLogFile = null;
    private float[] voltages;

    public void setVoltages(float[] voltages) {
        this.voltages = voltages;
    }

    public float[] getVoltages() {
        return voltages;
    }

    /**
     * Started in the constructor and quit by `freed`, after which `getInstance` builds a new
     * instance with a new thread.
     */
    private HandlerThread handlerThread = new HandlerThread("FeedbackLogHelper");
    private Handler IOhandler;
    /**
     * Opened only by `initDiagnosisLogFile`; CMD messages are skipped while it is null.
     */
    private RandomAccessFile fos;
    /**
     * Gate for every put method; when false, frames, view text and vehicle info are all ignored.
     */
    private static boolean save = false;
    /**
     * True once `startReComm` hands the file to the recorder; after that command frames are
     * dropped and view text goes to the recorder.
     */
    private static boolean saveJavaC = false;
    private UploadFeedBackCallBack mCallBack;
    /**
     * Decides in `UploadLog()` between a database-only insert and a zip-and-post.
     */
    private boolean onlySave = false;
    private String curWifiName, curWifiCode, curFileName, curVoltage;
    private CarItem carItem;
    private boolean isLoading = false;
    /**
     * The zip name starts with a slash because it is appended to the directory path as a plain
     * string.
     */
    private final static String FILENANE = "diagnosis.txt",
            FILEZIPNANE = "/diaglog.Zip",
            UPLOADSTATUS = "status";

    private FeedbackLogSaveHelper() {
        // The thread must be started before `getLooper()` is called, because the looper only
        // exists once the thread runs.
        handlerThread.start();
        IOhandler = new Handler(handlerThread.getLooper(), this);
    }

    public static FeedbackLogSaveHelper getInstance() {
        if (instance == null) {
            synchronized (FeedbackLogSaveHelper.class) {
                if (instance == null) {
                    instance = new FeedbackLogSaveHelper();
                }
            }
        }
        return instance;
    }

    public void setCurVoltage(String voltage) {
        this.curVoltage = voltage;
    }

    public String getCurVoltage() {
        return curVoltage;
    }

    public void setCurWifiName(String WfName) {
        this.curWifiName = WfName;
    }

    public String getCurWifiName() {
        return curWifiName;
    }

    public void setCurWifiCode(String WfCode) {
        this.curWifiCode = WfCode;
    }

    public String getCurWifiCode() {
        return curWifiCode;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public static boolean isSave() {
        return save;
    }

    public static boolean isSaveJavaC() {
        return saveJavaC;
    }

    public static void resetSaveJavaC(boolean saveJavaC) {
        FeedbackLogSaveHelper.saveJavaC = saveJavaC;
    }

    public void setCurCarItem(CarItem carItem) {
        this.carItem = carItem;
    }

    public static void allowSave() {
        FeedbackLogSaveHelper.save = true;
    }

    /**
     * Recreates an empty log file, passes its path to the recorder and sets `saveJavaC`. This does
     * not set `save`, so `allowSave` is still needed before `putViewLog` or vehicle info has any
     * effect.
     */
    public void startReComm(){
        initDiagnosisLogFile();
        if(diagnosisLogFile == null){return;}
        String filePath = diagnosisLogFile.getAbsolutePath();
        CommController.instance().startRecComm(filePath);
        resetSaveJavaC(true);
    }

    /**
     * Clears both flags, so later put calls return at once.
     */
    public static void notAllowSave() {
        FeedbackLogSaveHelper.save = false;
        resetSaveJavaC(false);
    }

    /**
     * Deletes any earlier `diagnosis.txt` so each session starts from an empty file, then opens it
     * for read and write.
     */
    private void initDiagnosisLogFile() {
        String feedPath = GlobalVer.getFeedBackLogPath();

        diagnosisLogFile = new File(feedPath, FILENANE);
        if (diagnosisLogFile.exists()) {
            diagnosisLogFile.delete();
        }
        try {
            diagnosisLogFile.createNewFile();
            fos = new RandomAccessFile(diagnosisLogFile, "rw");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case CMD:
                    if (fos != null) {
                        // Each frame is written in the platform default charset and followed by a
                        // newline.
                        fos.write(((String) msg.obj).getBytes());
                        fos.write("\n".getBytes());
                    }
                    break;
                case DIAGNOSISVIEW:
                    cWriteMenuText((String) msg.obj);
                    break;
                case VEHICLEINFO:
                    cWriteVehicle((Map<String, String>) msg.obj);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void writeDIAGNOSISVIEW(String content) throws IOException {
        if (fos == null) {
            return;
        }
        fos.write(("->\n").getBytes());
        fos.write(content.getBytes());
        fos.write(("\n").getBytes());
    }

    private void writeVehicle(Map<String, String> vci) {

        RandomAccessFile p = null;
        try {
            p = new RandomAccessFile(diagnosisLogFile, "rw");
            p.seek(0);
            p.write("\n".getBytes());
            for (String key : vci.keySet()) {
                p.write((key + " : " + vci.get(key) + "\n").getBytes());
            }
            p.write("\n".getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (p != null) {
                    p.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        CommController.instance().stopRecComm();
        copySave();
        UploadLog();
    }


    /**
     * Returns `this` for chaining. Frames are dropped while saving is off or while the recorder
     * owns the file, and are otherwise written later on the handler thread.
     */
    public synchronized FeedbackLogSaveHelper putCmdFrame(String command) {
        if (!FeedbackLogSaveHelper.save) {
            return this;
        }
        if(saveJavaC){
            return this;
        }
        IOhandler.obtainMessage(CMD, command).sendToTarget();
        return this;
    }

    /**
     * View text is kept only while the recorder is active; otherwise the call does nothing.
     */
    public FeedbackLogSaveHelper putViewLog(String content) {
        if (!FeedbackLogSaveHelper.save) {
            return this;
        }
        if(saveJavaC) {
            sendWriteDIAGNOSISVIEW(content);
        }
        return this;
    }

    /**
     * Posts the vehicle info and then turns saving off at once. Messages already queued ahead of
     * it are still handled first, but any put calls after this point are ignored.
     */
    private FeedbackLogSaveHelper putVehicleInfo(Map<String, String> vci) {
        if (!FeedbackLogSaveHelper.save) {
            return this;
        }

        sendWriteVehicle(vci);
        FeedbackLogSaveHelper.notAllowSave();
        return this;
    }

    private void sendWriteDIAGNOSISVIEW(String content) {
        IOhandler.obtainMessage(DIAGNOSISVIEW, content).sendToTarget();
    }

    /**
     * A leading newline makes each menu entry start on its own line in the recorder's output.
     */
    private void cWriteMenuText(String menu){
        CommController.instance().writeText("\n" + menu,0);
    }

    private void sendWriteVehicle(Map<String, String> vci) {
        IOhandler.obtainMessage(VEHICLEINFO, vci).sendToTarget();
    }

    /**
     * Builds one "key : value" line per entry; for example, {VIN=123} becomes "\nVIN : 123\n". It
     * then stops the recorder, copies the file and uploads it, all on the handler thread, so the
     * network call holds up any later messages.
     */
    private void cWriteVehicle(Map<String, String> vci) {
        String content = "\n";
        for (String key : vci.keySet()) {
            content += key + " : " + vci.get(key) + "\n";
        }
        CommController.instance().writeText(content, 1);
        CommController.instance().stopRecComm();
        copySave();
        UploadLog();
    }

    private void fosWriteEmpty(){
    }

    /**
     * Produces a name like "<vehicle name>_yyyy-MM-dd_HH-mm-ss_diagnosis.txt" in the feedback
     * directory. `setCurCarItem` must have been called first, because the vehicle name is read
     * from `carItem`.
     */
    private void copySave() {
        if (diagnosisLogFile == null) return;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        curFileName = carItem.getCarVehicleName() + "_" + formatter.format(new Date()) + "_" + FILENANE;
        File file = new File(GlobalVer.getFeedBackLogPath(), curFileName);
        try {
            FileUtils.copyFile(diagnosisLogFile, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the error text as UTF-8 to "exception_<timestamp>_diagnosis.txt". It also replaces
     * `curFileName`, which `UploadLog()` reads.
     */
    public void errorCopySave(String errorLog){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        curFileName = "exception_" + formatter.format(new Date()) + "_" + FILENANE;
        File file = new File(GlobalVer.getFeedBackLogPath(), curFileName);
        try {
            FileUtils.writeToFile(errorLog.getBytes("utf-8"), file);
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Marks the session as save-only; the file is recorded in the database as not sent and is
     * never posted.
     */
    public void startSaveLog(Map<String, String> vci) {
        onlySave = true;
        putVehicleInfo(vci);
    }

    public void setCallBack(UploadFeedBackCallBack callBack){
        this.mCallBack = callBack;
    }

    /**
     * The callback is stored before posting, so the handler thread can report the upload result.
     */
    public void startUploadLog(Map<String, String> vci, UploadFeedBackCallBack callBack) {
        mCallBack = callBack;
        onlySave = false;
        putVehicleInfo(vci);
    }

    /**
     * Uses `curFileName` set by the most recent copy. In upload mode it zips that file to
     * `diaglog.Zip` and posts a multipart form with a serial and the zip. The URL comes from a
     * system property, with a fallback if the property is unset. A record is inserted in every
     * outcome, and the method returns the response body, or "" if saving only or failing.
     */
    private String UploadLog() {
        File file = new File(GlobalVer.getFeedBackLogPath(), curFileName);

        FeedBackRecordModel feedBackRecordModel = new FeedBackRecordModel();
        feedBackRecordModel.setRecordPath(file.getAbsolutePath());
        feedBackRecordModel.setFileName(curFileName);
        FeedBackRecordReViewDao feedBackRecordReViewDao = FeedBackRecordDbManager.getFeedbackRecordDb(GlobalVer.getApp()).FeedBackRecordReViewDao();

        if(onlySave) {
            feedBackRecordModel.setIsSend(0);
            feedBackRecordReViewDao.insertFeedBackRecord(feedBackRecordModel);
            return "";
        }else {
            ZipTools.compressionZip(file.getAbsolutePath(), GlobalVer.getFeedBackLogPath() + FILEZIPNANE);
            OkHttpClient client = OkHttp.getInstance().getClient();
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("serial", getUploadFileName())
                    .addFormDataPart("Filedata", FILEZIPNANE, RequestBody.create(MediaType.parse("multipart/form-data"), new File(GlobalVer.getFeedBackLogPath(), FILEZIPNANE)))
                    .build();
            Request request = new Request.Builder()
                    .url(System.getProperty("valsavia.feedback.url", "https://feedback.example/function/upload.ashx"))
                    .post(body)
                    .build();
            // Try-with-resources closes the response. An HTTP error, an I/O failure or a JSON
            // error all fall through to the failure path below.
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    String resultResponse = response.body().string();
                    Log.d("response", resultResponse);
                    JSONObject resultJson = new JSONObject(resultResponse);
                    int result = resultJson.getInt(UPLOADSTATUS);
                    // Success needs both an HTTP 2xx response and a JSON "status" of 1; any other
                    // status reports `FAILURE`.
                    if (result == 1) {
                        feedBackRecordModel.setIsSend(1);
                        if(mCallBack != null) {
                            mCallBack.onResult(UploadFeedBackCallBack.SUCCESS);
                        }
                    }else{
                        if(mCallBack != null) {
                            mCallBack.onResult(UploadFeedBackCallBack.FAILURE);
                            feedBackRecordModel.setIsSend(0);
                        }
                    }
                    feedBackRecordReViewDao.insertFeedBackRecord(feedBackRecordModel);
                    return resultResponse;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(mCallBack != null) {
                feedBackRecordModel.setIsSend(0);
                mCallBack.onResult(UploadFeedBackCallBack.FAILURE);
            }
            feedBackRecordReViewDao.insertFeedBackRecord(feedBackRecordModel);
            return "";
        }
    }

    /**
     * Re-sends a file that was saved earlier, by name, using the same zip-and-post steps. It runs
     * on the calling thread and blocks there until the request finishes. Only `IOException` and
     * `JSONException` are caught here.
     */
    public String UploadLog(String fileName) {
        File file = new File(GlobalVer.getFeedBackLogPath(), fileName);

        FeedBackRecordModel feedBackRecordModel = new FeedBackRecordModel();
        feedBackRecordModel.setRecordPath(file.getAbsolutePath());
        feedBackRecordModel.setFileName(fileName);
        FeedBackRecordReViewDao feedBackRecordReViewDao = FeedBackRecordDbManager.getFeedbackRecordDb(GlobalVer.getApp()).FeedBackRecordReViewDao();

        ZipTools.compressionZip(file.getAbsolutePath(), GlobalVer.getFeedBackLogPath() + FILEZIPNANE);
        OkHttpClient client = OkHttp.getInstance().getClient();
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("serial", getUploadFileName())
                .addFormDataPart("Filedata", FILEZIPNANE, RequestBody.create(MediaType.parse("multipart/form-data"), new File(GlobalVer.getFeedBackLogPath(), FILEZIPNANE)))
                .build();
        Request request = new Request.Builder()
                .url(System.getProperty("valsavia.feedback.url", "https://feedback.example/function/upload.ashx"))
                .post(body)
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                String resultResponse = response.body().string();
                Log.d("response", resultResponse);
                JSONObject resultJson = new JSONObject(resultResponse);
                int result = resultJson.getInt(UPLOADSTATUS);
                // A status of 1 marks the record as sent; any other value stores it as unsent, so
                // it can be listed for a later retry.
                if (result == 1) {
                    feedBackRecordModel.setIsSend(1);
                    if (mCallBack != null) {
                        mCallBack.onResult(UploadFeedBackCallBack.SUCCESS);
                    }
                }else{
                    if(mCallBack != null) {
                        mCallBack.onResult(UploadFeedBackCallBack.FAILURE);
                    }
                    feedBackRecordModel.setIsSend(0);
                }
                feedBackRecordReViewDao.insertFeedBackRecord(feedBackRecordModel);
                return resultResponse;
            }
        }catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        if(mCallBack != null) {
            mCallBack.onResult(UploadFeedBackCallBack.FAILURE);
        }
        feedBackRecordModel.setIsSend(0);
        feedBackRecordReViewDao.insertFeedBackRecord(feedBackRecordModel);
        return "";
    }

    /**
     * Builds the serial as the formatted date, an underscore, and element 1 of the device info
     * array.
     */
    private String getUploadFileName() {
        String[] hardwareInfo = LicenseUtils.getDeviceInfo();
        String date = AppTools.getFormatDateYMDH();
        return date + "_" + hardwareInfo[1];
    }

    /**
     * Closes the log file, clears `save`, drops any pending messages, quits the thread and clears
     * the singleton. A queued vehicle-info message removed here means that session is neither
     * copied nor uploaded.
     */
    public void freed() {
        try {
            if (fos != null) {
                fos.close();
                fos = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        save = false;
        if(IOhandler != null) {
            IOhandler.removeCallbacksAndMessages(null);
        }
        handlerThread.quit();
        instance = null;
        diagnosisLogFile = null;
    }
}
