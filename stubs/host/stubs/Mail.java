// Stand-in for the mail server EmailUtil / ValsaviaMailSender send through: GreenMail SMTP on 127.0.0.1.
package stubs;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Starts GreenMail's SMTP server on a free port, accepting any login, and points
 * valsavia.mail.host/port at it. Sent mail: {@code greenMail.getReceivedMessages()}.
 */
public class Mail {
    public final GreenMail greenMail;

    public Mail() {
        greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort())
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        greenMail.start();
        System.setProperty("valsavia.mail.host", "127.0.0.1");
        System.setProperty("valsavia.mail.port", String.valueOf(port()));
    }

    public int port() {
        return greenMail.getSmtp().getPort();
    }

    public void stop() {
        greenMail.stop();
    }
}
