/*
 * Checks that a progress-reporting request body written twice puts its full content into the
 * second sink and ends its progress at the content length.
 */
package app.download.body;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressRequestBodyTest {

    /** OkHttp writes the body again on a retry or redirect, each time to the new request's sink. */
    @Test
    public void aSecondWriteGoesToTheNewSinkAndCountsFromZero() throws Exception {
        final List<Long> progress = new ArrayList<>();
        // "hello" is 5 bytes, so the last reported count must be 5 after the second write. A count
        // carried over from the first write would reach 10 instead.
        ProgressRequestBody body = new ProgressRequestBody(RequestBody.create(MediaType.parse("text/plain"), "hello"),
                new ProgressRequestBody.ProgressListener() {
                    @Override
                    public void onProgress(long bytesWritten, long contentLength) {
                        progress.add(bytesWritten);
                    }
                });
        body.writeTo(new Buffer());
        Buffer second = new Buffer();
        body.writeTo(second);
        // The second sink must receive the whole content, not only what remained after the first
        // write.
        assertEquals("hello", second.readUtf8());
        assertEquals(Long.valueOf(5L), progress.get(progress.size() - 1));
    }
}
