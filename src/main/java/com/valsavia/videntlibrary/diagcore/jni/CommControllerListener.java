/*
 * Receives CommController events as Android messages on a chosen thread and routes each one by its
 * what code to an overridable callback. The constructor binds an EventHandler to the constructing
 * thread's Looper, or to the main Looper if that thread has none. CommController obtains messages
 * from that handler and queues them, and handleMessage later copies each one and calls the
 * matching method. Every callback here is an empty default, so a subclass overrides only the
 * events it cares about; codes with no case, and EV_ZIP_INFO, get no callback.
 */
package com.valsavia.videntlibrary.diagcore.jni;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.valsavia.videntlibrary.utils.DLog;

public class CommControllerListener {
	/**
	 * Each code is matched against Message.what in EventHandler.handleMessage; a value not listed
	 * there, e.g. -1, is ignored.
	 */
	public static final int EV_UI_MESSAGE_BOX_CTRL = 0;
	public static final int EV_UI_MENU_CTRL = 1;
	public static final int EV_UI_INPUT_CTRL = 2;
	public static final int EV_UI_ECU_INFO_CTRL = 3;
	public static final int EV_UI_TROUBLE_CODE_CTRL = 4;
	public static final int EV_UI_DATA_STREAM_CTRL = 5;
	public static final int EV_UI_ACT_TEST_CTRL = 6;
	public static final int EV_UI_FREEZE_FRAME_CTRL = 7;
	public static final int EV_UI_DTC_SCAN_CTRL = 8;
	public static final int EV_UI_MULTI_SELECT_CTRL = 9;
	public static final int EV_UI_PICTURE_CTRL = 10;
	public static final int EV_UI_TIME_PROGRESS_CTRL = 11;
	public static final int EV_UI_POWER_BALANCE_CTRL = 12;
	public static final int EV_UI_HTML_BOX_CTRL = 13;
	public static final int EV_UI_CTS_TEST = 0X20;// 测试CTS试图
	public static final int EV_UI_VIEW_INFO = 0X40;
	public static final int EV_BT_COMMAND = 0X30;//传输蓝牙的数据流
	public static final int EV_UI_DATASTREAM_INFO = 0X50; //OBF 数据流界面控件切换
	public static final int EV_UI_ACTTEST_INFO = 0X51;
	public static final int EV_ZIP_INFO = 0X60;
	public static final int EV_HW_SELFTEST = 0X61; // VCI自动测试返回结果
	public static final int EV_UI_ACT_TEST_Obf_CTRL = 128;
	public static final int EV_UI_Battery_CTRL=129;
	public static final int EV_UI_Image_Menu_CTRL=130;
	public static final int EV_UI_BatteryList_CTRL=131;
	public static final int EV_THREAD_END = 0X90;//退出线程
	public static final int EV_Net_Data = 0x62;//接收到网络数据
	public static final int EV_Net_ResData = 0x63;//发送数据到网络层
	/**
	 * Stays null only when no Looper was found; CommController skips listeners whose handler is
	 * null, so such a listener receives nothing.
	 */
	private EventHandler mEventHandler = null;
	public static String TAG = CommControllerListener.class.getSimpleName();

	public CommControllerListener() {
		Looper looper;
		// A thread that has called Looper.prepare gets its callbacks on that same thread; any
		// other thread falls back to the main thread.
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else {
			mEventHandler = null;
			Log.e(TAG, "DvrListener thread looper not prepared");
		}
	}

	public EventHandler getEventHandler() {
		return mEventHandler;
	}

	/**
	 * Inner class, so each handler keeps its listener reachable; dispatch goes through
	 * CommControllerListener.this, which the listener's constructor makes the same object as
	 * mListener.
	 */
	public class EventHandler extends Handler {
		private CommControllerListener mListener = null;

		public EventHandler(CommControllerListener dvListener, Looper looper) {
			super(looper);
			mListener = dvListener;
		}

		@Override
		public void handleMessage(Message msg) {
			DLog.Debuge("handleSubMessage", msg.toString());
			// The Looper recycles msg once handleMessage returns, so callbacks get a copy that
			// stays valid if they keep it; copyFrom copies the fields, and obj is still the same
			// object.
			Message handleMsg = new Message();
			handleMsg.copyFrom(msg);
			switch (handleMsg.what) {
			case CommControllerListener.EV_UI_MESSAGE_BOX_CTRL: {
				CommControllerListener.this.onMessageBoxCtrlChanged(handleMsg);
				break;
			}
			case CommControllerListener.EV_UI_MENU_CTRL: {
				CommControllerListener.this.onMenuCtrlChanged(handleMsg);
				break;
			}
			case CommControllerListener.EV_UI_INPUT_CTRL: {
				CommControllerListener.this.onInputCtrlChanged(handleMsg);
				break;
			}
			case CommControllerListener.EV_UI_ECU_INFO_CTRL: {
				CommControllerListener.this.onEcuInfoChanged(handleMsg);
				break;
			}
			case CommControllerListener.EV_UI_TROUBLE_CODE_CTRL: {
				CommControllerListener.this.onTroubleCodeCtrlChanged(handleMsg);
				break;
			}
			case CommControllerListener.EV_UI_DATA_STREAM_CTRL: {
				CommControllerListener.this.onDataStreamCtrlChanged(handleMsg);
				break;
			}
			case CommControllerListener.EV_UI_ACT_TEST_CTRL: {
				CommControllerListener.this.onActTestCtrlChanged(handleMsg);
				break;
			}
			case CommControllerListener.EV_UI_FREEZE_FRAME_CTRL: {
				CommControllerListener.this.onFreezeFrameCtrlChanged(handleMsg);
				break;
			}
			case CommControllerListener.EV_UI_DTC_SCAN_CTRL: {
				CommControllerListener.this.onDtcScanCtrlChanged(handleMsg);
				break;
			}
			case CommControllerListener.EV_UI_MULTI_SELECT_CTRL: {
				CommControllerListener.this.onMultiSelectChanged(handleMsg);
				break;
			}
			case CommControllerListener.EV_UI_PICTURE_CTRL: {
				CommControllerListener.this.onPictureCtrlChanged(handleMsg);
				break;
			}
			case CommControllerListener.EV_UI_TIME_PROGRESS_CTRL: {
				CommControllerListener.this.onTimeProgressCtrlChanged(handleMsg);
				break;
			}
			case CommControllerListener.EV_UI_POWER_BALANCE_CTRL: {
				CommControllerListener.this.onPowerBalanceCtrlChanged(handleMsg);
				break;
			}
			case CommControllerListener.EV_UI_HTML_BOX_CTRL: {
				CommControllerListener.this.onHtmlBoxCtrlChanged(handleMsg);
				break;
			}

			case CommControllerListener.EV_UI_CTS_TEST: {
				CommControllerListener.this.onUICtsChanged();
				break;
			}
			case CommControllerListener.EV_UI_VIEW_INFO: {
				CommControllerListener.this.onGetViewInfo(handleMsg);
				break;
			}
			case CommControllerListener.EV_UI_DATASTREAM_INFO:
			{
				CommControllerListener.this.onGetStreanViewInfo(handleMsg);
				break;
			}
			case CommControllerListener.EV_UI_ACTTEST_INFO:
			{
				// 0x51 goes to the two-argument overload with what set to 0x51, so one override
				// can tell it apart from EV_UI_VIEW_INFO, which uses the one-argument form.
				CommControllerListener.this.onGetViewInfo(handleMsg,handleMsg.what);
				break;
			}
			case CommControllerListener.EV_BT_COMMAND:
			{
				// Anything other than a byte array is dropped; arg2 carries the data length, which
				// postEventFromNative fills from datalen.
				if (handleMsg.obj == null ||!(handleMsg.obj instanceof byte[]))
				{
					return;
				}

				byte[] sendData = (byte[]) handleMsg.obj;
				CommControllerListener.this.onCommSendData(sendData, handleMsg.arg2);
				break;
			}
			// Zip work is handled by CommController.onUnZip, so this code ends here with no
			// listener callback.
			case CommControllerListener.EV_ZIP_INFO:
				break;
			case CommControllerListener.EV_THREAD_END:
				CommControllerListener.this.onThreadFinish();
				break;
			case CommControllerListener.EV_Net_Data:
				// Only null is screened out here, so obj must be a byte array or the cast below
				// throws ClassCastException.
				if (handleMsg.obj ==null)
				{
					return;
				}
				byte[] netData = (byte[])handleMsg.obj;
				CommControllerListener.this.onSendNetData(netData,handleMsg.arg2);
				break;
			case CommControllerListener.EV_Net_ResData:
				if (handleMsg.obj ==null)
				{
					return;
				}
				byte[] relayReply = (byte[])handleMsg.obj;
				CommControllerListener.this.onRecNetData(relayReply,handleMsg.arg2);
				break;
			case CommControllerListener.EV_UI_ACT_TEST_Obf_CTRL:
				CommControllerListener.this.onActTestObfCtrlChanged(handleMsg);
				break;
			case CommControllerListener.EV_UI_Battery_CTRL:
				CommControllerListener.this.onBatteryCtrlChanged(handleMsg);
				break;
			case CommControllerListener.EV_UI_Image_Menu_CTRL:
				CommControllerListener.this.onImageMenuCtrlChanged(handleMsg);
				break;
			case EV_UI_BatteryList_CTRL:
				CommControllerListener.this.onBatteryListCtrlChanged(handleMsg);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Empty default hooks follow; each one receives the copied Message for its code, with whatever
	 * the poster put in obj.
	 */
	public void onMessageBoxCtrlChanged(Message evMessageBoxData) {
	}

	public void onMenuCtrlChanged(Message evMenuData) {
	}

	public void onInputCtrlChanged(Message evInputData) {
	}

	public void onEcuInfoChanged(Message evEcuInfoData) {
	}

	public void onTroubleCodeCtrlChanged(Message evTroubleCodeData) {
	}

	public void onDataStreamCtrlChanged(Message evDataStreamData) {
	}

	public void onActTestCtrlChanged(Message evActTestData) {
	}

	public void onFreezeFrameCtrlChanged(Message evFreezeFrameData) {
	}

	public void onDtcScanCtrlChanged(Message evDtcScanData) {
	}

	public void onMultiSelectChanged(Message evMultiSelectData) {
	}

	public void onPictureCtrlChanged(Message evPictureData) {
	}

	public void onTimeProgressCtrlChanged(Message evTimeProgressData) {
	}

	public void onPowerBalanceCtrlChanged(Message evPowerBalanceData) {
	}

	public void onHtmlBoxCtrlChanged(Message evHtmlBoxData) {
	}

	// CTS测试完成
	public void onUICtsChanged() {
	}
	//线程结束回调
	public void onThreadFinish()
	{

	}

	// 读取视图信息
	public void onGetViewInfo(Message msg) {
		return;

	}

	// 读取视图信息
	public void onGetViewInfo(Message msg, int what) {
		return;
	}

	/**
	 * Receives EV_UI_DATASTREAM_INFO (0x50), while EV_UI_VIEW_INFO (0x40) goes to onGetViewInfo.
	 */
	public void onGetStreanViewInfo(Message msg) {
	}

	/**
	 * Called for EV_BT_COMMAND; length comes from arg2, not from the array itself.
	 */
	public void  onCommSendData(byte[] sendData,int length)
	{


	}
	public void  onSendNetData(byte[] sendData,int length)
	{

	}
	public void  onRecNetData(byte[] data,int length)
	{

	}
	/**
	 * This and the next three hooks take codes 128 to 131 and receive the copied Message
	 * unchanged.
	 */
	public void onActTestObfCtrlChanged(Message msg) {

	}
	public void onBatteryCtrlChanged(Message msg)
	{
	}
	public void onImageMenuCtrlChanged(Message msg)
	{
	}
	public void onBatteryListCtrlChanged(Message msg)
	{
	}
}
