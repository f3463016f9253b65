// Stand-in for the PermissionsDispatcher library's PermissionRequest (the library is not served).
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
