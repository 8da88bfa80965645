/*
 * Prepares the context an Activity should use for its saved language. It saves the stored code, or
 * the default locale's language, as the support list. It then checks and applies the code through
 * setLangToSp before wrapping the context.
 */
package com.valsavia.videntlibrary.multilang;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

public class MobileAttachBaseContextHelper {
    public static Context initContext(Context context) {
        if (!TextUtils.isEmpty(LangHelper.getLangFromSp(context))) {
            LangHelper.setSupportLang(context, LangHelper.getLangFromSp(context));
        } else {
            LangHelper.setSupportLang(context,Locale.getDefault().getLanguage());
        }
        List<String> langList = LangHelper.getSupportLang();
        String language = LangHelper.getLangFromSp(context);
        // It checks against the full LANGUAGE_SIMPLE list, whose first entry is "en".
        if(language == null || !langList.contains(language)) {
            language = langList.get(0);
        }
        LangHelper.setLangToSp(context,language);
        //用来给每个Activity设置语言环境
        Context newContext = MyContextWrapper.wrap(context, LangHelper.getLocal(LangHelper.getLangFromSp(context)));
        return newContext;
    }

}
