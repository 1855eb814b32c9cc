// Part of the shop server's stand-in (see ShopServer). Balance, points, coupons, membership and team.
package shopserver;

final class WalletRoutes {
    private final ShopServer server;

    WalletRoutes(ShopServer server) {
        this.server = server;
    }
}
