/*
 * Holds the server address and the endpoint paths as mutable static strings. Every path except
 * privacyPolicy is relative with no leading slash, which fits the trailing slash on baseUrl.
 * privacyPolicy is a full address of its own.
 */
package com.pelveren.fresh.api;

public class ApiUrls {
    public static String baseUrl = "https://admin.shop.example/";
    public static String sendSms = "api/sms/SendSms";
    public static String qLogin = "api/user/Qlogin";
    public static String goodsType = "api/goodstype";
    /**
     * goods and goodsTypeSubtype end with a slash, so a further path segment can follow them
     * directly.
     */
    public static String goods = "api/goods/";
    public static String goodsTypeSubtype = "api/goodstype/subtype/";
    public static String search = "api/search";
    /**
     * The paths ending in "?token=" carry an empty token parameter, so the token value is
     * concatenated directly after them.
     */
    public static String shopcartStore = "api/shopcart/strstore?token=";
    public static String shopcart = "api/shopcart?token=";
    public static String shopcartRemove = "api/shopcart/remove?token=";
    public static String shopcartUpdate = "api/shopcart/update?token=";
    public static String login = "api/login";
    public static String wxPay = "wx/pay";
    public static String aliPay = "ali/pay";
    public static String noticeShow = "api/notice/show";
    public static String noticeDetail = "api/notice/detail";
    public static String vipApplyUpload = "api/admin/picupload/vipapply";
    public static String checkRole = "api/user/checkrole?token=";
    public static String privacyPolicy = "http://www.shop.example/app/public/PrivacyPolicy";
    public static String associativeSearch = "api/associativeSearch";
    public static String hotSearch = "api/hotsearch";
    public static String goodsOrderCheckUnreceived = "api/goodsorder/checkunreceived?token=";
    public static String flagList = "api/flagList";
}
