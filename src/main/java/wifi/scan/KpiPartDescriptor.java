package wifi.scan;

public interface KpiPartDescriptor {
}
