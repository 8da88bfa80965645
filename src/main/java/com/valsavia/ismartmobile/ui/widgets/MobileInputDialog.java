/*
 * A BaseDialog with a text field and two buttons: convert wires both buttons to this listener and
 * keeps the EditText, and onClick passes the user's choice on to clickCallBack.
 */
package com.valsavia.ismartmobile.ui.widgets;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.valsavia.ismartmobile.R;
import com.valsavia.videntlibrary.dialog.BaseDialog;
import com.valsavia.videntlibrary.dialog.BaseDialogViewHolder;

public class MobileInputDialog extends BaseDialog implements View.OnClickListener {

    private EditText etContent;

    public MobileInputDialog(Context context) {
        super(context, R.layout.dialog_mobile_input);
    }

    @Override
    public void onClick(View v) {
        // Sure passes the typed text as a String and cancel passes nothing; with no callback set,
        // neither does anything. convert must have run first so that etContent is set.
        int id = v.getId();
        if (id == R.id.btCancel) {
            if (clickCallBack != null) {
                clickCallBack.onCancel();
            }
        } else if (id == R.id.btSure) {
            if (clickCallBack != null) {
                clickCallBack.onSure(etContent.getText().toString());
            }
        }
    }

    @Override
    public void convert(BaseDialogViewHolder holder) {
        holder.setOnClick(R.id.btCancel, this)
                .setOnClick(R.id.btSure, this);
        etContent = (EditText) holder.getView(R.id.etContent);
    }


}
