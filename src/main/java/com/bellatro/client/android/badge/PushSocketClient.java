/*
 * Keeps a background TCP connection to a push server and turns its messages into badge counts held
 * in a shared MessageCounter. start() launches one thread whose run() checks the logged-in user,
 * loads that user's saved counts, asks the API service for the server address and key, and then
 * blocks in connectSocket() reading CR LF framed messages. Each message's first character picks
 * one of six handlers, which update the counter or the user's integral, then notify the counter's
 * callbacks or post an event. When the read loop ends for any reason, or stop() is called, the
 * counts are saved for the user's uid and the streams are closed.
 */
package com.bellatro.client.android.badge;

import cn.jpush.im.android.eventbus.EventBus;

import com.quadavik.RMTApplication;
import com.quadavik.model.SystemNotifyEvent;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.User;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public final class PushSocketClient implements Runnable {
    /**
     * Shared badge state; every handler writes here, and it also supplies the current user and the
     * callback sink.
     */
    private MessageCounter cache;
    private String socketIp;
    private int socketPort;
    private String socketKey;
    /**
     * Set true by start() and back to false on every path out of run(), so start() can launch a
     * new thread only after the previous one has finished or failed.
     */
    private volatile boolean running = false;
    /**
     * Volatile because the reader thread assigns the socket and streams while stop() may close
     * them from another thread.
     */
    private volatile Socket socket = null;
    private volatile OutputStream outputStream = null;
    private volatile InputStream inputStream = null;

    /**
     * Package-private, so instances are created only from within this package, with the counter
     * supplied.
     */
    PushSocketClient(MessageCounter counter) {
        this.cache = counter;
    }

    public final void startUp() {
    }

    /**
     * Synchronized with the running check so two quick calls cannot start two reader threads; a
     * second call while running does nothing.
     */
    public final synchronized void start() {
        if (!this.running) {
            this.running = true;
            new Thread(this).start();
        }
    }

    public final boolean isRunning() {
        return this.running;
    }

    /**
     * The counts are saved whether or not the connection is up. Closing the streams and socket
     * from this thread makes the blocked read in connectSocket() fail, which sends the reader
     * thread through its finally block.
     */
    public final void stop() {
        this.getCache().saveToStorage(getUser().uid);
        if (this.running) {
            try {
                if (this.inputStream != null) {
                    this.inputStream.close();
                    this.inputStream = null;
                }

                if (this.outputStream != null) {
                    this.outputStream.close();
                    this.outputStream = null;
                }

                if (this.socket != null) {
                    this.socket.close();
                    this.socket = null;
                }
            } catch (Exception e) {
                LogUtils.e("rmt_socket_link", "close socket has a error.", e);
            }

        }
    }

    @Override
    public void run() {
        // The user is re-read from the counter each time, so a logged-out user or a uid of 0 or
        // less ends the thread at once and no network call is made.
        if (this.getUser().isLogin && this.getUser().uid > 0L) {
            this.getCache().loadFromStorage(this.getUser().uid);
            this.startUp();
            this.fetchSocketAddress();
            // All three values must be set: a failed or empty key response leaves them as null,
            // null and 0, and the thread stops without connecting.
            if (StringUtils.isNotEmpty(this.socketIp) && StringUtils.isNotEmpty(this.socketKey) && this.socketPort != 0) {
                this.connectSocket();
            } else {
                this.running = false;
                LogUtils.i("rmt_socket_link", "link socket fail, can't get push key. ");
            }
        } else {
            this.running = false;
        }

    }

    /**
     * Resetting the fields first keeps an address or key from an earlier connection from being
     * reused when this request fails. Only a non-empty "Result" object fills them; any exception
     * is logged and leaves the reset values.
     */
    private void fetchSocketAddress() {
        this.socketIp = null;
        this.socketPort = 0;
        this.socketKey = null;

        try {
            LogUtils.i("rmt_socket_link", "get socket push key ...");
            String response = BellatroApiService.getDefault().getPushKey();
            LogUtils.i("rmt_socket_link", "push key response received.");
            if (StringUtils.isNotEmpty(response)) {
                JSONObject result = JSONUtils.getJSONObject(NBSJSONObjectInstrumentation.init(response), "Result", null);
                if (JSONUtils.isNotEmpty(result)) {
                    this.socketIp = JSONUtils.getString(result, "socketIP", null);
                    this.socketPort = JSONUtils.getInt(result, "socketPort", 0);
                    this.socketKey = JSONUtils.getString(result, "key", null);
                }
            }
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }

    }

    /**
     * Runs on the reader thread until end of stream, logout or an I/O error, and always finishes
     * with cleanup in the finally block.
     */
    private final void connectSocket() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int responseType;
        try {
            LogUtils.i("rmt_socket_link", "link socket ...,  socketIp= " + this.socketIp + "; socketPort=" + this.socketPort);
            this.socket = new Socket(this.socketIp, this.socketPort);
            this.socket.setKeepAlive(true);
            // A timeout of zero makes read() block with no limit, so the loop ends only on a
            // stream end, a closed socket or an error.
            this.socket.setSoTimeout(0);
            this.inputStream = this.socket.getInputStream();
            this.outputStream = this.socket.getOutputStream();
            // Handshake: "<uid>_<push key>"
            String sendText = "" + this.getUser().uid + "_" + this.socketKey;
            // Sent with the platform default charset and no line ending.
            this.outputStream.write(sendText.getBytes());
            LogUtils.i("rmt_socket_link", "link socket ok.");
            // Counts heartbeats only for the log line below.
            int heartbeat = 0;
            boolean pendingCr = false;

            readLoop:
            while (true) {
                int responser;
                while (true) {
                    // End of stream leaves both loops. The finally block then clears running,
                    // saves the counts and closes everything.
                    if (((responseType = this.inputStream.read()) == -1)) {
                        LogUtils.e("rmt_socket_link", "socket read. the end of stream has been reached.");
                        break readLoop;
                    }
                    // Checked on every byte, so logging out closes the link as soon as the next
                    // byte arrives.
                    if ((this.getUser().isLogin && this.getUser().uid > 0)) {
                        // Messages end with CR LF; anything else is buffered
                        if (!(pendingCr && responseType == 10)) {
                            // Each byte is buffered, including the CR. pendingCr remembers whether
                            // the last byte was CR, so only an LF directly after a CR ends a
                            // message; a lone LF is kept as data.
                            pendingCr = responseType == 13;
                            if (responseType != -1) {
                                baos.write(responseType);
                            }
                        } else {
                            pendingCr = false;
                            // size() - 1 drops the CR that was buffered before the LF. For the
                            // bytes 'B','|','4',CR,LF the buffer holds four bytes and the string
                            // is "B|4". The buffer is never empty here, because pendingCr is true
                            // only after a CR has been written.
                            String response = new String(baos.toByteArray(), 0, baos.size() - 1, "utf-8");
                            LogUtils.i("rmt_socket_link", "socket response: " + response);
                            if (StringUtils.isNotEmpty(response)) {
                                // First char is the message kind, the payload starts after a separator char
                                responser = response.charAt(0);
                                // The payload starts two characters in, so "B|4" gives "4". A
                                // one-character message is passed on unchanged and trimmed, and
                                // its handler then usually fails to parse it.
                                response = (response.length() >= 2 ? response.substring(2) : response).trim();
                                // Each handler has its own try/catch, so a malformed payload is
                                // logged and the connection stays open; an unknown kind character
                                // is ignored.
                                switch (responser) {
                                    case 65:
                                        try {
                                            this.handleCountsPush(response);
                                        } catch (Exception e) {
                                            LogUtils.e("rmt_socket_link", "parse socket response (A), has a error.", e);
                                        }
                                        break;
                                    case 66:
                                        try {
                                            this.handleCountIncrement(response);
                                        } catch (Exception e) {
                                            LogUtils.e("rmt_socket_link", "parse socket response (B), has a error.", e);
                                        }
                                        break;
                                    case 67: {
                                        // Heartbeat: answer with '2'
                                        outputStream.write(50);
                                        LogUtils.i("rmt_socket_link", "第 " + ++heartbeat + " 次心跳");
                                        try {
                                            this.handleCountListPush(response);
                                        } catch (Exception e) {
                                            LogUtils.e("rmt_socket_link", "parse socket response (C), has a error.", e);
                                        }
                                        break;
                                    }
                                    case 68:
                                        try {
                                            this.handleIntegralPush(response);
                                        } catch (Exception e) {
                                            LogUtils.e("rmt_socket_link", "parse socket response (D), has a error.", e);
                                        }
                                        break;
                                    case 69:
                                        try {
                                            this.handleActionPush(response);
                                        } catch (Exception e) {
                                            LogUtils.e("rmt_socket_link", "parse socket response (E), has a error.", e);
                                        }
                                        break;
                                    case 70:
                                        try {
                                            this.handleNoticePush(response);
                                        } catch (Exception e) {
                                            LogUtils.e("rmt_socket_link", "parse socket response (F), has a error.", e);
                                        }
                                }
                            }

                            // Cleared after every complete message, whether or not its text was
                            // empty or handled.
                            baos.reset();
                        }
                    } else {
                        LogUtils.i("rmt_socket_link", "socket closed. current not user logined.");
                        break readLoop;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("rmt_socket_link", "link socket is close, becase has a error.", e);
        } finally {
            this.running = false;
            LogUtils.i("rmt_socket_link", "link socket is closed.");
            // Runs on every exit from the loop, so counts received during the session are stored
            // for the uid current at that moment.
            this.getCache().saveToStorage(this.getUser().uid);
            try {
                if (this.inputStream != null) {
                    this.inputStream.close();
                    this.inputStream = null;
                }

                if (this.outputStream != null) {
                    this.outputStream.close();
                    this.outputStream = null;
                }

                if (this.socket != null) {
                    this.socket.close();
                    this.socket = null;
                }

                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {
                LogUtils.e("rmt_socket_link", "link socket is closeed. close socket has a error.", e);
            }

        }

    }

    /**
     * Replaces the full count snapshot. Each count field is overwritten from a key with a
     * different name, and a missing key defaults to 0, which clears that badge.
     */
    private synchronized void handleCountsPush(String text) throws JSONException {
        JSONObject jasonObject = NBSJSONObjectInstrumentation.init(text);
        this.getCache().applyCount = JSONUtils.getInt(jasonObject, "messageCount", 0);
        this.getCache().pendingApplyCount = JSONUtils.getInt(jasonObject, "applyCount", 0);
        this.getCache().bidMessageCount = JSONUtils.getInt(jasonObject, "commentCount", 0);
        this.getCache().chatCount = JSONUtils.getInt(jasonObject, "praiseCount", 0);
        this.getCache().cpsCount = JSONUtils.getInt(jasonObject, "spreadCount", 0);
        this.getCache().noticeCount = JSONUtils.getInt(jasonObject, "sysNotifyCount", 0);
        this.getCache().orderCount = JSONUtils.getInt(jasonObject, "GNApplyCount", 0);
        this.getCache().reserveCount = JSONUtils.getInt(jasonObject, "bargainCount", 0);
        this.getCache().extraCount = JSONUtils.getInt(jasonObject, "purchaseCount", 0);
        this.getCache().purchaseCount = JSONUtils.getInt(jasonObject, "purchaseMatchCount", 0);
        JSONArray sysCastCounts = JSONUtils.getJSONArray(jasonObject, "sysCastCount", JSONUtils.EMPTY_JSONARRAY);
        // These default to the stored values, so when a key is absent the previous time is kept.
        this.cache.cpsLatestTime = JSONUtils.getLong(jasonObject, "CPSLatestTimeMillis", this.cache.cpsLatestTime);
        this.cache.applyLatestTime = JSONUtils.getLong(jasonObject, "ApplyLatestTimeMillis", this.cache.applyLatestTime);
        // Taken before systemCount is zeroed below, so it reflects the state before this message.
        boolean firstHit = this.cache.systemCount <= 0;
        this.cache.systemCount = 0;
        this.cache.newBidCount = 0;
        // The four maps are cleared even when sysCastCount is missing, so an "A" message without
        // it empties them.
        this.cache.groupCounts.clear();
        this.cache.typeCounts.clear();
        this.cache.appCounts.clear();
        this.cache.statusCounts.clear();
        if (JSONUtils.isNotEmpty(sysCastCounts)) {
            for (int purchaseChance = 0; purchaseChance < sysCastCounts.length(); ++purchaseChance) {
                JSONObject newBid = sysCastCounts.getJSONObject(purchaseChance);
                int cpsCount = JSONUtils.getInt(newBid, "type", 0);
                int purchaseChanceUserInfo = JSONUtils.getInt(newBid, "sid", 0);
                int lastMsg = JSONUtils.getInt(newBid, "count", 0);
                // A type 1 entry overrides the orderCount just set from "GNApplyCount": with
                // {"type":1,"count":4} it becomes 4. Type 6 fills appCounts here, and types 2 and
                // 4 are ignored.
                switch (cpsCount) {
                    case 0:
                        this.cache.typeCounts.put(purchaseChanceUserInfo, lastMsg);
                        break;
                    case 1:
                        this.cache.orderCount = lastMsg;
                        break;
                    default:
                        break;
                    case 3:
                        this.cache.groupCounts.put(purchaseChanceUserInfo, lastMsg);
                        break;
                    case 5:
                        this.cache.statusCounts.put(purchaseChanceUserInfo, lastMsg);
                        break;
                    case 6:
                        this.cache.appCounts.put(purchaseChanceUserInfo, lastMsg);
                }
            }
        }

        JSONObject purchaseChanceJson = JSONUtils.getJSONObject(jasonObject, "newPurchaseChance", JSONUtils.EMPTY_JSONOBJECT);
        JSONObject newBidJson = JSONUtils.getJSONObject(jasonObject, "newBid", JSONUtils.EMPTY_JSONOBJECT);
        int redPointSum = JSONUtils.getInt(purchaseChanceJson, "redPointSum", 0);
        this.cache.systemCount = redPointSum;
        // newBidCount was set to 0 above, so this takes effect only when systemCount was 0 or less
        // before the message. With a previous systemCount of 0 and a redPointSum of 3, both become
        // 3; otherwise newBidCount stays 0.
        if (firstHit && this.cache.newBidCount <= 0) {
            this.cache.newBidCount = redPointSum;
        }

        // Cleared first so a missing "content" yields an empty string. newBidContent, by contrast,
        // keeps its previous text as the default.
        this.cache.purchaseChanceContent = "";
        JSONObject purchaseChanceLastMsg = JSONUtils.getJSONObject(purchaseChanceJson, "lastMsg", JSONUtils.EMPTY_JSONOBJECT);
        String purchaseChanceContent = JSONUtils.getString(purchaseChanceLastMsg, "content", this.cache.purchaseChanceContent).trim();
        long purchaseChanceModifyTime = JSONUtils.getLong(purchaseChanceLastMsg, "modifyTime", this.cache.purchaseChanceTime);
        this.cache.purchaseChanceContent = purchaseChanceContent;
        // Math.max keeps the time from moving backwards: with 1000 stored and 900 received it
        // stays 1000.
        this.cache.purchaseChanceTime = Math.max(purchaseChanceModifyTime, this.cache.purchaseChanceTime);
        JSONObject newBidLastMsg = JSONUtils.getJSONObject(newBidJson, "lastMsg", JSONUtils.EMPTY_JSONOBJECT);
        String newBidContent = JSONUtils.getString(newBidLastMsg, "content", this.cache.newBidContent).trim();
        long newBidModifyTime = JSONUtils.getLong(newBidLastMsg, "modifyTime", this.cache.newBidTime);
        this.cache.newBidContent = newBidContent;
        this.cache.newBidTime = Math.max(newBidModifyTime, this.cache.newBidTime);
        if (this.getCache().pendingApplyCount > 0) {
        }

        // Callbacks receive the raw JSON text tagged with kind 'A'.
        this.getCache().getCallbacks().notifySocketMessage(0, 'A', text);
        BellatroApiService.getInstance(RMTApplication.instance).getLastCreatedGroupsId(null);
    }

    /**
     * The payload is a decimal count type. A non-numeric text throws NumberFormatException, which
     * connectSocket() catches and logs. Types 6, 9 to 16 and any other value change nothing, but
     * the callback still fires.
     */
    private synchronized void handleCountIncrement(String text) {
        int countType = Integer.valueOf(text);
        switch (countType) {
            case 1:
                this.getCache().applyCount++;
                break;
            case 2:
                this.getCache().pendingApplyCount++;
                break;
            case 3:
                this.getCache().noticeCount++;
                break;
            case 4:
                this.getCache().bidMessageCount++;
                break;
            case 5:
                this.getCache().chatCount++;
                break;
            default:
                break;
            case 7:
                this.getCache().reserveCount++;
                break;
            case 8:
                this.getCache().extraCount++;
                break;
            case 17:
                this.getCache().cpsCount++;
        }

        // For "4" the switch adds one to bidMessageCount, and this block stamps cpsLatestTime with
        // the current time.
        if (countType == 4 || countType == 5 || countType == 17) {
            this.cache.cpsLatestTime = System.currentTimeMillis();
        }

        if (countType == 2) {
            this.cache.applyLatestTime = System.currentTimeMillis();
        }

        this.getCache().getCallbacks().notifySocketMessage(0, 'B', text);
    }

    /**
     * Handles the heartbeat payload, a JSON array that rebuilds the four maps. "[]" clears them
     * all. Here type 2 goes to appCounts, unlike the "A" handler, which uses type 6; other types
     * are ignored.
     */
    private synchronized void handleCountListPush(String text) throws JSONException {
        JSONArray statusCounts = NBSJSONArrayInstrumentation.init(text);
        this.cache.groupCounts.clear();
        this.cache.typeCounts.clear();
        this.cache.appCounts.clear();
        this.cache.statusCounts.clear();
        if (JSONUtils.isNotEmpty(statusCounts)) {
            for (int i = 0; i < statusCounts.length(); ++i) {
                JSONObject countJasonArray = statusCounts.getJSONObject(i);
                int type = JSONUtils.getInt(countJasonArray, "type", 0);
                int sid = JSONUtils.getInt(countJasonArray, "sid", 0);
                int count = JSONUtils.getInt(countJasonArray, "count", 0);
                switch (type) {
                    case 0:
                        this.cache.typeCounts.put(sid, count);
                        break;
                    case 1:
                        this.cache.orderCount = count;
                        break;
                    case 2:
                        this.cache.appCounts.put(sid, count);
                        break;
                    case 3:
                        this.cache.groupCounts.put(sid, count);
                        break;
                    case 5:
                        this.cache.statusCounts.put(sid, count);
                }
            }
        }

        this.getCache().getCallbacks().notifySocketMessage(0, 'C', text);
    }

    /**
     * A missing "totalIntegral" keeps the user's current value. The callback receives the parsed
     * object whether or not the value changed.
     */
    private synchronized void handleIntegralPush(String text) throws JSONException {
        JSONObject jasonObject = NBSJSONObjectInstrumentation.init(text.trim());
        this.getUser().integral = JSONUtils.getInt(jasonObject, "totalIntegral", this.getUser().integral);
        this.getCache().getCallbacks().notifyIntegralChanged(jasonObject);
    }

    /**
     * Types 7, 9 and 10 add one to the count stored for the message's "id". For type 9 with id 12
     * and a stored 3, the new value is 4. Other types change nothing, but the 'E' notification
     * below is still sent.
     */
    private synchronized void handleActionPush(String response) throws JSONException {
        JSONObject json = NBSJSONObjectInstrumentation.init(response.trim());
        int type = JSONUtils.getInt(json, "type", 0);
        int fromId = JSONUtils.getInt(json, "id", 0);
        int count;
        switch (type) {
            case 7:
                count = this.getCache().getStatusCount(fromId) + 1;
                this.getCache().putStatusCount(fromId, count);
                this.getCache().getCallbacks().notifyActionPush(json);
                break;
            default:
                break;
            case 9:
                count = this.getCache().getAppCount(fromId) + 1;
                this.getCache().putAppCount(fromId, count);
                this.getCache().getCallbacks().notifyActionPush(json);
                break;
            case 10:
                count = this.getCache().getGroupCount(fromId) + 1;
                this.getCache().putGroupCount(fromId, count);
                this.getCache().getCallbacks().notifyActionPush(json);
        }

        this.getCache().getCallbacks().notifySocketMessage(0, 'E', response);
    }

    /**
     * Posts a SystemNotifyEvent on the default EventBus instead of notifying the counter's
     * callbacks. A missing title or content becomes an empty string, and a missing type becomes 0.
     */
    private synchronized void handleNoticePush(String text) throws JSONException {
        JSONObject temp = NBSJSONObjectInstrumentation.init(text.trim());
        int type = JSONUtils.getInt(temp, "type", 0);
        String title = JSONUtils.getString(temp, "title", "").trim();
        String content = JSONUtils.getString(temp, "content", "").trim();
        EventBus.getDefault().post(new SystemNotifyEvent(type, title, content));
    }

    private final MessageCounter getCache() {
        return this.cache;
    }

    /**
     * Looked up on each call, so the login checks in run() and in the read loop see the counter's
     * current user.
     */
    private final User getUser() {
        return this.getCache().getCurrentUser();
    }
}
