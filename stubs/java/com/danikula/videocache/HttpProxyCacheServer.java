/*
 * Stand-in for the video cache library's HttpProxyCacheServer, which no registry here serves.
 * getProxyUrl gives a loopback URL; the small server behind it fetches the original once, keeps it
 * in the app's cache folder and serves later requests for it from that copy.
 */
package com.danikula.videocache;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class HttpProxyCacheServer {

    private final File cacheDir;
    private final ServerSocket serverSocket;

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
        cacheDir.mkdirs();
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("Can't start the video cache proxy", e);
        }
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket socket = serverSocket.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "video-cache-proxy");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public String getProxyUrl(String url) {
        try {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(Socket socket) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            String[] requestLine = reader.readLine().split(" ");
            String line;
            // Request headers, including any Range header, are discarded, so every reply is the
            // whole file with status 200; the library itself answers range requests with partial
            // content.
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                // headers are not needed
            }
            String url = URLDecoder.decode(requestLine[1].substring(1), "UTF-8");
            File cached = new File(cacheDir, URLEncoder.encode(url, "UTF-8"));
            OutputStream out = socket.getOutputStream();
            // The whole file is downloaded before any byte is sent, whereas the library streams to
            // the player while it caches.
            if (!cached.exists()) {
                try {
                    download(url, cached);
                } catch (IOException e) {
                    out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
                    return;
                }
            }
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: video/mp4\r\nContent-Length: " + cached.length()
                    + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
            copy(new FileInputStream(cached), out);
        } catch (IOException e) {
            // the player closed the connection
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void download(String url, File target) throws IOException {
        File partial = new File(target.getPath() + ".download");
        try (OutputStream out = new FileOutputStream(partial)) {
            copy(new URL(url).openStream(), out);
        }
        if (!partial.renameTo(target))
            throw new IOException("Can't keep " + target);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);
        } finally {
            in.close();
        }
    }
}
