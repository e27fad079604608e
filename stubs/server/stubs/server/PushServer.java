// Stand-in for the app's badge push socket (read by PushSocketClient): a TCP server on 127.0.0.1.
// The client sends "<uid>_<key>" (key from /user/getPushKey.do); the server answers with CRLF
// frames "<kind> <payload>": at once "A {counts of that uid from the store}", then every
// HEARTBEAT_MS a heartbeat "C [per-id counts]" that the client answers with the byte '2'. When the
// store changes it sends "B <type>" for each count that rose by one, "E {type,id,title,content}"
// for each new notice of the uid that carries an action, and a new "A" snapshot when anything
// else changed. It closes the connection once the uid's push key is gone (signed out).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PushServer {
    static final long HEARTBEAT_MS = 30000;
    /** How often a connection looks for changes of its uid's counts. */
    static final long WATCH_MS = 200;
    /** The 'B' frame type of each count that can rise by one (PushSocketClient.handleCountIncrement). */
    private static final String[][] INCREMENTS = {{"applyCount", "2"}, {"sysNotifyCount", "3"},
            {"commentCount", "4"}, {"praiseCount", "5"}, {"bargainCount", "7"}, {"purchaseCount", "8"},
            {"spreadCount", "17"}};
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
            JsonObject sent;
            Set<JsonObject> seen = Collections.newSetFromMap(new IdentityHashMap<>());
            synchronized (store) {
                if (!m.group(2).equals(store.pushKeys.get(uid))) return;
                sent = store.counts(uid);
                seen.addAll(actions(uid));
            }
            frame(out, 'A', sent.toString());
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
            long heartbeat = System.currentTimeMillis() + HEARTBEAT_MS;
            while (!s.isClosed()) {
                Thread.sleep(WATCH_MS);
                JsonObject now;
                List<JsonObject> fresh = new ArrayList<>();
                synchronized (store) {
                    // Signed out (or signed in elsewhere): the connection ends.
                    if (!m.group(2).equals(store.pushKeys.get(uid))) return;
                    now = store.counts(uid);
                    for (JsonObject n : actions(uid)) {
                        if (seen.add(n)) fresh.add(n);
                    }
                }
                for (JsonObject n : fresh) frame(out, 'E', n.get("action").toString());
                if (!now.equals(sent)) {
                    JsonObject rest = now.deepCopy(), before = sent.deepCopy();
                    // The client stamps the latest times itself on a 'B'.
                    for (String t : new String[]{"ApplyLatestTimeMillis", "CPSLatestTimeMillis"}) {
                        rest.remove(t);
                        before.remove(t);
                    }
                    for (String[] inc : INCREMENTS) {
                        int was = before.has(inc[0]) ? before.remove(inc[0]).getAsInt() : 0;
                        int is = rest.has(inc[0]) ? rest.remove(inc[0]).getAsInt() : 0;
                        if (is == was + 1) frame(out, 'B', inc[1]);
                        else if (is != was) rest.addProperty("changed", true);
                    }
                    if (!rest.equals(before)) frame(out, 'A', now.toString());
                    sent = now;
                }
                if (System.currentTimeMillis() >= heartbeat) {
                    heartbeat += HEARTBEAT_MS;
                    // The heartbeat list gives per-app counts as type 2, the snapshot as type 6.
                    frame(out, 'C', now.get("sysCastCount").toString().replace("\"type\":6", "\"type\":2"));
                }
            }
        } catch (IOException | InterruptedException ignored) {
        } finally {
            close(s);
        }
    }

    /** The notices to uid that carry an action for an 'E' frame. */
    private List<JsonObject> actions(long uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.notices) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("to").getAsLong() == uid && n.has("action")) list.add(n);
        }
        return list;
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
