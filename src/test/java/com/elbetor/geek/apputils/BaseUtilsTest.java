/*
 * Checks three groups of BaseUtils behaviour. parseError turns Retrofit and socket failures into
 * user-facing text, and isSessionExpire recognises an expired session. currentDate and
 * getCurrentTime produce local-time strings. HTTP failures are built by httpError, and the default
 * time zone is saved when each test instance is made and restored after each test, because one
 * test replaces it.
 */
package com.elbetor.geek.apputils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elbetor.geek.R;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class BaseUtilsTest {

    /**
     * JUnit makes a new instance for each test, so this captures the zone before that test can
     * change it.
     */
    private final TimeZone mZone = TimeZone.getDefault();

    /**
     * Wraps a Retrofit error Response with the given status code and body text in an
     * HttpException, marking the body as application/json even when it is not JSON.
     */
    public static HttpException httpError(int code, String body) {
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(mZone);
    }

    @Test
    public void parseErrorGivesTheServersMessageOrReadableText() {
        Context app = RuntimeEnvironment.getApplication();
        HttpException error = httpError(400, "{\"statusCode\":400,\"message\":\"Invalid cell number\"}");
        assertEquals("Invalid cell number", BaseUtils.parseError(error));
        // Read again (a screen may parse the same error twice): the body is not used up.
        assertEquals("Invalid cell number", BaseUtils.parseError(error));
        // A body that cannot be read as JSON falls back to the error_server string formatted with
        // the status code, here 502.
        assertEquals(app.getString(R.string.error_server, 502), BaseUtils.parseError(httpError(502, "<html>Bad gateway</html>")));
        // Exceptions without an HTTP response map by type: an unknown host gives the no-connection
        // text and a socket timeout gives the timeout text.
        assertEquals(app.getString(R.string.error_no_connection), BaseUtils.parseError(new UnknownHostException("api.backend.example")));
        assertEquals(app.getString(R.string.error_timeout), BaseUtils.parseError(new SocketTimeoutException()));
        // Only the 401 error counts as an expired session; the 400 error above does not.
        assertTrue(BaseUtils.isSessionExpire(httpError(401, "{\"statusCode\":401,\"message\":\"Unauthorized\"}")));
        assertFalse(BaseUtils.isSessionExpire(error));
    }

    @Test
    public void currentDateIsLocalTimeNotUtc() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        String now = BaseUtils.currentDate();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // Read as local time, the string must be within 5 seconds of now. Read as UTC it must be
        // more than 4 hours off, because Chicago is 5 or 6 hours behind UTC.
        assertTrue(Math.abs(format.parse(now).getTime() - System.currentTimeMillis()) < 5000);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertTrue(Math.abs(format.parse(now).getTime() - System.currentTimeMillis()) > 4 * 3600_000);
        // Only the shape is checked: two-digit hours and minutes, then a non-blank marker.
        assertTrue(BaseUtils.getCurrentTime("HH:mm a").matches("\\d\\d:\\d\\d \\S+"));
    }
}
