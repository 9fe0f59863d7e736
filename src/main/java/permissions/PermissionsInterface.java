package permissions;

public interface PermissionsInterface {

    boolean isAvailable();

}
