// Stand-in API server routes of products and purchases: publishing, search, shop, want-buy, purchase plaza, bids.
// StubApiServer registers them.
package stubs.server;

import static stubs.server.StubApiServer.*;

final class ProductRoutes {
    private ProductRoutes() {
    }

    static void register(StubApiServer s) {
    }
}
