// Part of the shop server's stand-in (see ShopServer). Home lists, search, categories, goods details, favourites and footprints.
package shopserver;

final class GoodsRoutes {
    private final ShopServer server;

    GoodsRoutes(ShopServer server) {
        this.server = server;
    }
}
