/*
 * Tests getRawUrl of M3UParser and PLSParser against a local HTTP server. Each parser is expected
 * to return the http urls found in the fetched playlist, trimmed, followed by the playlist's own
 * url. Each is expected to return only the given url when that url cannot be opened.
 */
package com.SydaLor.patnanews.media;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

public class PlaylistParserTest {

    @Test
    public void servedPlaylistsKeepHttpTailsThenTheirOwnUrl() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build base.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The M3U body pads its http line with spaces and adds a relative line; the expected
            // result trims the first and drops the second.
            String body = exchange.getRequestURI().getPath().endsWith(".pls")
                    ? "[playlist]\nFile1=http://radio.example/one\nTitle1=One\nNumberOfEntries=1\n"
                    : "#EXTM3U\n#EXTINF:-1,Live\n  http://radio.example/live  \nrelative/track.mp3\n";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://localhost:" + server.getAddress().getPort();
            assertEquals(List.of("http://radio.example/live", base + "/list.m3u"), new M3UParser().getRawUrl(base + "/list.m3u"));
            assertEquals(List.of("http://radio.example/one", base + "/list.pls"),
                    new PLSParser().getRawUrl(base + "/list.pls"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void addressThatCannotBeOpenedGivesBackItself() {
        assertEquals(List.of("radio://nowhere"), new M3UParser().getRawUrl("radio://nowhere"));
        // Port 1 is expected to be unreachable, so the fetch fails.
        assertEquals(List.of("http://localhost:1/list.pls"), new PLSParser().getRawUrl("http://localhost:1/list.pls"));
    }
}
