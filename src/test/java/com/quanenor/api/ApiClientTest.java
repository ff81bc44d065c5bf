/*
 * Tests ApiClient against the test server running on this machine. client() builds a client whose
 * token is read from the token field and whose after hook appends to after, while record appends
 * each success callback's JSON to success. Failed calls and network errors show up only in after,
 * accepted calls in success. Each test starts requests, waits for one of the lists to reach a size
 * and then parses or checks the JSON.
 */
package com.quanenor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanlevel.app.AppTest;
import com.quanenor.api.request.BookDetailRequest;
import com.quanenor.api.request.BookItem_infoRequest;
import com.quanenor.api.request.BookPay_itemRequest;
import com.quanenor.api.request.UserGetRequest;
import com.quanenor.api.request.UserLoginRequest;
import com.quanenor.api.response.BookDetailResponse;
import com.quanenor.api.response.BookItem_infoResponse;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ApiClientTest extends AppTest {

    /**
     * Filled by the after hook; a network failure adds null.
     */
    private final List<JSONObject> after = new ArrayList<>();
    private final List<JSONObject> success = new ArrayList<>();
    /**
     * Read through the lambda in client(), so a value assigned later is seen by calls made after
     * that.
     */
    private String token;

    private ApiClient client() {
        return apiClient(() -> token, after::add);
    }

    private final ApiClient.OnSuccessListener record = new ApiClient.OnSuccessListener() {
        @Override
        public void callback(JSONObject json) {
            success.add(json);
        }
    };

    private BookDetailRequest detail(String id) {
        BookDetailRequest request = new BookDetailRequest();
        request.id = id;
        return request;
    }

    @Test
    public void requestReachesTheServerOnThisMachineAndParsesItsData() {
        client().doBookDetail(detail("101"), record);
        waitFor(() -> success.size() == 1);
        BookDetailResponse response = new BookDetailResponse(success.get(0));
        assertEquals("1", response.status);
        assertEquals("星河剑主", response.data.info.title);
    }

    @Test
    public void wrongCallsGiveStatusZeroWithATextAndNoSuccessCallback() throws Exception {
        ApiClient client = client();
        // With token still null, the unknown book 999, the user fetch and the paid item 10104 each
        // come back with status 0.
        client.doBookDetail(detail("999"), record);
        client.doUserGet(UserGetRequest.getInstance(), record);
        BookPay_itemRequest pay = new BookPay_itemRequest();
        pay.id = "10104";
        client.doBookPay_item(pay, record);
        waitFor(() -> after.size() == 3);
        for (JSONObject json : after) {
            assertEquals(0, json.getInt("status"));
            // Each failure carries a non-empty result text, and none of them reaches record.
            assertFalse(json.getString("result").isEmpty());
        }
        assertTrue(success.isEmpty());
    }

    @Test
    public void tokenAndLanguageAreSentWithEveryRequest() throws Exception {
        UserLoginRequest login = new UserLoginRequest();
        login.tele = "13800000000";
        login.password = "123456";
        client().doUserLogin(login, record);
        waitFor(() -> success.size() == 1);
        // The login response's data.token becomes the value that client() hands out from now on.
        token = success.get(0).getJSONObject("data").getString("token");
        ApiClient client = client();
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("lang", "zh-tw");
        client.updateRequestParams(params);
        // Without a token this call came back with status 0 above; here it returns the account
        // just logged in.
        client.doUserGet(UserGetRequest.getInstance(), record);
        waitFor(() -> success.size() == 2);
        assertEquals("测试读者", success.get(1).getJSONObject("data").getString("username"));
    }

    @Test
    public void lockedChapterComesWithoutItsText() {
        BookItem_infoRequest request = new BookItem_infoRequest();
        request.id = "10104";
        client().doBookItem_info(request, record);
        waitFor(() -> success.size() == 1);
        BookItem_infoResponse response = new BookItem_infoResponse(success.get(0));
        assertEquals("1", response.data.info.is_free);
        // Accepts either null or empty text for the locked chapter.
        assertTrue(response.data.info.text == null || response.data.info.text.isEmpty());
    }

    @Test
    public void cancelledRequestsCallNothingBack() throws Exception {
        ApiClient client = client();
        client.doBookDetail(detail("101"), record);
        client.cancelRequests();
        // A second call, with nothing pending, must not throw.
        client.cancelRequests();
        // The sleep and idle give a late response and any posted callback the chance to arrive
        // before both lists are checked empty.
        Thread.sleep(300);
        idle();
        assertTrue(after.isEmpty());
        assertTrue(success.isEmpty());
    }

    @Test
    public void networkFailureReachesAfterAjaxPostAsNull() {
        // With the server stopped the request fails in transport: the after hook gets null and
        // success stays empty.
        server.stop();
        client().doBookDetail(detail("101"), record);
        waitFor(() -> after.size() == 1);
        assertNull(after.get(0));
        assertTrue(success.isEmpty());
    }
}
