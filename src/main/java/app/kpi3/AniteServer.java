/*
 * Runs a TCP server on the configured port that hands each accepted client to its own
 * ClientSocketHandler. The constructor binds the socket, run() loops on accept() until interrupt()
 * clears the running flag and closes the socket, and handlers are tracked in a shared list.
 * Handlers leave that list through onResult, since the server is passed to each one as its
 * ResultHandler. An accept error or a normal stop ends the loop and notifies the TaskCallback.
 */
package app.kpi3;

import android.content.Context;
import android.os.Looper;

import app.dispatch.AlarmScheduler;
import util.log.Log2;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class AniteServer implements Runnable, ResultHandler
{
    /**
     * Set true only once run() has a socket, and cleared by interrupt(); the catch block reads it
     * to tell a requested stop from a failure.
     */
    private final AtomicBoolean running;
    /**
     * Guarded by synchronizing on the list itself: run() adds under that lock and onResult removes
     * under it.
     */
    private final ArrayList connections;
    private final AniteClientConfig config;
    private final Context context;
    private final KpiProviderHost2 host;
    private final ManagerRegistry registry;
    private final AlarmScheduler scheduler;
    private final List modules;
    private final Looper looper;
    private final TaskCallback callback;
    private final ServerSocket serverSocket;

    AniteServer(Context paramContext, AniteClientConfig paramAniteClientConfig, ManagerRegistry paramManagerRegistry, KpiProviderHost2 paramKpiProviderHost2, AlarmScheduler paramAlarmScheduler, List paramList, Looper paramLooper, TaskCallback paramTaskCallback) throws IOException {
        running = new AtomicBoolean(false);
        connections = new ArrayList();

        context = paramContext;
        config = paramAniteClientConfig;

        // A port of zero or less leaves the socket null, so run() only logs and returns; a bind
        // failure throws IOException out of the constructor.
        if(config.getPort() > 0)
            serverSocket = new ServerSocket(config.getPort());
        else
            serverSocket = null;

        registry = paramManagerRegistry;
        host = paramKpiProviderHost2;
        scheduler = paramAlarmScheduler;
        modules = paramList;
        looper = paramLooper;
        callback = paramTaskCallback;

    }

    @Override
    public void onResult(ClientSocketHandler paramClientSocketHandler)
    {
        synchronized(connections)
        {
            connections.remove(paramClientSocketHandler);
        }
    }

    public void interrupt()
    {
        Log2.info("ANITE-SERVER", "Server::Interrupt()");

        // Cleared before closing, so the SocketException that close() raises in a blocked accept()
        // is logged as a normal stop.
        running.set(false);

        try
        {
            if(serverSocket != null)
                serverSocket.close();

        } catch(IOException e)
        {
        }
    }

    @Override
    public void run()
    {
        if (serverSocket == null){
            Log2.info("ANITE-SERVER", "Failed to init anite server");
            return;
        }

        Log2.info("ANITE-SERVER", (new StringBuilder()).append("Server::TCP server is running on ").append(serverSocket.getLocalPort()).toString());
        running.set(true);

        try {
            while (running.get()) {
                // Blocks until a client connects, or until interrupt() closes the socket.
                Socket socket = serverSocket.accept();
                ClientSocketHandler handler = new ClientSocketHandler(context, this.registry, this.host, this.scheduler, this.modules, this.looper, socket, this.config, this);
                // Register the new client
                synchronized (this.connections) {
                    connections.add(handler);
                }
                // Hand the socket over to its handler
                handler.handleSocket(socket);
            }
        } catch (SocketException e) {
            // A false flag here means interrupt() closed the socket on purpose.
            if (!running.get()) {
                Log2.debug("ANITE-SERVER", "Server::stopped normally");
            } else {
                Log2.error("ANITE-SERVER", (new StringBuilder()).append("Server::stopped abnormally ").append(e).toString());
            }
            callback.onFinished();
        } catch (IOException e) {
            Log2.error("ANITE-SERVER", (new StringBuilder()).append("Server::Error ").append(e.getMessage()).toString());
            callback.onFinished();
        } finally {
            try {
                // Runs on every exit, even when interrupt() already closed the socket; closing a
                // closed ServerSocket has no effect.
                serverSocket.close();
            } catch (IOException e) {
                // ignored
            }
        }

    }
}
