package com.valsavia.videntlibrary.valsaviaInterface;

/**
 * Implementors receive incoming bytes; length is passed separately from the p_Data array.
 */
public interface VciRecvInterface {
	
	/**
	 * recvData
	 * 
	 * @param p_Data
	 *        수신 데이터
	 * @param length
	 *        수신 데이터 길이
	 */
	public int recvData(byte[] p_Data, int length);
}
