/*
 * Keeps an edit field's text in shared string lists at one index and checks text against a
 * per-position mask and limits taken from InputCtrl. In single mode each change is written to
 * textList at once. Otherwise changes are debounced: each one cancels the pending Runnable and
 * posts a new one 800 ms later, which writes the latest text to textList and, when set, to
 * seleteTextList under a lock. The static matchValue runs match, which checks each character by
 * its mask symbol, may rewrite letter case inside the Editable, and calls checkDigValue for
 * numeric ranges. The outcome and the static type field choose which dialog message is shown.
 * Callers set pos, and optionally the selection list, before any text change arrives.
 */
package com.valsavia.videntlibrary.diagcore;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.valsavia.videntlibrary.R;
import com.valsavia.videntlibrary.diagcore.bean.InputCtrl;
import com.valsavia.videntlibrary.dialog.ValsaviaDialogFactoryImp;
import com.valsavia.videntlibrary.utils.GlobalVer;

import java.util.List;
import java.util.Locale;

/**
 * 输入框文本监听器，将输入内容同步回文本列表，并提供输入合法性校验。
 */
public class InputTextWatcher implements TextWatcher {

    private Context context;
    private InputCtrl inputCtrl;
    /**
     * Index written in textList and seleteTextList; it should be set before the first edit, since
     * it starts at 0.
     */
    private int pos;
    private EditText input;
    private List<String> textList;
    /**
     * Optional mirror of textList; when set it needs at least pos + 1 entries, or set() throws
     * IndexOutOfBoundsException.
     */
    private List<String> seleteTextList;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so delayed writes
     * run on that thread, normally the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Pending debounce task, kept so the next change can cancel it before it runs.
     */
    private Runnable runnable;
    /**
     * When true, afterTextChanged writes straight to textList, with no delay and no lock, and does
     * not touch seleteTextList.
     */
    private boolean single = false;
    private final Object seleteTextListLock = new Object();

    /**
     * Records whether the latest change removed more characters than it added.
     */
    private boolean backPress = false;

    public InputTextWatcher(Context context, InputCtrl inputCtrl, List<String> textList) {
        this.inputCtrl = inputCtrl;
        this.context = context;
        this.textList = textList;
    }

    public void setSeleteTextList(List<String> ctrlTextList) {
        this.seleteTextList = ctrlTextList;
    }

    public void setInput(EditText input) {
        this.input = input;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: deleting one character gives before = 1, count = 0, so backPress is true;
        // typing one gives before = 0, count = 1, so it is false.
        backPress = before > count;
    }

    @Override
    public void afterTextChanged(final Editable s) {

        if(isSingle()) {
            // No bounds check here: pos must be a valid index of textList, or set() throws.
            textList.set(pos, s.toString());
        } else {
            // Cancelling the previous task means only the last change in an 800 ms burst is
            // stored. Typing "a", "b", "c" 300 ms apart leads to a single write, 800 ms after "c".
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }

            runnable = () -> performAfterTextChanged(s);

            handler.postDelayed(runnable, 800);
        }
    }

    /**
     * The Editable is read when the task runs, not when it was posted, so the stored value is the
     * text as it stands then. With pos at or beyond textList.size(), nothing is stored.
     */
    public void performAfterTextChanged(final Editable s) {
        // A deletion is written with the same size check. Otherwise the text is stored only while
        // pos is inside textList.
        if(backPress && pos < textList.size()) {
            replacePosText(s.toString());
            return;
        }

        if (pos < textList.size()) {
            replacePosText(s.toString());
        }
    }

    private void replacePosText(String value) {
        // The lock keeps the two lists updated together, so they never differ at pos once the
        // block ends.
        synchronized (seleteTextListLock) {
            Log.e("editInput", "loc:" + pos + " v:" + value);
            textList.set(pos, value);
            if (seleteTextList != null) {
                seleteTextList.set(pos, value);
            }
        }
    }

    /**
     * Static, so shared by all instances and calls; match stores the checkDigValue result here: 1
     * above max, -1 below min, 0 otherwise.
     */
    private static int type;

    /**
     * 校验输入文本是否命中 mask 及上下限。
     *
     * @param context android.content.Context 上下文
     * @param inputCtrl 输入控件
     * @param pos 当前位置
     * @param s 编辑内容
     * @param allowEmpty 是否允许为空
     *
     * @return 校验是否通过
     */
    public static boolean matchValue(Context context, InputCtrl inputCtrl, int pos, Editable s, boolean allowEmpty) {
        // Empty text is rejected before any mask check only when allowEmpty is false; otherwise
        // empty text goes to match, which accepts it because the loop has nothing to check.
        if(!allowEmpty && s.length() == 0) {
            String tips = GlobalVer.getApp().getString(R.string.cts_input_empty_tips);
            AlertDialog.Builder builder = ValsaviaDialogFactoryImp.getInstance().createMessageBuilder(context, tips);
            builder.setPositiveButton(GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_ok), null);
            builder.show();
            return false;
        }

        // Reset so that a failure with no range check, such as a wrong character, shows the
        // generic message rather than one left from an earlier call.
        type = 0;
        // match can change s itself, rewriting letters to upper or lower case, so the caller's
        // Editable may differ after this call even when it returns true.
        if (match(inputCtrl, pos, s, s.toString())) {
            return true;
        } else {
            String tips = GlobalVer.getApp().getString(R.string.illegal_character);
            // Example: mask "999", max "100", min "1", input "250" gives type 1, so the dialog
            // shows the max tip followed by "100".
            if (type == 1) {
                tips = GlobalVer.getApp().getString(R.string.cts_input_max_tips) + inputCtrl.mstrMax.get(pos);
            } else if (type == -1) {
                tips = GlobalVer.getApp().getString(R.string.cts_input_min_tips) + inputCtrl.mstrMin.get(pos);
            }
            AlertDialog.Builder builder = ValsaviaDialogFactoryImp.getInstance().createMessageBuilder(context, tips);
            builder.setPositiveButton(GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_ok), null);
            builder.show();
            return false;
        }
    }

    private static boolean match(InputCtrl inputCtrl, int pos, Editable s, String str) {
        // An out-of-range pos gives an empty mask, which rejects any non-empty text when there is
        // no default value.
        String mask = (pos >= 0) && (pos < inputCtrl.mstrMask.size()) ? inputCtrl.mstrMask.get(pos) : "";
        // Only entry 0 decides whether defaults exist, but entry pos is the one matched later, so
        // mstrDefault must also have an entry at pos.
        boolean existDefaultValue = inputCtrl.mstrDefault != null && !TextUtils.isEmpty(inputCtrl.mstrDefault.get(0));
        if(!existDefaultValue && mask.length() < str.length())
            return false;

        // An "F" anywhere in the mask, with defaults present, turns the check into a substring
        // test: the text passes if the default at pos contains it.
        if (mask.contains("F")&&existDefaultValue){
            return inputCtrl.mstrDefault.get(pos).contains(s.toString());
        }else {
            // With defaults present but no "F", length is still capped by the mask, which also
            // keeps mask.charAt(i) in bounds in the loop.
            if (mask.length() < str.length()) {
                return false;
            }
        }
        // str is a snapshot taken before any case rewrite, but the rewrites keep the length, so
        // index i still lines up with s.
        for(int i=0; i<str.length(); i++) {
            char maskchar = mask.charAt(i);
            int letter = str.charAt(i);
            if(maskchar == '>') {
                // '>' 要求大写字母，小写自动转换
                if(letter >= 'a' && letter <= 'z') {
                    letter = letter - 'a' + 'A';
                    // The one-character replace keeps the Editable the same length, so later
                    // indices stay valid.
                    s.replace(i, i+1, str.substring(i, i+1).toUpperCase(Locale.US));
                }
                if(letter < 'A' || letter > 'Z')
                    return false;

            } else if(maskchar == '<') {
                // '<' 要求小写字母，大写自动转换
                if(letter >= 'A' && letter <= 'Z') {
                    letter = letter - 'A' + 'a';
                    s.replace(i, i+1, str.substring(i, i+1).toLowerCase(Locale.US));
                }
                if(letter < 'a' || letter > 'z')
                    return false;
            }
            else if(maskchar == 'F'){
                // The first "F" reached ends the loop with the same substring test on the default
                // at pos.
                return inputCtrl.mstrDefault.get(pos).contains(s.toString());
            }
            else if(maskchar == '0' || maskchar == '9' || maskchar == 'S' || maskchar == 'H' || maskchar == 'X' || maskchar == 'M') {
                if(!matchDigEx((char)letter, maskchar))
                    return false;
                // mstrMax and mstrMin must both have an entry at pos here, even though they are
                // only used when both are non-empty.
                String max = inputCtrl.mstrMax.get(pos);
                String min = inputCtrl.mstrMin.get(pos);
                // The range is checked on every numeric mask position, each time against the whole
                // string; the first out-of-range result ends the match.
                if(max.length() > 0 && min.length() > 0) {
                    int r;
                    try {
                        r = checkDigValue(str, max, min, maskchar);
                        type = r;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    if(r != 0)
                        return false;
                }

            } else if(!matchChar((char)letter, maskchar))
                return false;
        }

        return true;
    }

    /**
     * Returns 1 above max, -1 below min and 0 in range, reading limits as float for '0' and 'M',
     * decimal long for 'S' and '9', and hex long for 'H' and 'X'. Any parse failure is rethrown
     * wrapped in a new Exception.
     */
    private static int checkDigValue(String value, String max, String min, char mask) throws Exception {
        int  ret = 0;

        try {
            switch (mask) {
                case '0':
                case 'M': {
                    float maxValue=Float.valueOf( max);
                    float minValue=Float.valueOf( min);
                    // A leading sign decides early: "-" with a positive min is below range, and
                    // "+" with a negative max is above it. The break here leaves the switch, not
                    // the if.
                    if(value.startsWith("-")){
                        if(minValue>0){
                            ret=-1;
                            break;
                        }
                    }else if(value.startsWith("+")){
                        if(maxValue<0){
                            ret=1;
                            break;
                        }
                    }
                    // A lone "+" or "-" is allowed as partial input and returns 0 before parsing.
                    if((value.startsWith("-") || value.startsWith("+")) && value.length() == 1)
                        return 0;


                    // Spaces are removed before parsing, so "1 5" is read as 15.
                    Float inputV = Float.valueOf(value.replaceAll(" ",""));
                    if (inputV > maxValue) {
                        ret = 1;
                    } else if (inputV < minValue) {
                        ret = -1;
                    }
                }
                break;
                case 'S':
                case '9': {
                    // Long.parseLong fails on an empty string or one with only spaces, so such
                    // input becomes an exception in match.
                    String str = value.replaceAll(" ","");
                    long maxValue = Long.parseLong( max);
                    long minValue = Long.parseLong( min);
                    long inputV = Long.parseLong(str);
                    if(inputV > maxValue) {
                        type = 2;
                        return 1;
                    } else if(inputV < minValue){
                        type = 1;
                        return -1;
                    }
                }
                break;
                case 'H':
                case 'X': {
                    // Limits and input are read in base 16: with max "FF", input "1 00" becomes
                    // 0x100 = 256 and returns 1.
                    long maxValue = Long.parseLong(max, 16);
                    long minValue = Long.parseLong(min, 16);
                    String hex = value.replaceAll(" ","");
                    // Parsed as long, the same as the limits.
                    long inputV = Long.parseLong(hex, 16);
                    if(inputV > maxValue){
                        type = 2;
                        return 1;
                    } else if(inputV < minValue){
                        type = 1;
                        return -1;
                    }
                } default:
                break;
            }
        }
        catch(Exception e) {throw new Exception(e);}

        return ret;
    }

    /**
     * Checks one character against a non-numeric mask symbol. Any symbol not listed, including
     * ones with no case here, rejects every character.
     */
    private static boolean matchChar(char value, char mask) {
        switch(mask) {
            case 'A':
                if(((value >= '0') && (value <= '9')) || ((value >= 'A') && (value <= 'Z')))
                    return true;
                break;
            case '&':
                // Accepts any character that is not whitespace, plus the plain space itself; tabs
                // and newlines are rejected.
                if (!(Character.isWhitespace(value)) || (value==' '))
                    return true;
                break;
            case 'L':
                if (((value >= 'a') && (value <= 'z')) || ((value >= 'A') && (value <= 'Z')))
                    return true;
                break;
            case '?':
                if (((value >= 'a') && (value <= 'z')) || ((value >= 'A') && (value <= 'Z')) || (value == ' '))
                    return true;
                break;
            case '#':
                if (((value >= '0') && (value <= '9')) || (value == '-') || (value == '+') || (value == ' ')) {
                    return true;
                }
                break;
            case 'a':
                if (((value >= '0') && (value <= '9')) || ((value >= 'a') && (value <= 'z')) || (value == ' '))
                    return true;
                break;
            case '0':
                if (((value >= '0') && (value <= '9'))
                        || (value == '-')
                        || (value == '+')
                        || (value == '.'))
                    return true;
                break;
            case '9':
                if (((value >= '0') && (value <= '9'))
                        || (value == ' '))
                    return true;
                break;
            case 'S':
                if (((value >= '0') && (value <= '9')))
                    return true;
                break;
            case 'X':
                if (((value >= '0') && (value <= '9')) || ((value >= 'a') && (value <= 'f')) || ((value >= 'A') && (value <= 'F')) || (value == ' '))
                    return true;
                break;
            case 'H':
                if (((value >= '0') && (value <= '9')) || ((value >= 'a') && (value <= 'f')) || ((value >= 'A') && (value <= 'F')))
                    return true;
                break;
            case 'M':
                if (((value >= '0') && (value <= '9'))
                        || (value == '-')
                        || (value == '+'))
                    return true;
                break;

            case 'P':
                if ((value == 'P') || (value == 'C') || (value == 'B') || (value == 'U'))
                    return true;
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Character check for the six numeric mask symbols only; match calls it before any range
     * check.
     */
    private static boolean matchDigEx(char value, char mask) {
        switch(mask) {
            case '0':
                if (((value >= '0') && (value <= '9'))
                        || (value == '-')
                        || (value == '+')
                        || (value == '.'))
                    return true;
                break;
            case '9':
                if (((value >= '0') && (value <= '9'))
                        || (value == ' '))
                    return true;
                break;
            case 'S':
                if (((value >= '0') && (value <= '9')))
                    return true;
                break;
            case 'X':
                if (((value >= '0') && (value <= '9')) || ((value >= 'a') && (value <= 'f')) || ((value >= 'A') && (value <= 'F')) || (value == ' '))
                    return true;
                break;
            case 'H':
                if (((value >= '0') && (value <= '9')) || ((value >= 'a') && (value <= 'f')) || ((value >= 'A') && (value <= 'F')))
                    return true;
                break;
            case 'M':
                if (((value >= '0') && (value <= '9'))
                        || (value == '-')
                        || (value == '+'))
                    return true;
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Compares character codes with single-character bounds: exclusive for '0' and '9', inclusive
     * for 'S', 'X' and 'H'; 'M' and any other symbol return false.
     */
    private static boolean matchDig(char value, char mask, char max, char min) {
        switch(mask) {
            case '0':
                if (((value >= '0') && (value <= '9'))
                        || (value == '-')
                        || (value == '+')
                        || (value == '.'))
                    if((value < max) && (value > min))
                        return true;
                break;
            case '9':
                if (((value >= '0') && (value <= '9'))
                        || (value == ' '))
                    if((value < max) && (value > min))
                        return true;
                break;
            case 'S':
                if (((value >= '0') && (value <= '9')))
                    if((value <= max) && (value >= min))
                        return true;
                break;
            case 'X':
                if (((value >= '0') && (value <= '9')) || ((value >= 'a') && (value <= 'f')) || ((value >= 'A') && (value <= 'F')) || (value == ' '))
                    if((value <= max) && (value >= min))
                        return true;
                break;
            case 'H':
                if (((value >= '0') && (value <= '9')) || ((value >= 'a') && (value <= 'f')) || ((value >= 'A') && (value <= 'F')))
                    if((value <= max) && (value >= min))
                        return true;
                break;
            default:
                break;
        }
        return false;
    }
}
