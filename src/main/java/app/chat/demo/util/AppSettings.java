package app.chat.demo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Chat settings (app key, tenant id, service group id, customer-service IM number), kept in the
 * SharedPreferences file "chat_settings" so they survive restarts. init must run before
 * getInstance. Values never set read as null.
 */
public class AppSettings {

    private static AppSettings instance;

    private final SharedPreferences prefs;
    private String appKey;
    private String tenantId;
    private String serviceGroupId;
    private String imNumber;

    private AppSettings(Context context) {
        prefs = context.getSharedPreferences("chat_settings", Context.MODE_PRIVATE);
        reset();
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AppSettings(context.getApplicationContext());
        }
    }

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AppSettings.init has not run");
        }
        return instance;
    }

    /**
     * Reloads every value from the stored settings. Setters store as they go, so nothing set
     * before is lost.
     */
    public synchronized void reset() {
        appKey = prefs.getString("app_key", null);
        tenantId = prefs.getString("tenant_id", null);
        serviceGroupId = prefs.getString("service_group_id", null);
        imNumber = prefs.getString("im_number", null);
    }

    public synchronized String getAppKey() {
        return appKey;
    }

    public synchronized void setAppKey(String appKey) {
        this.appKey = appKey;
        prefs.edit().putString("app_key", appKey).apply();
    }

    public synchronized String getTenantId() {
        return tenantId;
    }

    public synchronized void setTenantId(String tenantId) {
        this.tenantId = tenantId;
        prefs.edit().putString("tenant_id", tenantId).apply();
    }

    public synchronized String getServiceGroupId() {
        return serviceGroupId;
    }

    public synchronized void setServiceGroupId(String serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
        prefs.edit().putString("service_group_id", serviceGroupId).apply();
    }

    public synchronized String getImNumber() {
        return imNumber;
    }

    public synchronized void setImNumber(String imNumber) {
        this.imNumber = imNumber;
        prefs.edit().putString("im_number", imNumber).apply();
    }
}
