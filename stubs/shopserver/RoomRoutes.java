// Part of the shop server's stand-in (see ShopServer). The anchor's rooms: creating, presenting goods, closing and the summaries.
package shopserver;

final class RoomRoutes {
    private final ShopServer server;

    RoomRoutes(ShopServer server) {
        this.server = server;
    }
}
