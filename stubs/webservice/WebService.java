// Stand-in for the shop's web service (webservice.example), which can't be had here. It runs on 127.0.0.1
// and answers every path of Endpoints with JSON built from the request that it got:
// {"success": true, "method", "path" (with its query), "site-key", "data": the fields of its multipart parts or JSON body},
// as a list of that object for account/wishlist and account/orders, and as [method, path] for TokenController.
package webservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class WebService extends Dispatcher {

    private static final Pattern PART = Pattern.compile("name=\"([^\"]*)\".*?\r\n\r\n(.*?)\r\n--", Pattern.DOTALL);

    public final MockWebServer server = new MockWebServer();

    /** Starts the server and gives the base URL that the app's base URL setting takes. */
    public String start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return "http://127.0.0.1:" + server.getPort() + "/app/";
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String body = request.getBody().clone().readUtf8();
        String contentType = String.valueOf(request.getHeader("Content-Type"));
        JsonObject data = new JsonObject();
        if (contentType.startsWith("multipart/")) {
            Matcher part = PART.matcher(body);
            while (part.find()) {
                data.addProperty(part.group(1), part.group(2));
            }
        } else if (contentType.contains("json")) {
            data = new Gson().fromJson(body, JsonObject.class);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("method", request.getMethod());
        reply.addProperty("path", request.getPath());
        reply.addProperty("site-key", request.getHeader("site-key"));
        reply.add("data", data);
        String path = request.getRequestUrl().encodedPath();
        JsonArray list = new JsonArray();
        if (path.endsWith("TokenController.php")) {
            list.add(request.getMethod());
            list.add(request.getPath());
        } else if (path.endsWith("account/wishlist") || path.endsWith("account/orders")) {
            list.add(reply);
        }
        return new MockResponse().setHeader("Content-Type", "application/json")
                .setBody((list.size() > 0 ? list : reply).toString());
    }
}
