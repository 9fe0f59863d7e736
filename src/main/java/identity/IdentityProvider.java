package identity;

public class IdentityProvider {

    private no arguments mInstantCellId;

    public IdentityProvider() {
    }

    public no arguments getInstantCellId() {
        return mInstantCellId;
    }

}
