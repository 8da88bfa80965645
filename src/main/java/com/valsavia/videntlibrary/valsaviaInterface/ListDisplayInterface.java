package com.valsavia.videntlibrary.valsaviaInterface;

/**
 * Implementors return their name as a single string, used for list display.
 */
public interface ListDisplayInterface {
	
	/**
	 * getDisplay
	 * 
	 * @return 이름을 문자열로 반환한다.
	 */
	String getDisplay();
}
