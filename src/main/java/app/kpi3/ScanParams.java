package app.kpi3;

/**
 * Values held in final fields. The no-argument form is disabled, with every number 0.
 */
public class ScanParams {
    private final boolean enabled;
    private final int port;
    private final int size;
    private final int timeout;
    private final int socketCount;
    private final int direction;

    public ScanParams() {
        this.enabled = false;
        this.port = 0;
        this.size = 0;
        this.timeout = 0;
        this.socketCount = 0;
        this.direction = 0;
    }

    public int getDirection() {
        return this.direction;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public int getSocketCount() {
        return this.socketCount;
    }

    public int getSize() {
        return this.size;
    }

    public int getPort() {
        return this.port;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public ScanParams(boolean enabled, int port, int size, int timeout, int socket, int direction) {
        this.enabled = enabled;
        this.port = port;
        this.size = size;
        this.timeout = timeout;
        // The socket argument is stored as socketCount.
        this.socketCount = socket;
        this.direction = direction;
    }
}
