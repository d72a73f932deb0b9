/**
 * Stand-in for the Alipay SDK's DataReportRequest (its device report request): the public fields
 * the app's own chat RPC classes (app.sdk.report) fill and send.
 */
package com.alipay.tscenter.biz.rpc.report.general.model;

import java.util.Map;

public class DataReportRequest {
    public String os;
    public String rpcVersion;
    public String bizType;
    public Map<String, String> bizData;
    public Map<String, String> deviceData;
}
