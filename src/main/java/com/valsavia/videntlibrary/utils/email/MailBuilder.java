package com.valsavia.videntlibrary.utils.email;

import java.util.Properties;

/**
 * One mail to send: recipient, subject and content, plus the SMTP server and sender account,
 * which come from the Java system properties valsavia.mail.host (default localhost),
 * valsavia.mail.port (default 25), valsavia.mail.user, valsavia.mail.password (default none:
 * the server is not asked to authenticate) and valsavia.mail.from (default the user, else
 * diagnosis@localhost).
 */
public class MailBuilder {
    private final String toAddress;
    private final String subject;
    private final String content;

    public MailBuilder(String toAddress, String subject, String content) {
        this.toAddress = toAddress;
        this.subject = subject;
        this.content = content;
    }

    public Properties getProperties() {
        Properties properties = new Properties();
        properties.put("mail.smtp.host", System.getProperty("valsavia.mail.host", "localhost"));
        properties.put("mail.smtp.port", System.getProperty("valsavia.mail.port", "25"));
        properties.put("mail.smtp.auth", isValidate() ? "true" : "false");
        return properties;
    }

    /**
     * True when a password is set, so the session logs in with the sender account.
     */
    public boolean isValidate() {
        return !getPassword().isEmpty();
    }

    public String getUserName() {
        return System.getProperty("valsavia.mail.user", "");
    }

    public String getPassword() {
        return System.getProperty("valsavia.mail.password", "");
    }

    public String getFromAddress() {
        String user = getUserName();
        return System.getProperty("valsavia.mail.from", user.contains("@") ? user : "diagnosis@localhost");
    }

    public String getToAddress() {
        return toAddress;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }
}
