/*
 * Stand-in for the room module's licence server (not part of this project): it refuses every
 * request, answering {"code":"403"}. Run it as its own process on loopback:
 *   java -cp target/classes com.garviren.licence.LicenceServer 8090
 * and point the module at it with -Drytrtc.server=http://127.0.0.1:8090
 */
package com.garviren.licence;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class LicenceServer {

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			while (in.read() != -1) {
				// the request is read and refused whatever it holds
			}
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> 403");
			byte[] body = "{\"code\":\"403\"}".getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(403, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		System.out.println("licence server (refuses all) on http://127.0.0.1:" + server.getAddress().getPort());
	}
}
