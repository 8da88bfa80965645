/*
 * Contract for a device link: send bytes, connect, close, clear buffers, report mode, take
 * received data.
 */
package com.valsavia.videntlibrary.vci;

public interface ILink {
    void send(byte[] buff, int start, int length);

    boolean isConnected();

    void connect();

    void close();

    void cleanOutput();

    void cleanInput();

    int getLinkMode();

    void onReviceData(byte[] data, int dataLen);
}
