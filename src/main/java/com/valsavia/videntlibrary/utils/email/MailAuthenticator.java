/*
 * Gives JavaMail the sender account's user name and password when the SMTP session asks for a
 * login.
 */
package com.valsavia.videntlibrary.utils.email;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Gives the SMTP server the sender account's user name and password.
 */
public class MailAuthenticator extends Authenticator {
    private final String userName;
    private final String password;

    public MailAuthenticator(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        // A new PasswordAuthentication is built on each call from the fields fixed at
        // construction.
        return new PasswordAuthentication(userName, password);
    }
}
