/*
 * Callback that delivers one JSON reply together with the three filter values of its request.
 */
package app.home;

import org.json.JSONObject;

/**
 * Receives one list reply together with the three filters of the request it answers.
 */
public interface ListResultListener {
    void onDataReceived(JSONObject object, String detailA, String detailB, String detailC);
}
