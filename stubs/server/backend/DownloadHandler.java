// Part of the stand-in for the app's backend: its download host, serving the files under
// stubs/server/download (the update package that misc/updating's appUpdateUrl names) as they are.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

class DownloadHandler implements HttpHandler {

	static final String CONTEXT = "/download/";

	/** stubs/server/download, beside the default seed. */
	final File folder = new File(new File(Store.DEFAULT_SEED).getParentFile(), "download");

	@Override
	public void handle(HttpExchange exchange) {
		try {
			String name = exchange.getRequestURI().getPath().substring(CONTEXT.length());
			File file = new File(folder, name);
			if (name.isEmpty() || name.contains("..") || !file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			byte[] bytes = Files.readAllBytes(file.toPath());
			exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			exchange.close();
		}
	}
}
