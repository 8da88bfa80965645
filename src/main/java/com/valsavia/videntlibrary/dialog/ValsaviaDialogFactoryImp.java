/*
 * Implements the dialog factory as a lazily created singleton that forwards every call to a proxy
 * factory. setFactoryProxy must run before any builder is called, because the forwarding methods
 * use the proxy without a null check.
 */
package com.valsavia.videntlibrary.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class ValsaviaDialogFactoryImp implements ValsaviaDialogFactory {
    private static volatile ValsaviaDialogFactoryImp instance;

    /**
     * The implementation that does the building; setFactoryProxy replaces it.
     */
    private ValsaviaDialogFactory factoryProxy;

    public void setFactoryProxy(ValsaviaDialogFactory factoryProxy) {
        this.factoryProxy = factoryProxy;
    }

    private ValsaviaDialogFactoryImp() {
    }

    public static ValsaviaDialogFactoryImp getInstance() {
        // Double-checked locking: the volatile field lets this unlocked check see a fully built
        // instance, and the second check inside the lock stops two threads from each creating one.
        if (null == instance) {
            synchronized (ValsaviaDialogFactoryImp.class) {
                if (null == instance) {
                    instance = new ValsaviaDialogFactoryImp();
                }
            }
        }
        return instance;
    }

    @Override
    public Dialog builderDiaglog(Context context) {
        return factoryProxy.builderDiaglog(context);
    }

    @Override
    public BaseDialog builderVciLinkTipDialog(Context context) {
        return factoryProxy.builderVciLinkTipDialog(context);
    }

    @Override
    public AlertDialog.Builder createMessageBuilder(Context context, String message) {
        return factoryProxy.createMessageBuilder(context, message);
    }
}
