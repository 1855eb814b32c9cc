// Part of the shop server's stand-in (see ShopServer). The anchor's shop: its goods, orders, refunds and freight templates.
package shopserver;

final class ShopRoutes {
    private final ShopServer server;

    ShopRoutes(ShopServer server) {
        this.server = server;
    }
}
