// Part of the shop server's stand-in (see ShopServer). The user's account, messages, sharing, uploads, agreements and other small calls.
package shopserver;

final class UserRoutes {
    private final ShopServer server;

    UserRoutes(ShopServer server) {
        this.server = server;
    }
}
