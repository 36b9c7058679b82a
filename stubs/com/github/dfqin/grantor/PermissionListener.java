// Stand-in for grantor's PermissionListener (the served 2.5 needs the pre-AndroidX support library).
package com.github.dfqin.grantor;

public interface PermissionListener {

    void permissionGranted(String[] permission);

    void permissionDenied(String[] permission);
}
