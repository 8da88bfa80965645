/*
 * Sends byte packets to one configured TCP endpoint and hands each reply to CommController.
 * sendSocketData installs a reply callback on the shared singleton and then calls sendSocket.
 * sendSocket then sends, receives and closes on a new thread, through the one TcpClient built when
 * the singleton is created. Host and port are read from system properties once, at that
 * construction.
 */
package com.valsavia.videntlibrary.diagcore.tools.net;

import android.util.Log;

import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.utils.TcpClient;

public class TcpSocket{

    private String ipAddress = System.getProperty("valsavia.relay.host", "203.0.113.10");
    private int port = Integer.getInteger("valsavia.relay.port", 288);

    private static TcpSocket instance;

    private TcpClient tcpClient;

    public interface SocketCallback{
        void onSocketDataSent(byte[] bytes);
    }

    public void setSocketCallback(SocketCallback socketCallback) {
        tcpClient.setSocketCallback(socketCallback);
    }

    /**
     * Installs the reply handler, then starts the send on a background thread. dataRealLen is not
     * read; the whole array is sent.
     */
    public static void sendSocketData(byte[] dataSend,int dataRealLen){
        // A reply longer than four bytes is forwarded with the unsigned value of byte 3 as the
        // command; a fourth byte of 0xF1 gives 241. A null or shorter reply is reported as an
        // empty array with command 0 and logged as an error.
        TcpSocket.getInstance().setSocketCallback(receiveData -> {
            if(receiveData!=null && receiveData.length>4){
                int command = receiveData[3] & 0xff;
                CommController.instance().setNetAccess(0,receiveData,command);
            }else{
                CommController.instance().setNetAccess(0,"".getBytes(),0);
                Log.e("rec:","超时");
            }
        });
        // The callback is replaced on every call, so it is installed before the send starts.
        TcpSocket.getInstance().sendSocket(dataSend);
    }

    public static TcpSocket getInstance(){
        synchronized (TcpSocket.class) {
            if (instance != null) {
                return instance;
            }else{
                synchronized (TcpSocket.class) {
                    if (instance == null) {
                        instance = new TcpSocket();
                    }
                    return instance;
                }
            }
        }
    }

    private TcpSocket(){
        this.initSocket();
    }

    private void initSocket() {
        tcpClient=new TcpClient(ipAddress,port,5000);
    }

    /**
     * Each call starts its own thread, and all of these threads share the single TcpClient.
     */
    public void sendSocket(final byte[] content) {
        new Thread(() -> {
                tcpClient.send(content);
                tcpClient.receive();
                tcpClient.close();
        }).start();
    }
}
