/*
 * Bridges a native diagnostic core and Android UI code through a lazily created singleton. Loading
 * the class loads the two native libraries, initializes the core and registers one bean object per
 * event id. The constructor then hands native code a weak reference to the instance. Java calls
 * the native methods to drive the core. The private static post methods receive events together
 * with that weak reference and fan each one out as an android.os.Message to every registered
 * listener's handler. The listener list, the last UI event (WHAT, OBJ) and that fan-out are all
 * handled under the static lock mLock.
 */
package com.valsavia.videntlibrary.diagcore.jni;

import android.os.Message;
import android.util.Log;

import com.valsavia.videntlibrary.diagcore.CharsToJString;
import com.valsavia.videntlibrary.diagcore.bean.ActTestCtrl;
import com.valsavia.videntlibrary.diagcore.bean.ActTestObfCtrl;
import com.valsavia.videntlibrary.diagcore.bean.BatteryCtrl;
import com.valsavia.videntlibrary.diagcore.bean.BatteryListCtrl;
import com.valsavia.videntlibrary.diagcore.bean.DataStreamCtrl;
import com.valsavia.videntlibrary.diagcore.bean.DtcScanCtrl;
import com.valsavia.videntlibrary.diagcore.bean.EcuInfoCtrl;
import com.valsavia.videntlibrary.diagcore.bean.FreezeFrameCtrl;
import com.valsavia.videntlibrary.diagcore.bean.HtmlCtrl;
import com.valsavia.videntlibrary.diagcore.bean.ImageMenuCtrl;
import com.valsavia.videntlibrary.diagcore.bean.InputCtrl;
import com.valsavia.videntlibrary.diagcore.bean.MenuCtrl;
import com.valsavia.videntlibrary.diagcore.bean.MesssageBoxCtrl;
import com.valsavia.videntlibrary.diagcore.bean.MultiSelectCtrl;
import com.valsavia.videntlibrary.diagcore.bean.PictureCtrl;
import com.valsavia.videntlibrary.diagcore.bean.PowerBalanceCtrl;
import com.valsavia.videntlibrary.diagcore.bean.SelfTestResult;
import com.valsavia.videntlibrary.diagcore.bean.TimeProgressCtrl;
import com.valsavia.videntlibrary.diagcore.bean.TroubleCodeCtrl;
import com.valsavia.videntlibrary.diagcore.bean.ViewInfoCtrl;
import com.valsavia.videntlibrary.diagcore.bean.Zip4JUnzipBuilder;
import com.valsavia.videntlibrary.model.CarItem;
import com.valsavia.videntlibrary.utils.DLog;
import com.valsavia.videntlibrary.utils.zip.ZipTools;

import java.lang.ref.WeakReference;
import java.util.Vector;

public class CommController {
	private static final String TAG = CommController.class.getSimpleName();
	/**
	 * Static lock shared by the instance and the static callbacks; registering, removing and
	 * posting all hold it, so registration cannot change the vector while a post is walking it.
	 */
	private static final Object mLock = new Object();
	/**
	 * volatile so the unsynchronized read in instance() sees a fully constructed controller.
	 */
	private static volatile CommController mController = null;
	public static final int ENGLISH = 0; // 英语
	public static final int PORTUGAL = 1; // 葡萄牙
	public static final int HUNGARY = 2; // 匈牙利
	public static final int CHINESE_TW = 3; // 繁体
	public static final int RUSSIAN = 4;// 俄语
	public static final int JAPANESE = 5;// 日语
	public static final int POLAND = 6;// 波兰
	public static final int ITALY = 7;// 意大利
	public static final int CHINESE = 8;// 中文
	public static final int KOREA = 9;// 韩文
	public static final int SPAIN = 10;// 西班牙
	public static final int DEUTSCH = 11;// 德文
	public static final int FRENCH = 12;// 法语
	public static final int NEDERLANDS = 13;//荷兰
	public static final int SVENSKA = 14;//瑞典
	public static final int THAILAND = 15;//泰国
	public static final int HEBREW = 16;//希伯来文
	public static final int SLOVENSKO=18;//斯洛伐克
	public static final int Finnish=19;//芬兰
	public static final int TURKISH=20;//土耳其
	public static final int BUTTON_RET_ECS = -1;

	public static final int TYPE_ARM_32 = 0;
	public static final int TYPE_ARM_64 = 1;
	private int mNativeContext; // accessed by native methods
	/**
	 * Listeners are held weakly: one that has been garbage-collected is pruned the next time an
	 * event is posted, so a caller must keep its own strong reference for as long as it wants
	 * events.
	 */
	private Vector<WeakReference<CommControllerListener>> mListenerVector = new Vector<>();

	static {
		// Both libraries must be loaded before nativeInit or any other native method runs, or the
		// call fails with UnsatisfiedLinkError; this block runs once, on first use of the class,
		// before instance() can build the singleton.
		System.loadLibrary("framework");
		System.loadLibrary("core");
		nativeInit();
		// Each registration pairs an event id from CommControllerListener with a bean of the
		// matching type; ids not listed here, such as EV_UI_CTS_TEST or EV_BT_COMMAND, get no
		// registration.
		registerClassRef(CommControllerListener.EV_UI_MESSAGE_BOX_CTRL, new MesssageBoxCtrl());
		registerClassRef(CommControllerListener.EV_UI_MENU_CTRL, new MenuCtrl());
		registerClassRef(CommControllerListener.EV_UI_INPUT_CTRL, new InputCtrl());
		registerClassRef(CommControllerListener.EV_UI_ECU_INFO_CTRL, new EcuInfoCtrl());
		registerClassRef(CommControllerListener.EV_UI_TROUBLE_CODE_CTRL, new TroubleCodeCtrl());
		registerClassRef(CommControllerListener.EV_UI_DATA_STREAM_CTRL, new DataStreamCtrl());
		registerClassRef(CommControllerListener.EV_UI_ACT_TEST_CTRL, new ActTestCtrl());
		registerClassRef(CommControllerListener.EV_UI_FREEZE_FRAME_CTRL, new FreezeFrameCtrl());
		registerClassRef(CommControllerListener.EV_UI_DTC_SCAN_CTRL, new DtcScanCtrl());
		registerClassRef(CommControllerListener.EV_UI_MULTI_SELECT_CTRL, new MultiSelectCtrl());
		registerClassRef(CommControllerListener.EV_UI_PICTURE_CTRL, new PictureCtrl());
		registerClassRef(CommControllerListener.EV_UI_TIME_PROGRESS_CTRL, new TimeProgressCtrl());
		registerClassRef(CommControllerListener.EV_UI_POWER_BALANCE_CTRL, new PowerBalanceCtrl());
		registerClassRef(CommControllerListener.EV_UI_HTML_BOX_CTRL, new HtmlCtrl());
		// EV_UI_VIEW_INFO (0x40) and EV_UI_DATASTREAM_INFO (0x50) both use a ViewInfoCtrl.
		registerClassRef(CommControllerListener.EV_UI_VIEW_INFO, new ViewInfoCtrl());
		registerClassRef(CommControllerListener.EV_UI_DATASTREAM_INFO, new ViewInfoCtrl());
		registerClassRef(CommControllerListener.EV_ZIP_INFO, new Zip4JUnzipBuilder());
		registerClassRef(CommControllerListener.EV_HW_SELFTEST, new SelfTestResult());
		registerClassRef(CommControllerListener.EV_UI_ACT_TEST_Obf_CTRL,new ActTestObfCtrl());
		registerClassRef(CommControllerListener.EV_UI_Battery_CTRL,new BatteryCtrl());
		registerClassRef(CommControllerListener.EV_UI_Image_Menu_CTRL,new ImageMenuCtrl());
		registerClassRef(CommControllerListener.EV_UI_BatteryList_CTRL,new BatteryListCtrl());
	}

	private CommController() {
		// The post callbacks cast their objectref argument back to a WeakReference and call get(),
		// so this is the form they expect; being weak, it does not by itself keep the controller
		// alive.
		nativeSetup(new WeakReference<CommController>(this));
	}

	/**
	 * Double-checked locking on the class object, not mLock: the first check is the fast path, and
	 * the second stops two threads that both saw null from each building a controller and calling
	 * nativeSetup twice.
	 */
	static public CommController instance() {

		if (mController == null) {
			synchronized (CommController.class) {
				if (mController == null) {
					mController = new CommController();
				}
			}
		}
		return mController;
	}

	// native 方法
	private final native void nativeSetup(Object controllerThis);

	private final native void nativeFinalize();

	private static native int nativeInit();

	private static native int registerClassRef(int eventID, Object objref);

	public final native void setNetAccess(int length, byte[] datas, int key);

	public final native int sendBufferToNative(byte[] data, int length);

	public final native int setUITouchEvent(int keyValue, int param);

	public final native String scanVin();

	public final native void exitScanVin();

	public final native String parseVin(String vinNumber);

	public static final native String readVCISN();

	public final native String parseHardware(String vcisn);

	public static final native String getVciFirmwareVersion();

	public static final native String readRegCode();

	public static final native  void resetVci();

	public final native int setViewInfoData(byte[] data);

	public final native int setViewInfoIndex(int index);

	public final native int setViewInfoEvent(int event);

	// 界面操作是否完毕
	public final native int setCtsEvent(int state);

	// 获取随机数
	public final native int getRandomNum();

	// 开启录数据包
	public final native int startRecComm(String recPath);

	// 关闭录数据包
	public final native void stopRecComm();

	// 设置当前的语言
	public final native void SetCurLanguage(int mLanguageIndex);

	public final native int clearNativeBuffer();

	// 读取车辆信息
	public final native String GetVinCode();

	public final native String GetVehicleYear();

	public final native String GetVehicleBrand();

	public final native String GetVehicleEngine();

	public final native String GetVehicleModel();

	public final native String GetSubVehicleModel();

	public final native void SetVinCode(String vinCode);

	public final native void SetVehicleYear(String vehicleYear);
	// 代码库中的车辆车系
	public final native void SetVehicleBrand(String vehicleBrand);
	// 测试软件中ComboBox上的车型
	public final native void SetVehicleModel(String vehicleModel);
	// 车辆选型的车型
	public final native void SetSubVehicleModel(String subVehicleModel);
	// 车辆发动机信息
	public final native void SetVehicleEngine(String vehicleEngine);

	/**
	 * 清除记录 清除 listebox 数据
	 */
	public final native void clearHistoryRecord();

	public final native void setSerialNum(String SN, String deInformation);

	// 检查更新VCI Framework
	public static native final int checkUpdateVciFrameWork();

	public static native final int updateVciFrameWork();

	// boot 引导程序
	public static native final int updateEncrypt();

	public static native final int getupdateProgress();

	public static native final int reStoreVciFrameWork();

	public static native final boolean checkUserAuthorization(String UserAuth, String PAuth, String CmdAuth,
                                                              String DatAuth, String voltValu);

	public static native final boolean checkSameUserAuth(String checkUserAuth, String checkPAuth);

	public static native final boolean checkDataAuthorization(String DatAuth, String DATversion, String DATMD5,String CheckUserVerifyAuth);

	public static native final int getEncryptVersion();

	public static native final boolean writeAuthorization(String CommandAuth, String verifyValue, String DatAuth, String Datversion);

	public static native final boolean writePAuthorization(String CommandAuth, String verifyValue,String DatAuth, String Datversion, String SnAuth);

	public static native final boolean writeUserAuthorization(String writeUserAuthValue, String writePAuthValue, String writeCmdAuthValue, String writeDatAuthValue, String pwdCode);

	// 读取电压值
	public static native final int readOBDVoltage();

	public static native final String getIcVersionName();

	public static native final int getIcVersion();

	public static native final int getIcDatFileVersion();

	public static native final String getChipType();

	public final native void SetScanPath(String inSysPath);

	public final native void SetDebugLibPath(String inDebugLibPath);

	public final native void SetCopyPath(String outPath);

	public final native String[] GetObfItems();

	public final native float GetPIN16Voltage();

	public final native float[] GetAllPINVoltage();

	public final native void batStreamInit(String[] streamid);

	public final native void dataStreamInit(int[] streamid);

	public final native void batTStreamInit(int[] tstreamid);

	public final native void setSeleteIndexes(int[] selectid);

	public final native void setTimeProgressPos(int inpos);

	public final native void setMultSelect(int index, int input, int modeStyle);

	public native String readSn();

	public final native void SetCpuType(int type);

	public static final native int hwSelfTest();

	public final native int SetVehicleCoreAppStatus(boolean flag);

	public final native int writeText(String text, int style);

	public final native void SetSdkVersion(int version);


	/**
	 * Ignores null. contains compares WeakReference objects by identity, because Reference does
	 * not override equals, so only the very same WeakReference instance counts as already
	 * registered; two wrappers around one listener are both kept, and that listener gets each
	 * event twice.
	 */
	public void registerDvrListener(WeakReference<CommControllerListener> listener) {
		DLog.d(TAG, "registerDvrListener");
		synchronized (mLock) {
			if (listener != null) {
				if (!mListenerVector.contains(listener)) {
					mListenerVector.addElement(listener);
				} else {
					DLog.d(TAG, "mListenerVector Contains listener already");
				}
			}
		}

	}

	/**
	 * Matches by WeakReference identity as well, so the caller must pass the instance it
	 * registered; any other wrapper, or null, leaves the vector unchanged.
	 */
	public void removeDvrListener(WeakReference<CommControllerListener> listener) {
		DLog.d(TAG, "removeDvrListener");
		synchronized (mLock) {
			int i = -1;

			if (listener != null) {
				i = mListenerVector.indexOf(listener);
				if (i >= 0) {
					mListenerVector.removeElementAt(i);
				}
			}
		}

	}

	@Override
	protected void finalize() {
		nativeFinalize();
	}

	private static String getJaveString(byte[] bytes, boolean highFroeward) {
		return (highFroeward) ? CharsToJString.MsgToString(bytes) : CharsToJString.UniteToString(bytes);
	}

	/**
	 * The what code is ignored; the unzip runs on the calling thread through onUnZip instead of
	 * being queued to listener handlers.
	 */
	private static void postUnZipEvent(int what, Object objref) {
		CommController.onUnZip(objref);
	}

	private static void postUIEvent(Object objectref, int what, Object objref) {
		// objectref must be the WeakReference given to nativeSetup; if the controller has already
		// been collected, the event is dropped with an error log.
		CommController dv = (CommController) ((WeakReference<?>) objectref).get();

		if (dv == null) {
			DLog.e(TAG, "postEventFromNative dv == null");
			return;
		}
		synchronized (mLock) {
			// Records this as the last UI event so that postOldUIEvent can replay it later.
			WHAT = what;
			OBJ = objref;
			int listenerSize = dv.mListenerVector.size();

			// Walks from the end toward index 0, so removing a cleared entry at listenerSize - 1
			// never shifts an element not yet visited. For example, with three entries and index 2
			// cleared, index 2 is removed and indexes 1 and 0 are still delivered.
			while (listenerSize > 0) {
				CommControllerListener listener = (CommControllerListener) dv.mListenerVector
						.elementAt(listenerSize - 1) .get();
				if (listener == null) {
					dv.mListenerVector.removeElementAt(listenerSize - 1);
				} else {
					CommControllerListener.EventHandler eventHandler = listener.getEventHandler();
					if (eventHandler != null) {
						// arg1 and arg2 are 0 and obj is objref itself, so every listener receives
						// the same object; sendMessage queues it for the handler's Looper thread
						// rather than calling the listener here.
						Message msg = eventHandler.obtainMessage(what, 0, 0, objref);
						eventHandler.sendMessage(msg);
					}
				}
				listenerSize--;
			}
		}

	}

	/** 子线程提示框状态 */
	private static boolean hasOldSubThread = false;
	private static CarItem oldItem = null;

	/**
	 * Sets the flag and the car item together; the getters below return whatever was last stored,
	 * with no locking.
	 */
	public static void setHasOldSubThread(boolean hasOldSubThread, CarItem carItem) {
		CommController.hasOldSubThread = hasOldSubThread;
		oldItem = carItem;
	}

	public static CarItem getCarItem() {
		return oldItem;
	}

	public static boolean isHasOldSubThread() {
		return hasOldSubThread;
	}

	/**
	 * Last event passed to postUIEvent, written and read under mLock; the values are -1 and null
	 * until the first UI event arrives.
	 */
	private static int WHAT = -1;
	private static Object OBJ = null;

	/**
	 * Re-sends the last UI event to the listeners registered now, using instance(), which builds
	 * the controller if none exists. If no UI event has been posted yet, the message carries what
	 * -1, which handleMessage matches to no case and drops.
	 */
	public static void postOldUIEvent(Object object) {
		CommController dv = CommController.instance();
		if (dv == null) {
			DLog.e(TAG, "postEventFromNative dv == null");
			return;
		}
		synchronized (mLock) {

			int listenerSize = dv.mListenerVector.size();

			while (listenerSize > 0) {
				CommControllerListener listener = (CommControllerListener) dv.mListenerVector
						.elementAt(listenerSize - 1).get();
				if (listener == null) {
					dv.mListenerVector.removeElementAt(listenerSize - 1);
				} else {
					CommControllerListener.EventHandler eventHandler = listener.getEventHandler();
					if (eventHandler != null) {
						// The same OBJ reference is sent again, not a copy.
						Message msg = eventHandler.obtainMessage(WHAT, 0, 0, OBJ);
						eventHandler.sendMessage(msg);
					}
				}
				listenerSize--;
			}
		}
	}

	/**
	 * Delivers a byte-array event: arg1 passes through, datalen travels as arg2 and bytes as obj.
	 * CommControllerListener reads arg2 as the length for EV_BT_COMMAND, EV_Net_Data and
	 * EV_Net_ResData. Unlike postUIEvent, it leaves WHAT and OBJ untouched, so these events are
	 * never replayed by postOldUIEvent.
	 */
	private static void postEventFromNative(Object objectref, int what, int arg1, byte[] bytes, int datalen) {
		CommController dv = (CommController) ((WeakReference<?>) objectref).get();

		if (dv == null) {
			DLog.d(TAG, "postEventFromNative dv == null");
			return;
		}
		synchronized (mLock) {
			int listenerSize = dv.mListenerVector.size();

			while (listenerSize > 0) {
				CommControllerListener listener = (CommControllerListener) dv.mListenerVector
						.elementAt(listenerSize - 1).get();
				if (listener == null) {
					dv.mListenerVector.removeElementAt(listenerSize - 1);
				} else {
					CommControllerListener.EventHandler eventHandler = listener.getEventHandler();
					if (eventHandler != null) {
						Message msg = eventHandler.obtainMessage(what, arg1, datalen, bytes);
						eventHandler.sendMessage(msg);
					}
				}
				listenerSize--;
			}
		}
	}

	/**
	 * objref must be a Zip4JUnzipBuilder, or the cast throws ClassCastException.
	 */
	public static void onUnZip(Object objref) {
		Zip4JUnzipBuilder builder = (Zip4JUnzipBuilder) objref;
		Log.e("onUnZip",builder.toString());
		// A non-empty file list extracts only those entries and returns; a null or empty list
		// extracts the whole archive. In both branches isSyn() == 1 selects the Syn variant of
		// ZipTools, and any other value, e.g. 0 or 2, selects the plain one.
		if (null != builder.getMultipleList() && !builder.getMultipleList().isEmpty()) {
			for (String fileName : builder.getMultipleList()) {
				if (builder.isSyn() == 1) {
					ZipTools.Zip4JSynUnZipSingle(builder.getZipRes(), builder.getOutPath(), fileName, builder.getPassword());
				} else {
					ZipTools.Zip4JUnZipSingle(builder.getZipRes(), builder.getOutPath(), fileName, builder.getPassword());
				}
			}
			return;
		}
		if (builder.isSyn() == 1) {
			ZipTools.Zip4JSynExAll(builder.getZipRes(), builder.getOutPath(), builder.getPassword());
		} else {
			ZipTools.Zip4JExAll(builder.getZipRes(), builder.getOutPath(), builder.getPassword());
		}
	}

}
