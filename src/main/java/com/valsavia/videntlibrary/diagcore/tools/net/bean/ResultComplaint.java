/*
 * Reply type for the complaint call that adds nothing to ResultBase.
 */
package com.valsavia.videntlibrary.diagcore.tools.net.bean;

public class ResultComplaint extends ResultBase {
}
