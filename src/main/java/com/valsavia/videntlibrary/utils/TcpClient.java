/*
 * Sends a byte array to a fixed host and port over a new TCP connection for each send, and reads
 * the reply, reporting results through a single SocketCallback. The callback gets an empty array
 * for any failure (no network, or a connect, write or read error) and the received bytes on
 * success. send must be called before receive, because only connect sets the stream that receive
 * reads from.
 */
package com.valsavia.videntlibrary.utils;

import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp;
import com.valsavia.videntlibrary.diagcore.tools.net.TcpSocket;

import java.util.Arrays;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class TcpClient {
    private String serverIp;
    private int serverPort;
    /**
     * Read timeout in milliseconds, applied with setSoTimeout; it does not limit how long the
     * connect itself may block.
     */
    private int timeout;
    private Socket socket;
    private OutputStream outputStream;
    private InputStream inputStream;
    private TcpSocket.SocketCallback socketCallback;

    public void setSocketCallback(TcpSocket.SocketCallback socketCallback) {
        this.socketCallback = socketCallback;
    }

    public TcpClient(String ip, int port, int timeOut) {
        this.serverIp = ip;
        this.serverPort = port;
        this.timeout = timeOut;
    }

    private void connect(){
        // The previous socket is closed and both streams are cleared first, so a failed connect
        // leaves them null and send then writes nothing.
        close();
        outputStream = null;
        inputStream = null;
        try {
            socket = new Socket(serverIp, serverPort);
            socket.setSoTimeout(timeout);
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            didSendReceive(new byte[0]);
        }

    }

    /**
     * onSocketDataSent carries both received data and the empty-array failure signal, so listeners
     * must tell them apart by length.
     */
    private void didSendReceive(byte[] bytes){
        if (socketCallback != null) {
            socketCallback.onSocketDataSent(bytes);
        }
    }

    public void send(byte[] data) {
        // Without a network, the failure is reported at once and no socket is opened.
        if (!OkHttp.isNetworkConnected()) {
            didSendReceive(new byte[0]);
            return;
        }
        connect();
        if(outputStream!=null){
            try {
                outputStream.write(data);
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                didSendReceive(new byte[0]);
            }
        }
    }

    public byte[] receive(){
        if(inputStream != null){
            // Reads at most 1024 bytes per call; the bytes read are handed on.
            byte[] receiveData = new byte[1024];
            try {
                int length = inputStream.read(receiveData);
                // A result of -1 means the peer closed the stream: null is returned and the
                // callback is not called. Otherwise the buffer is trimmed to what was read, so 300
                // bytes read gives a 300-byte array.
                if(length!=-1){
                    receiveData = Arrays.copyOf(receiveData, length);
                    didSendReceive(receiveData);
                    return receiveData;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A read that waits past the timeout also ends up here, because
                // SocketTimeoutException is an IOException; the caller gets null.
                didSendReceive(new byte[0]);
            }
        }
        return null;
    }

    /**
     * Closing an already closed socket has no effect, which lets connect call this every time.
     */
    public void close(){
        try {
            if(socket!=null){
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
