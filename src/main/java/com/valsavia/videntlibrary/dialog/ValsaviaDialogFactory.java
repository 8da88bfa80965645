/*
 * Declares three dialog builders, a plain dialog, a link-tip BaseDialog and a message
 * AlertDialog.Builder, each made from a Context.
 */
package com.valsavia.videntlibrary.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public interface ValsaviaDialogFactory {
    Dialog builderDiaglog(Context context);
    BaseDialog builderVciLinkTipDialog(Context context);
    AlertDialog.Builder createMessageBuilder(Context context, String message);
}
