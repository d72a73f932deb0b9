/*
 * Stand-in for EasyPermissions (pub.devrel.easypermissions, support-library API): a dialog telling
 * the user to grant permissions in the system settings; its positive button opens this app's
 * details page there, started for a result with the request code.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Object host;
    private final Context context;
    private final String title;
    private final String rationale;
    private final int requestCode;

    private AppSettingsDialog(Object host, Context context, String title, String rationale,
                              int requestCode) {
        this.host = host;
        this.context = context;
        this.title = title;
        this.rationale = rationale;
        this.requestCode = requestCode;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openSettings();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.getPackageName(), null));
        if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, requestCode);
        } else {
            ((Activity) host).startActivityForResult(intent, requestCode);
        }
    }

    public static class Builder {

        private final Object host;
        private final Context context;
        private String title;
        private String rationale;
        private int requestCode = DEFAULT_SETTINGS_REQ_CODE;

        public Builder(Activity activity) {
            this.host = activity;
            this.context = activity;
        }

        public Builder(Fragment fragment) {
            this.host = fragment;
            this.context = fragment.getContext();
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(host, context, title, rationale, requestCode);
        }
    }
}
