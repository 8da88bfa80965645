/*
 * Supplies the dialogs a shared library requests through ValsaviaDialogFactory: an empty
 * AlertDialog, a CustomDialog for the link tip, and an AlertDialog builder preset with a message.
 * The private constructor and the double-checked companion property give callers one lazily
 * created, shared factory.
 */
package com.valsavia.ismartmobile.utils

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.valsavia.ismartmobile.ui.widgets.CustomDialog
import com.valsavia.videntlibrary.dialog.BaseDialog
import com.valsavia.videntlibrary.dialog.ValsaviaDialogFactory

class ValsaviaMobileDiaglogFactory private constructor() : ValsaviaDialogFactory {


    override fun builderDiaglog(context: Context): Dialog {
        return AlertDialog.Builder(context).create()
    }

    override fun builderVciLinkTipDialog(context: Context): BaseDialog {
        return CustomDialog(context)
    }

    override fun createMessageBuilder(context: Context, message: String): AlertDialog.Builder {
        return AlertDialog.Builder(context, 0).setMessage(message)
    }


    companion object {
        /**
         * Volatile lets a thread that skips the lock still see the fully built instance.
         */
        @Volatile
        private var videntmobileDiaglogFactory: ValsaviaDialogFactory? = null
        val instance: ValsaviaDialogFactory
                get() {
                    if (videntmobileDiaglogFactory == null) {
                        synchronized(ValsaviaMobileDiaglogFactory::class.java) {
                            // Rechecked under the lock so two threads that both pass the first
                            // check cannot each construct a factory.
                            if (videntmobileDiaglogFactory == null) {
                                videntmobileDiaglogFactory = ValsaviaMobileDiaglogFactory()
                            }
                        }
                    }
                    return videntmobileDiaglogFactory !!
                }
    }
}
