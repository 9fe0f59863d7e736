package cell;

public interface CellData {
}
