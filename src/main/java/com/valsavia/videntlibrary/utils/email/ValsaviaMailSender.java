/*
 * Sends email through JavaMail using the settings, addresses, subject and content held by a
 * MailBuilder. Each send method opens a new Session from the builder's properties, attaching a
 * MailAuthenticator with the builder's user name and password only when isValidate() is true. It
 * then fills one sender and one TO recipient, and sends with Transport.send. sendTextMail sends
 * plain text, sendHtmlMail sends an HTML body, and sendTextAndFileMail sends an HTML body plus
 * file attachments. Each returns true once sending completes and false on a MessagingException.
 * Only the attachment variant first asks isNetworkConnected, which reads the active network from
 * the system ConnectivityManager.
 */
package com.valsavia.videntlibrary.utils.email;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valsavia.videntlibrary.utils.GlobalVer;

import java.io.IOException;
import java.util.Date;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class ValsaviaMailSender {
    /**
     * 以文本格式发送邮件
     *
     * @return 成功:返回true,失败:返回false
     */
    public boolean sendTextMail(MailBuilder mailBuilder) {

        // Every setting of the session, such as the server and port, comes from the builder's
        // properties; this class adds none of its own.
        Properties pro = mailBuilder.getProperties();

        // 根据邮件会话属性和密码验证器构造一个发送邮件的session
        Session sendMailSession = Session.getInstance(pro, mailBuilder.isValidate() ? new MailAuthenticator(mailBuilder.getUserName(), mailBuilder.getPassword()) : null);

        // Only MessagingException is caught. That includes the AddressException a malformed sender
        // or recipient raises in InternetAddress, and any failure inside Transport.send, so each
        // of these ends as false.
        try {
            // 根据session创建一个邮件消息
            Message mailMessage = new MimeMessage(sendMailSession);
            // 创建邮件发送者地址
            Address from = new InternetAddress(mailBuilder.getFromAddress());
            // 设置邮件消息的发送者
            mailMessage.setFrom(from);
            // 创建邮件的接收者地址，并设置到邮件消息中
            Address to = new InternetAddress(mailBuilder.getToAddress());
            // Message.RecipientType.TO属性表示接收者的类型为TO
            mailMessage.setRecipient(Message.RecipientType.TO, to);
            // 设置邮件消息的主题
            mailMessage.setSubject(mailBuilder.getSubject());
            // 设置邮件消息发送的时间
            mailMessage.setSentDate(new Date());
            // 设置邮件消息的主要内容
            mailMessage.setText(mailBuilder.getContent());
            // 发送邮件
            Transport.send(mailMessage);

            // Reached only after Transport.send returns without throwing, so true means the
            // transport accepted the message.
            return true;
        } catch (MessagingException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * 以文本附件格式发送邮件，无网络时直接返回false
     *
     * @param mailBuilder 待发送的邮件的信息
     */
    public boolean sendTextAndFileMail(MailBuilder mailBuilder, String[] path) {
        // This is the only send method that checks connectivity; with no usable network it returns
        // before any session or message is built.
        if (!isNetworkConnected()) {
            return false;
        }
        // 判断是否需要身份认证
        // 根据邮件会话属性和密码验证器构造一个发送邮件的session
        Session sendMailSession = Session.getInstance(mailBuilder.getProperties(), mailBuilder.isValidate() ? new MailAuthenticator(mailBuilder.getUserName(), mailBuilder.getPassword()) : null);
        try {
            // 根据session创建一个邮件消息
            Message mailMessage = new MimeMessage(sendMailSession);
            // 创建邮件发送者地址
            Address from = new InternetAddress(mailBuilder.getFromAddress());
            // 设置邮件消息的发送者
            mailMessage.setFrom(from);
            // 创建邮件的接收者地址，并设置到邮件消息中
            Address to = new InternetAddress(mailBuilder.getToAddress());
            // Message.RecipientType.TO属性表示接收者的类型为TO
            mailMessage.setRecipient(Message.RecipientType.TO, to);
            // 设置邮件消息的主题
            mailMessage.setSubject(mailBuilder.getSubject());
            // 设置邮件消息发送的时间
            mailMessage.setSentDate(new Date());
            // 设置邮件消息的主要内容
            BodyPart html = new MimeBodyPart();
            // Despite the method name, the body part is HTML, encoded as UTF-8, and it is always
            // the first part of the multipart.
            html.setContent(mailBuilder.getContent(), "text/html;charset=utf-8");//此行代码实现了邮件正文的HTML支持
            // 创建一个包含正文和附件的MimeMultipart
            MimeMultipart mainPart = new MimeMultipart();
            // 设置正文
            mainPart.addBodyPart(html);
            // 设置附件
            for (int i = 0; i < path.length; i++) {
                // Each path gets its own part after the HTML body. An empty array yields a message
                // holding only the HTML part.
                MimeBodyPart bodyPart = new MimeBodyPart();
                try {
                    // attachFile reads the file at this path when the message is written and takes
                    // the part's file name from it.
                    bodyPart.attachFile(path[i]);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mainPart.addBodyPart(bodyPart);
            }
            // 将MimeMultipart对象设置为邮件内容
            mailMessage.setContent(mainPart);
            // 发送邮件
            Transport.send(mailMessage);

            return true;
        } catch (MessagingException ex) {
            ex.printStackTrace();
            return false;
        }

    }

    /**
     * 以HTML格式发送邮件
     */
    public static boolean sendHtmlMail(MailBuilder mailBuilder) {

        // 根据邮件会话属性和密码验证器构造一个发送邮件的session
        Session sendMailSession = Session.getInstance(mailBuilder.getProperties(), mailBuilder.isValidate() ? new MailAuthenticator(mailBuilder.getUserName(), mailBuilder.getPassword()) : null);

        // Same recipient handling as sendTextMail, but the content is wrapped in a multipart
        // rather than set as plain text.
        try {
            // 根据session创建一个邮件消息
            Message mailMessage = new MimeMessage(sendMailSession);
            // 创建邮件发送者地址
            Address from = new InternetAddress(mailBuilder.getFromAddress());
            // 设置邮件消息的发送者
            mailMessage.setFrom(from);
            // 创建邮件的接收者地址，并设置到邮件消息中
            Address to = new InternetAddress(mailBuilder.getToAddress());
            mailMessage.setRecipient(Message.RecipientType.TO, to);
            // 设置邮件消息的主题
            mailMessage.setSubject(mailBuilder.getSubject());
            // 设置邮件消息发送的时间
            mailMessage.setSentDate(new Date());
            // MimeMultipart类是一个容器类，包含MimeBodyPart类型的对象
            Multipart mainPart = new MimeMultipart();
            // 创建一个包含HTML内容的MimeBodyPart
            BodyPart html = new MimeBodyPart();
            // 设置HTML内容
            html.setContent(mailBuilder.getContent(), "text/html; charset=utf-8");
            // The multipart holds just this single HTML part; there are no attachments here.
            mainPart.addBodyPart(html);
            // 将MimeMultipart对象设置为邮件内容
            mailMessage.setContent(mainPart);
            // 发送邮件
            Transport.send(mailMessage);
            return true;
        } catch (MessagingException ex) {
            ex.printStackTrace();
            return false;
        }
    }


    /**
     * Returns true only when an active network exists and reports itself available; no active
     * network gives false. The Context comes from GlobalVer.getApp().
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager)
                GlobalVer.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }
}
