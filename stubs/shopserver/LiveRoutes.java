// Part of the shop server's stand-in (see ShopServer). The live square and the viewer's room: room details, chat calls and the chat socket.
package shopserver;

import com.google.gson.JsonObject;

final class LiveRoutes {
    private final ShopServer server;

    LiveRoutes(ShopServer server) {
        this.server = server;
    }

    /** Sends the message to every chat socket in the room. */
    void push(int roomId, JsonObject message) {
    }
}
