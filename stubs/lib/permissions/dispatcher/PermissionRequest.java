// Stand-in for the PermissionsDispatcher runtime (not served by any registry; not the real
// library): a pending request the user may go on with or cancel after a rationale.
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();

    void cancel();
}
