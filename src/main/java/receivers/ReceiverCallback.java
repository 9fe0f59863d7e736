package receivers;

public interface ReceiverCallback {
}
