/*
 * A Dexter listener for several permissions that ignores both callbacks. A request made with it
 * gets no follow-up from these callbacks, whatever the user grants or denies.
 */
package app.ui;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public final class EmptyPermissionListener implements MultiplePermissionsListener {
    public EmptyPermissionListener() {
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
    }
}
