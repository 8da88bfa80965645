package com.valsavia.videntlibrary.utils.email;

import android.content.Context;

/**
 * Sends a mail with attachments through ValsaviaMailSender; the SMTP server and sender account
 * are MailBuilder's settings. Blocks on the network, so callers run it off the main thread.
 */
public class EmailUtil {

    /**
     * Mails content (HTML) with the files at filePaths attached to toAddress; false when there is
     * no network or the server refuses.
     */
    public static boolean autoSendFileMail(Context context, String subject, String content, String toAddress,
                                           String... filePaths) {
        MailBuilder mailBuilder = new MailBuilder(toAddress, subject, content);
        return new ValsaviaMailSender().sendTextAndFileMail(mailBuilder, filePaths);
    }
}
