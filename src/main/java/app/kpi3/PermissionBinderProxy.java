/*
 * Exposes a PermissionManager stub. On each requestPermissions call, it looks up the
 * StatusListener registered in KernelApi as "permission_manager" and invokes its onReady.
 * computeValue returns the stub created in the constructor.
 */
package app.kpi3;

public class PermissionBinderProxy extends AbstractSupplier<PermissionManager> {

    public PermissionBinderProxy() {
        super();
        value = new PermissionManager.PermissionManagerStub() {
            @Override
            public void requestPermissions() {
                PermissionBinderProxy.resolvePermissionManager(PermissionBinderProxy.this).onReady();
            }
        };
    }

    static StatusListener resolvePermissionManager(PermissionBinderProxy receiver) {
        return receiver.getPermissionManager();
    }

    private StatusListener getPermissionManager() {
        return (StatusListener) KernelApi.getManager("permission_manager");
    }

    @Override
    protected PermissionManager computeValue() {
        return value;
    }

}
