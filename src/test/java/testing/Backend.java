/*
 * Answers the tests' HTTP calls on the host and port of the AD_URL address, through MockWebServer
 * with this class as its dispatcher. A test calls answer to fix the body for a route's last part,
 * and dispatch returns it for every later request to that route. Any other route gets
 * StandInServer's body for ret "0" and code 200. next takes the recorded requests in arrival order
 * while Host.waitFor idles the main looper, so callbacks that send further requests keep running;
 * close shuts the server down.
 */
package testing;

import com.norteria.sdkpubliclib.utils.Util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.RuntimeEnvironment;

import stubs.StandInServer;

/**
 * The tests' servers on the manifest's address. Each route answers as the stand-in server does
 * by default (ret "0", code 200) until a test sets its answer by the route's last part.
 */
public final class Backend extends Dispatcher {
    private final MockWebServer server = new MockWebServer();
    /**
     * dispatch reads this on MockWebServer's own threads while answer writes it from the test
     * thread, hence the concurrent map.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    public Backend() throws IOException {
        URI uri = URI.create(Util.getMetaData(RuntimeEnvironment.getApplication(), "AD_URL"));
        // Set before start, so no request can reach MockWebServer's default queue dispatcher.
        server.setDispatcher(this);
        server.start(InetAddress.getByName(uri.getHost()), uri.getPort());
    }

    public void answer(String route, String json) {
        answers.put(route, json);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        // "/api/login" gives "login". A path with no '/' is used whole, and a query stays
        // attached: "/api/login?x=1" gives "login?x=1", which an answer under "login" does not
        // match.
        String route = path.substring(path.lastIndexOf('/') + 1);
        return new MockResponse().setBody(answers.getOrDefault(route, StandInServer.answer(path, "0", 200)));
    }

    /**
     * The next request's form fields, with its route's last part under "route", idling the main
     * looper meanwhile; null when none comes within ms.
     */
    public Map<String, String> next(long ms) throws Exception {
        // A one-slot array, because the lambda cannot assign a local variable.
        RecordedRequest[] request = new RecordedRequest[1];
        long end = System.currentTimeMillis() + ms;
        Host.waitFor(() -> {
            try {
                // Polls for only 10 ms so waitFor can idle the looper between polls. If ms is over
                // about 5000, waitFor's own limit throws an AssertionError before this deadline
                // can return null.
                request[0] = server.takeRequest(10, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return request[0] != null || System.currentTimeMillis() > end;
        });
        if (request[0] == null) {
            return null;
        }
        Map<String, String> fields = StandInServer.form(request[0].getBody().readUtf8());
        String path = request[0].getPath();
        fields.put("route", path.substring(path.lastIndexOf('/') + 1));
        return fields;
    }

    public void close() throws IOException {
        server.shutdown();
    }
}
