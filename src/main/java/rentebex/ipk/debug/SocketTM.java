package rentebex.ipk.debug;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The debug socket's client: connection() connects to a debug host and, until the host closes,
 * hands each line it sends to handler (msg.obj = the text). connectHandler is told of the
 * connection: what 1 when connected, 0 when closed or failed, with a text.
 */
public class SocketTM {
    public Handler connectHandler;
    public Handler handler;
    public DataCallBack listener;

    /** Blocks until the connection ends: call it on a worker thread. */
    public void connection(String ip, int port) {
        Socket socket = new Socket();
        try {
            // Gives up after 5000 ms if the host does not accept.
            socket.connect(new InetSocketAddress(ip, port), 5000);
            send(connectHandler, 1, "connected " + ip + ":" + port);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            // Each line goes to handler with what 0, without its line ending.
            for (String line; (line = in.readLine()) != null; ) {
                send(handler, 0, line);
            }
            send(connectHandler, 0, "closed");
        } catch (IOException e) {
            // A connect or read failure reports what 0 with the exception's text.
            send(connectHandler, 0, e.toString());
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void send(Handler target, int what, String text) {
        // With no handler set, the message is dropped.
        if (target != null) {
            target.sendMessage(target.obtainMessage(what, text));
        }
    }
}
