package app.kpi3;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ServerSocketFactory;
import javax.net.SocketFactory;

import app.kpi3.Dispatchers.EventDispatcher2;

/**
 * This is an abstract class which defines protocol-independent methods for TCP
 * clients.
 */
public abstract class SocketClient {

    private static final SocketFactory DEFAULT_SOCKET_FACTORY = SocketFactory
            .getDefault();

    private static final ServerSocketFactory DEFAULT_SERVER_SOCKET_FACTORY = ServerSocketFactory
            .getDefault();

	/**
	 * The connection timeout to use while establishing the connection to the
	 * server. Default is 0, which implies no timeout.
	 */
    protected int connectTimeout = 0;

	/**
	 * The OS level socket receive buffer size to use when reading from a socket.
	 * A size of -1 implies that the default size should be used.
	 */
	private int receiveBufferSize = -1;

	/**
	 * The OS level socket send buffer size to use when writing to a socket. A
	 * size of -1 implies that the default size should be used.
	 */
	private int sendBufferSize = -1;

	/**
	 * Socket instance we are working with.
	 */
    protected Socket socket = null;

	/**
	 * Current socket's input stream.
	 */
    protected InputStream inputStream = null;

	/**
	 * Current socket's output stream.
	 */
    protected OutputStream outputStream = null;

    /*
     * SO_TIMEOUT applied to the socket once connected
     */
    protected int soTimeout = 0;

    /**
     * Port connection used for this socket
     */
    protected int port = 0;

	/**
	 * Default socket factory to use when creating sockets.
	 */
    protected SocketFactory socketFactory = DEFAULT_SOCKET_FACTORY;

	/**
	 * Default server socket factory to use when creating server sockets.
	 */
    protected ServerSocketFactory serverSocketFactory = DEFAULT_SERVER_SOCKET_FACTORY;

	/**
	 * Closes a Closeable, unless this is <code>null</code>. Caught
	 * {@link IOException} are ignored.
	 *
     * @param closeable
	 *            The Closeable, can be <code>null</code>.
	 */
    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

	/**
	 * Called by subsclass specific connect methods to setup the stream once the
	 * socket is connected.
	 * 
	 * @throws IOException
	 *             If an I/O error occurs while retrieving the socket's streams.
	 */
    protected void setupStreams() throws IOException {
        // SO_TIMEOUT is applied before the streams are taken; 0 means reads block without limit.
        // Needs a connected socket.
        socket.setSoTimeout(this.soTimeout);
        inputStream = socket.getInputStream();
        outputStream = socket.getOutputStream();
    }

    /**
     * Socket.connect reads this value in milliseconds; 0 means no timeout.
     */
    public void setConnectTimeout(int timeoutSeconde) {
        connectTimeout = timeoutSeconde;
    }

	/**
	 * Dispatch an integer event to the {@link EventDispatcher2}.
	 * 
	 * @param value
	 *            The integer key of the event type.
	 * @param tag
	 *            A tag on the event.
	 */
    protected void logInt(int value, String tag) {

        // Check there is at least a listener
        if (getLogger().getListenerCount() > 0) {
            // Dispatch incoming events
            getLogger().dispatchNumber(value, tag);
        }
    }

    /**
     * Gets the event dispatcher for logging.
     */
    protected abstract EventDispatcher2 getLogger();

    public void connect(String hostname) throws IOException {
        // Uses the stored port, which is 0 unless setPort was called.
        connect(hostname, port);
    }

	/**
	 * Connects to a server.
	 * 
	 * @param hostname
	 *            The hostname to connect to.
	 * @param port
	 *            The port to connect to.
	 * @throws IOException
	 */
    public void connect(String hostname, int port) throws IOException {
        try {
            InetAddress host = InetAddress.getByName(hostname);
            connectToAddress(host, port);
        } catch (SecurityException e) {
            // Wrapped so callers handle one exception type; an unresolved host already throws
            // UnknownHostException, which is an IOException.
            throw new IOException(e);
        }
    }

	/**
	 * Dispatch a string event to the {@link EventDispatcher2}.
	 * 
	 * @param value
	 *            The string value or payload.
	 * @param tag
	 *            A tag on the event.
	 */
    protected void logString(String value, String tag) {

        // Check there is at least a listener
        if (getLogger().getListenerCount() > 0) {
            // Dispatch incoming events
            getLogger().dispatchText(value, tag);
        }
    }

    public void connectToAddress(InetAddress host, int port)
    		throws IOException {
        this.socket = socketFactory.createSocket();

        // -1 keeps the platform default. Sizes are applied while the socket is still unconnected.
        if (receiveBufferSize != -1) {
            socket.setReceiveBufferSize(this.receiveBufferSize);
        }
        if (sendBufferSize != -1) {
        	this.socket.setSendBufferSize(this.sendBufferSize);
        }
        socket.connect(new InetSocketAddress(host, port), connectTimeout);
        setupStreams();
    }

    public void closeSocket(Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
        }
    }

	/**
	 * Disconnects from the server.
	 */
    public void disconnect() {
        // Closing the socket also closes its streams; the stream closes below tolerate that and
        // ignore errors.
        closeSocket(socket);

        closeQuietly(inputStream);
        closeQuietly(outputStream);

        // Fields are nulled so isConnected returns false; Socket.isConnected itself stays true
        // after close.
        socket = null;
        inputStream = null;
        outputStream = null;
    }

    public void setPort(int portNumber) {
        port = portNumber;
    }

	/**
	 * Verifies if the given socket is connected to the same remote address
	 * as this instance.
	 * 
     * @param s
	 *            The socket to compare.
	 */
    public boolean isConnectedTo(Socket s) {
        // Needs a current socket, since getRemoteAddress dereferences it.
        return s.getInetAddress().equals(getRemoteAddress());
    }

    public int getPort() {
        return port;
    }

	/**
	 * Obtain the {@link InetAddress local address} to which the socket is
	 * connected.
	 * 
	 * @return The local address to which the socket is connected.
	 */
    public InetAddress getLocalAddress() {
        // Needs a current socket, which is null after disconnect.
        return socket.getLocalAddress();
    }

	/**
	 * Obtain the {@link InetAddress remote address} to which the socket is
	 * connected.
	 * 
	 * @return The remote address to which the socket is connected
	 */
    public InetAddress getRemoteAddress() {
        return socket.getInetAddress();
    }

	/**
	 * Returns whether the client is connected to a server.
	 * 
	 * @return Whether the client is connected to a server.
	 */
    public boolean isConnected() {
        if (socket == null)
            return false;
        return socket.isConnected();
    }
}
