// Stand-in API server routes of home timelines, industry news lists, meetings and promotion.
// StubApiServer registers them.
package stubs.server;

import static stubs.server.StubApiServer.*;

final class TimelineRoutes {
    private TimelineRoutes() {
    }

    static void register(StubApiServer s) {
    }
}
