/*
 * Mutable static strings for the IM service number, visitor credentials and profile defaults, and
 * tenant and service group ids, read by ChatLauncher.
 */
package app.chat.demo;

public class DemoConstants {


    public static String imId = "YOUR_IM_SERVICE_NUMBER";
    // login visitor user info
    public static String visitorAccount = "";
    public static String visitorPassword = "YOUR_VISITOR_PASSWORD";
    public static String visitorNickName = "";

    // tenant id
    public static String tenantId = "YOUR_TENANT_ID";
    public static String serviceGroupId = "YOUR_SERVICE_GROUP_ID";
    public static String visitorPhone = "";
}
