// Part of the shop server's stand-in (see ShopServer). The live chat's WebSocket server (RFC 6455 text frames) on the JDK.
package shopserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

final class ChatSocket {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private final Map<String, OutputStream> clients = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private final Consumer<String> onClose;
    private final ServerSocket listener;
    private final Thread accepting;

    /** Listens on host:port; onClose gets the id of each socket that closes. */
    ChatSocket(String host, int port, Consumer<String> onClose) {
        this.onClose = onClose;
        try {
            listener = new ServerSocket(port, 50, InetAddress.getByName(host));
            accepting = daemon(() -> {
                while (true) {
                    try {
                        Socket socket = listener.accept();
                        daemon(() -> serve(socket));
                    } catch (IOException e) {
                        return;
                    }
                }
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Stops listening and waits for the accepting thread to end: the port is free only once its
     * accept() has returned.
     */
    void close() {
        try {
            listener.close();
            accepting.join();
        } catch (IOException | InterruptedException ignored) {
        }
    }

    private static Thread daemon(Runnable run) {
        Thread thread = new Thread(run, "chat-socket");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    boolean connected(String clientId) {
        return clients.containsKey(clientId);
    }

    /** Sends a text frame to the client; a client that is gone is skipped. */
    void send(String clientId, String text) {
        OutputStream out = clients.get(clientId);
        if (out != null) {
            try {
                frame(out, 0x1, text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // Its reader sees the broken socket and closes it.
            }
        }
    }

    private void serve(Socket socket) {
        String id = "c" + ids.incrementAndGet();
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String key = null;
            for (String line = line(in); !line.isEmpty(); line = line(in)) {
                if (line.toLowerCase(Locale.ROOT).startsWith("sec-websocket-key:")) {
                    key = line.substring(18).trim();
                }
            }
            // The handshake answers 101 whatever the request holds, reading only the
            // Sec-WebSocket-Key line; with no such line the hash is taken over "null" plus the
            // GUID. RFC 6455 instead has a server refuse, with an HTTP error such as 400, a
            // request that lacks the Upgrade, Connection, key or version 13 header.
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            clients.put(id, out);
            send(id, "{\"type\":\"init\",\"client_id\":\"" + id + "\"}");
            while (true) {
                int head = in.readUnsignedByte();
                // The mask bit is dropped and four mask bytes are always read, so an unmasked
                // frame is parsed wrongly here, whereas under RFC 6455 a server closes the
                // connection on any unmasked client frame.
                int len = in.readUnsignedByte() & 0x7f;
                long size = len == 126 ? in.readUnsignedShort() : len == 127 ? in.readLong() : len;
                byte[] mask = new byte[4];
                in.readFully(mask);
                byte[] payload = new byte[(int) size];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = head & 0xf;
                if (opcode == 0x8) {
                    frame(out, 0x8, payload);
                    break;
                } else if (opcode == 0x9) {
                    frame(out, 0xA, payload);
                }
                // Text frames from the client are only pongs, which need no answer.
            }
        } catch (IOException | NoSuchAlgorithmException e) {
            // The client went away.
        } finally {
            if (clients.remove(id) != null) {
                onClose.accept(id);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new IOException("closed");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.US_ASCII);
    }

    /** A server frame: final, unmasked. */
    private static void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        synchronized (out) {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length);
            } else {
                out.write(127);
                for (int shift = 56; shift >= 0; shift -= 8) {
                    out.write((int) ((long) payload.length >> shift));
                }
            }
            out.write(payload);
            out.flush();
        }
    }
}
