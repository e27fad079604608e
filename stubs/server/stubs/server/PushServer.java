// Stand-in for the app's badge push socket (read by PushSocketClient): a TCP server on 127.0.0.1.
// The client sends "<uid>_<key>" (key from /user/getPushKey.do); the server answers with CRLF
// frames "<kind> <payload>": at once "A {counts of that uid from the store}", then every
// HEARTBEAT_MS a heartbeat "C [per-id counts]" that the client answers with the byte '2'.
package stubs.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PushServer {
    static final long HEARTBEAT_MS = 30000;
    private static final Pattern HELLO = Pattern.compile("(\\d+)_([0-9a-f]{16})");

    private final StubStore store;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private ServerSocket server;

    PushServer(StubStore store) {
        this.store = store;
    }

    void start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    clients.add(s);
                    Thread c = new Thread(() -> serve(s), "stub-push-client");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-push-accept");
        t.setDaemon(true);
        t.start();
    }

    int getPort() {
        return server.getLocalPort();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Socket s : clients) close(s);
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            // The hello has no terminator: read until it is complete (or clearly wrong).
            s.setSoTimeout(5000);
            StringBuilder hello = new StringBuilder();
            Matcher m = HELLO.matcher("");
            while (hello.length() < 64 && !m.reset(hello).matches()) {
                int b = in.read();
                if (b < 0) return;
                hello.append((char) b);
            }
            if (!m.matches()) return;
            s.setSoTimeout(0);
            long uid = Long.parseLong(m.group(1));
            String snapshot;
            synchronized (store) {
                if (!m.group(2).equals(store.pushKeys.get(uid))) return;
                snapshot = store.counts(uid).toString();
            }
            frame(out, 'A', snapshot);
            // A reader drains the client's '2' heartbeat answers and notices when it goes away.
            Thread reader = new Thread(() -> {
                try {
                    while (in.read() >= 0) {
                    }
                } catch (IOException ignored) {
                }
                close(s);
            }, "stub-push-reader");
            reader.setDaemon(true);
            reader.start();
            while (!s.isClosed()) {
                Thread.sleep(HEARTBEAT_MS);
                String list;
                synchronized (store) {
                    list = store.counts(uid).get("sysCastCount").toString();
                }
                frame(out, 'C', list);
            }
        } catch (IOException | InterruptedException ignored) {
        } finally {
            close(s);
        }
    }

    private static void frame(OutputStream out, char kind, String payload) throws IOException {
        out.write((kind + " " + payload + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private void close(Socket s) {
        clients.remove(s);
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
