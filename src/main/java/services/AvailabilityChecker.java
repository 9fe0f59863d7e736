package services;

public class AvailabilityChecker {


    public AvailabilityChecker() {
    }

}
