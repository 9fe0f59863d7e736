package common;

public interface KpiTrigger {
}
