package identity;

/**
 * The serving cell that the user metrics processor is registered on, starting from the cell of the
 * latest stored sighting.
 */
public class RegisterManager {

    private Long cellId;

    public RegisterManager(Long cellId) {
        this.cellId = cellId;
    }

    public Long getCellId() {
        return cellId;
    }

    /**
     * Moves to the given cell; a null cell id leaves the current one.
     */
    public void register(Long newCellId) {
        if (newCellId != null) {
            cellId = newCellId;
        }
    }
}
