// Stand-in API server routes of orders, cart, payment, wallet and delivery addresses.
// StubApiServer registers them.
package stubs.server;

import static stubs.server.StubApiServer.*;

final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register(StubApiServer s) {
    }
}
