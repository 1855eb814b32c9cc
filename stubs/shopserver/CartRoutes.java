// Part of the shop server's stand-in (see ShopServer). The cart, order previews, order confirmation, payment and addresses.
package shopserver;

final class CartRoutes {
    private final ShopServer server;

    CartRoutes(ShopServer server) {
        this.server = server;
    }
}
