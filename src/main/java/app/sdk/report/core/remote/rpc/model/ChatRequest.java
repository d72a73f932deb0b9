package app.sdk.report.core.remote.rpc.model;

import java.util.Map;

/**
 * A report to send over the chat service: business type and data plus the device data.
 */
public class ChatRequest {
    public String os;
    public String rpcVersion;
    public String bizType;
    public Map<String, String> bizData;
    public Map<String, String> deviceData;
}
