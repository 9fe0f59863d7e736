package mapping;

public interface KpiPartMapper {
}
