/*
 * Stand-in for PermissionsDispatcher's runtime (not served by any registry): the request that
 * a rationale dialog either proceeds with or cancels.
 */
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();

    void cancel();
}
