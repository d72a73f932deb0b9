package app.sdk.report.core.remote.rpc.model;

/**
 * Outcome of a report: success flag, result code ("0" when sent) and result data (the message id
 * when sent, else the error text).
 */
public class ChatResponse {
    public boolean success;
    public String resultCode;
    public String resultData;
}
