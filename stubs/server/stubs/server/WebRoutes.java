// Stand-in API server routes of web pages, share, picture upload, push message centre and the news module.
// StubApiServer registers them.
package stubs.server;

import static stubs.server.StubApiServer.*;

final class WebRoutes {
    private WebRoutes() {
    }

    static void register(StubApiServer s) {
    }
}
