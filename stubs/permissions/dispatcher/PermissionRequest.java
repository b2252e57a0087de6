/*
 * Stand-in for PermissionsDispatcher's runtime (not served by any registry): the request that
 * a rationale dialog proceeds with.
 */
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();
}
