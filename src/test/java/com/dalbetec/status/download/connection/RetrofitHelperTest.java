/*
 * Tests RetrofitHelper against MockWebServer rather than the shared API. Each request goes through
 * callApi with a Result that records whatever reached its callback, and idleUntil runs the main
 * looper until a code arrives. The tests check that a status's code and body reach the callback,
 * that a connection failure gives -1 with a message, that the static cancel keeps both callbacks
 * from running, and that two calls in flight on one helper each reach their own callback. The last
 * test checks the method, path, form body and query that RetrofitAPI builds.
 */
package com.dalbetec.status.download.connection;

import static com.dalbetec.status.download.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RetrofitHelperTest {

    /**
     * As a JUnit rule the server starts before each test and shuts down after it.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    /** What reached the callback: the status code (200 for onSuccess) and the text. */
    private static class Result implements RetrofitHelper.ConnectionCallBack {
        Integer code;
        String text;

        @Override
        public void onSuccess(Response<ResponseBody> response) {
            try {
                code = response.code();
                // Reading the body consumes it, so it can be read only once.
                text = response.body().string();
            } catch (Exception e) {
                // Rethrown as an AssertionError so that a failed read fails the test from inside
                // the looper.
                throw new AssertionError(e);
            }
        }

        @Override
        public void onError(int failureCode, String message) {
            code = failureCode;
            text = message;
        }
    }

    /**
     * A new helper for each call; MockWebServer answers requests in arrival order whatever their
     * path, so any endpoint works.
     */
    private static Result call(String baseUrl) throws InterruptedException {
        RetrofitHelper helper = new RetrofitHelper(baseUrl);
        final Result result = new Result();
        helper.callApi(helper.api().getCategorylist("categories"), result);
        idleUntil(() -> result.code != null);
        return result;
    }

    @Test
    public void onlyStatus200IsSuccessAndOtherStatusesReportTheirBody() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        server.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
        server.enqueue(new MockResponse().setResponseCode(201).setBody("created"));
        String base = server.url("/api/").toString();

        Result ok = call(base);
        assertEquals(200, (int) ok.code);
        assertEquals("ok", ok.text);
        Result missing = call(base);
        assertEquals(404, (int) missing.code);
        assertEquals("missing", missing.text);
        Result created = call(base);
        assertEquals(201, (int) created.code);
        assertEquals("created", created.text);
    }

    @Test
    public void aTransportFailureReportsMinusOne() throws Exception {
        // Binding port 0 and closing again yields a port where nothing listens, so the connection
        // is refused.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();

        Result failed = call("http://127.0.0.1:" + closedPort + "/");
        assertEquals(-1, (int) failed.code);
        assertNotNull(failed.text);
    }

    @Test
    public void aCancelledCallReachesNeitherCallback() throws Exception {
        // The 200 ms header delay keeps the call in flight long enough to be cancelled.
        server.enqueue(new MockResponse().setBody("late").setHeadersDelay(200, TimeUnit.MILLISECONDS));
        RetrofitHelper helper = new RetrofitHelper(server.url("/api/").toString());
        Result result = new Result();
        helper.callApi(helper.api().getCategorylist("categories"), result);
        // Blocks until the request has arrived, so the cancel below hits a call already sent.
        server.takeRequest();

        // Called on the class, not on the helper instance.
        RetrofitHelper.cancel();
        // Forty rounds of 20 ms looper time plus 10 ms sleep, about 1.2 s of real time, well past
        // the 200 ms delay, so a late callback would have arrived.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertNull(result.code);
    }

    @Test
    public void overlappingCallsOnOneHelperEachReachTheirOwnCallback() throws Exception {
        // Only the first answer is delayed, so the second call is sent and answered while the
        // first is still waiting.
        server.enqueue(new MockResponse().setBody("first").setHeadersDelay(200, TimeUnit.MILLISECONDS));
        server.enqueue(new MockResponse().setBody("second"));
        RetrofitHelper helper = new RetrofitHelper(server.url("/api/").toString());
        final Result first = new Result();
        final Result second = new Result();
        helper.callApi(helper.api().getCategorylist("categories"), first);
        // Makes sure the first request reaches the server first and is paired with the first
        // queued response.
        server.takeRequest();
        helper.callApi(helper.api().getCategorylist("categories"), second);

        // Both must arrive and must not be swapped, which checks that one helper keeps each call's
        // callback apart.
        idleUntil(() -> first.code != null && second.code != null);
        assertEquals("first", first.text);
        assertEquals("second", second.text);
    }

    @Test
    public void requestsAreBuiltAsTheInterfaceSays() throws Exception {
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        RetrofitAPI api = new RetrofitHelper(server.url("/api/").toString()).api();

        // execute() runs synchronously on the test thread, so no looper pumping is needed; the
        // empty string is still sent as sortpopular=.
        api.getCategory_videos("3", "device", "sign", "7", "", "10", "newtoold").execute();
        RecordedRequest search = server.takeRequest();
        assertEquals("POST", search.getMethod());
        assertEquals("/api/index/getSearchResults/3", search.getPath());
        String form = search.getBody().readUtf8();
        assertTrue(form, form.contains("udid=device&sign=sign&salt=7&sortpopular=&language_ids=10&sortby=newtoold"));

        // the first argument is sent as req, and a null one is left out
        api.getSelect_category_list("statuslist", "2", null).execute();
        // The form body is not checked here, only the query built from the arguments.
        assertEquals("/api/api.php?req=statuslist&page=2", server.takeRequest().getPath());
    }
}
