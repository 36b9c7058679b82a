// Stand-in for grantor's PermissionsUtil (the served 2.5 needs the pre-AndroidX support library):
// asks the platform for the permissions not yet held, through the activity's requestPermissions
// (the system's question, which the host answers), and calls the listener with the answer. It shows
// none of grantor's own dialogs (no "go to settings" tip after a refusal).
package com.github.dfqin.grantor;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class PermissionsUtil {

    private static final AtomicInteger ASKED = new AtomicInteger();

    /**
     * permissionGranted(all) when every one is held or the person allows the rest, else
     * permissionDenied(those still not held). A context that is no activity can't ask: it is answered
     * from what is held.
     */
    public static void requestPermission(Context context, PermissionListener listener, String... permission) {
        List<String> missing = notHeld(context, permission);
        if (missing.isEmpty()) {
            listener.permissionGranted(permission);
        } else if (!(context instanceof ComponentActivity)) {
            listener.permissionDenied(missing.toArray(new String[0]));
        } else {
            ask((ComponentActivity) context, listener, permission, missing.toArray(new String[0]));
        }
    }

    private static List<String> notHeld(Context context, String... permission) {
        List<String> missing = new ArrayList<>();
        for (String name : permission) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                missing.add(name);
            }
        }
        return missing;
    }

    /** The activity asks the system (requestPermissions); its onRequestPermissionsResult brings the answer here. */
    private static void ask(ComponentActivity activity, PermissionListener listener, String[] all, String[] missing) {
        AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
        launcher.set(activity.getActivityResultRegistry().register("grantor#" + ASKED.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> answer) -> {
                    launcher.get().unregister();
                    List<String> refused = new ArrayList<>();
                    for (String name : missing) {
                        if (!Boolean.TRUE.equals(answer.get(name))) {
                            refused.add(name);
                        }
                    }
                    if (refused.isEmpty()) {
                        listener.permissionGranted(all);
                    } else {
                        listener.permissionDenied(refused.toArray(new String[0]));
                    }
                }));
        launcher.get().launch(missing);
    }
}
