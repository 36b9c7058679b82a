// Stand-in for grantor's PermissionsUtil (the served 2.5 needs the pre-AndroidX support library):
// answers at once from the permissions already held; it shows no request dialog.
package com.github.dfqin.grantor;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {

    /** permissionGranted(all) when every one is held, else permissionDenied(those not held). */
    public static void requestPermission(Context context, PermissionListener listener, String... permission) {
        List<String> denied = new ArrayList<>();
        for (String name : permission) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                denied.add(name);
            }
        }
        if (denied.isEmpty()) {
            listener.permissionGranted(permission);
        } else {
            listener.permissionDenied(denied.toArray(new String[0]));
        }
    }
}
