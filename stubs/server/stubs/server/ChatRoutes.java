// Stand-in API server routes of chat: badge counts and conversations.
// StubApiServer registers them.
package stubs.server;

import static stubs.server.StubApiServer.*;

final class ChatRoutes {
    private ChatRoutes() {
    }

    static void register(StubApiServer s) {
    }
}
