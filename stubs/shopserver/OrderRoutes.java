// Part of the shop server's stand-in (see ShopServer). My orders, after-sale and evaluations.
package shopserver;

final class OrderRoutes {
    private final ShopServer server;

    OrderRoutes(ShopServer server) {
        this.server = server;
    }
}
