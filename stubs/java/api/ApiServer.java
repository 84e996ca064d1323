// Stand-in for the festival API servers (api.festival-data.example, api.events-listing.example)
// and for the picture host that their data names. It reads its data from stubs/api-data.json and
// its pictures from stubs/pictures/, and computes each answer from them. The app's URLs stay as
// they are: the JVM's http.proxyHost/http.proxyPort send them here, so request lines come in
// absolute form (GET http://host/path).
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer implements HttpHandler {
	private static final String[] RESUME = { "titre", "date_debut",
			"description", "id_agenda", "visuel", "heure1", "heure2", "heure3" };
	private JSONObject data;
	private File dir;
	private HttpServer server;

	/** java ApiServer [port [data folder]]: serves until stopped. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
		start(port, new File(args.length > 1 ? args[1] : "stubs"));
		System.out.println("API stand-in listening on 127.0.0.1:" + port);
	}

	public static ApiServer start(int port, File dir) throws IOException,
			JSONException {
		ApiServer api = new ApiServer();
		api.dir = dir;
		api.data = new JSONObject(new String(Files.readAllBytes(new File(dir,
				"api-data.json").toPath()), "UTF-8"));
		api.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		api.server.createContext("/", api);
		api.server.start();
		return api;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : ex
				.getRequestHeaders().getFirst("Host");
		String[] p = uri.getPath().substring(1).split("/");
		byte[] body = null;
		String type = "application/json; charset=utf-8";
		try {
			Object answer = null;
			if (p[0].equals("pictures")) {
				// the sizes in a picture's URL are ignored: its last part names the file
				File f = new File(dir, "pictures/" + p[p.length - 1]);
				if (f.isFile())
					body = Files.readAllBytes(f.toPath());
				type = "image/png";
			} else if (p.length == 4 && host.startsWith("api.festival-data.")) {
				if (p[3].equals("getconfig") && data.getJSONObject("apps").has(p[2]))
					answer = new JSONObject().put("config", data.getJSONObject("apps")
							.getJSONObject(p[2]).getJSONObject("config"));
				else if (p[3].equals("getlogos") && data.getJSONObject("apps").has(p[2]))
					answer = new JSONObject().put("logos", data.getJSONObject("apps")
							.getJSONObject(p[2]).getJSONArray("logos"));
				else if (p[2].equals("event") && event(p[3]) != null)
					answer = new JSONObject().put("event", event(p[3]));
			} else if (p.length == 5 && p[2].equals("videos") && event(p[4]) != null) {
				answer = new JSONObject().put("videos", event(p[4]).getJSONArray("videos"));
			} else if (p.length == 4 && host.startsWith("api.events-listing.")) {
				if (p[2].equals("event") && data.getJSONObject("festivals").has(p[3]))
					answer = new JSONObject().put("event", data.getJSONObject(
							"festivals").getJSONObject(p[3]));
				else if (p[2].equals("festival_events"))
					answer = new JSONObject().put("eventlisting", programme(p[3]));
			}
			if (answer != null)
				body = answer.toString().getBytes("UTF-8");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
		ex.close();
	}

	private JSONObject event(String id) throws JSONException {
		JSONArray events = data.getJSONArray("events");
		for (int i = 0; i < events.length(); i++) {
			if (events.getJSONObject(i).getString("id_agenda").equals(id))
				return events.getJSONObject(i);
		}
		return null;
	}

	// the festival's events, each as the summary that the programme lists
	private JSONArray programme(String festival) throws JSONException {
		JSONArray events = data.getJSONArray("events");
		JSONArray list = new JSONArray();
		for (int i = 0; i < events.length(); i++) {
			JSONObject event = events.getJSONObject(i);
			if (!event.getString("festival").equals(festival))
				continue;
			JSONObject resume = new JSONObject();
			for (String key : RESUME)
				resume.put(key, event.get(key));
			list.put(resume);
		}
		return list;
	}
}
