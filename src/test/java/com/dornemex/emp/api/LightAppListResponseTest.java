/*
 * Raw UTF-8 bytes go into LightAppListResponse, and the test checks what the response then
 * reports. A successful envelope gives one LightAppInfo per data entry, with fields mapped to the
 * getters, where titleBgColor becomes the title bar colour and titlePbColor the proc colour. A
 * refusal keeps the server's error text and code, and its list is empty. A body that is not JSON
 * counts as a failure. Once markError has run, parseResponse throws RequestException and leaves
 * the response failed and empty.
 */
package com.dornemex.emp.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


import com.dornemex.eas.eclite.model.LightAppInfo;
import com.dornemex.eas.eclite.support.net.RequestException;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's answers come in one envelope (success, error, errorCode, data). */
@RunWith(RobolectricTestRunner.class)
public class LightAppListResponseTest {

    /**
     * parseResponse takes bytes, so the text is encoded as UTF-8 here and the Chinese title reads
     * back unchanged.
     */
    private static LightAppListResponse parse(String json) throws Exception {
        LightAppListResponse response = new LightAppListResponse();
        response.parseResponse(json.getBytes(StandardCharsets.UTF_8));
        return response;
    }

    @Test
    public void appListIsReadFromTheEnvelope() throws Exception {
        LightAppListResponse response = parse("{\"success\":true,\"error\":\"\",\"errorCode\":0,"
                + "\"data\":[{\"appId\":\"101\",\"title\":\"审批\",\"url\":\"http://127.0.0.1/approve\","
                + "\"picUrl\":\"http://127.0.0.1/a.png\",\"titleBgColor\":\"#3cbaff\",\"titlePbColor\":\"#ffffff\"},"
                + "{\"appId\":\"102\"}]}");

        assertTrue(response.isSuccessful());
        assertEquals(2, response.getList().size());
        LightAppInfo app = response.getList().get(0);
        assertEquals("101", app.getAppId());
        assertEquals("审批", app.getLightAppTitle());
        assertEquals("http://127.0.0.1/approve", app.getUrl());
        assertEquals("http://127.0.0.1/a.png", app.getMenuPicUrl());
        assertEquals("#3cbaff", app.getTitleBarColor());
        assertEquals("#ffffff", app.getProcColor());
        // The second entry has only an appId, so its missing url comes back as an empty string,
        // not null.
        assertEquals("", response.getList().get(1).getUrl());
    }

    @Test
    public void failuresAndBadAnswersAreNotSuccess() throws Exception {
        // The body is well-formed JSON, but success false still makes it a failure, and null data
        // gives an empty list.
        LightAppListResponse refused = parse(
                "{\"success\":false,\"error\":\"token expired\",\"errorCode\":4001,\"data\":null}");
        assertFalse(refused.isSuccessful());
        assertEquals("token expired", refused.getError());
        assertEquals(4001, refused.getErrorCode());
        assertTrue(refused.getList().isEmpty());

        // The case passes only if parsing an HTML error page returns rather than throws.
        LightAppListResponse garbled = parse("<html>502 Bad Gateway</html>");
        assertFalse(garbled.isSuccessful());
        assertTrue(garbled.getList().isEmpty());

        // A response already marked as failed refuses to parse what comes after.
        LightAppListResponse marked = new LightAppListResponse();
        marked.markError("timeout");
        try {
            marked.parseResponse("{\"success\":true,\"data\":[{\"appId\":\"1\"}]}".getBytes(StandardCharsets.UTF_8));
            fail("parsed after markError");
        } catch (RequestException expected) {
            assertTrue(marked.getList().isEmpty());
            assertFalse(marked.isSuccessful());
        }
    }
}
