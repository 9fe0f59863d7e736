package permissions;

public interface PermissionsInterface {
}
