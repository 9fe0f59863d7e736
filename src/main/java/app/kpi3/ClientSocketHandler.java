/*
 * Serves one client connection as a minimal HTTP endpoint that answers only GET requests.
 * handleSocket reads lines until a GET request line, turns its query string into a parameter map,
 * and has TestTaskFactory build a task that is handed this object through onResult. onStatus, as
 * the StatusCallback, writes a complete HTTP response with the given status and body, closes the
 * socket and reports this handler to the ResultHandler. The failure paths in handleSocket also
 * close the socket and report to the ResultHandler.
 */
package app.kpi3;

import util.log.Log2;
import app.dispatch.AlarmScheduler;

import android.content.Context;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;

/**
 * Обработчик HTTP-запросов от клиентов.
 *
 */
class ClientSocketHandler implements StatusCallback {

    // Обрабатываемый сокет
    private final Socket socket;

    private final AniteClientConfig registry;

    /**
     * Told through onResult(this) once the socket is closed, after a normal response, a 500 answer
     * or a request with no GET line.
     */
    private final ResultHandler connections;

    // Обработчик запроса
    private ResultListener6 handler;

    // Фабрика обработчиков
    private final TestTaskFactory handlerFactory;

    /**
     * Asked to spool immediately after a 200 response to a task that is a request.RequestFactory.
     */
    private final SpoolListener tracker;
    /**
     * This field and the remaining ones, together with registry, are passed unchanged to
     * TestTaskFactory.createTask for every parsed request.
     */
    private final AlarmScheduler responseListener;
    private final List modules;
    private final KpiProviderHost2 session;
    private final Looper looper;
    private final Context context;
    private final ManagerRegistry settings;

    /**
     * Создание объекта класса с SpoolListener по умолчанию.
     */
    ClientSocketHandler(Context context, ManagerRegistry managerRegistry, KpiProviderHost2 session,
                        AlarmScheduler configProvider, List list, Looper looper, Socket socket, AniteClientConfig registry, ResultHandler resultHandler) {
        // The default SpoolListener is built from the spooler manager of the same registry.
        this(context, managerRegistry, session, configProvider, list, looper, socket, registry, resultHandler, new SpoolListener(managerRegistry.getSpoolerManager()));
    }

    ClientSocketHandler(Context context, ManagerRegistry managerRegistry, KpiProviderHost2 session, AlarmScheduler responseListener, List modules, Looper looper, Socket socket, AniteClientConfig registry, ResultHandler connections, SpoolListener tracker) {
        this.context = context;
        this.settings=managerRegistry;
        this.session = session;
        this.responseListener = responseListener;
        this.modules = modules;
        this.looper = looper;
        this.socket = socket;
        this.registry = registry;
        this.handlerFactory = new TestTaskFactory();
        this.connections = connections;
        this.tracker = tracker;
    }

    /**
     * Формирирует HTTP ответ.
     *
     * @param statusCode Статус ответа.
     * @param message    Тело ответа.
     * @return Строка со всеми заголовками и телом ответа.
     */
    private String buildResponse(int statusCode, String message) {
        StringBuilder response = new StringBuilder();
        response.append("HTTP/1.1 ").append(statusCode).append(" ").append(HttpStatusText.toReasonPhrase(statusCode));
        response.append("\r\nContent-Type: text/html");
        response.append("\r\nConnection: close");
        response.append("\r\nAccess-Control-Allow-Origin: *");
        response.append("\r\nPragma: no-cache");
        response.append("\r\nCache-Control: no-cache, no-store, must-revalidate");
        response.append("\r\nExpires: 0");
        // Content-Length counts the bytes of message in the platform default charset, the same
        // encoding onStatus uses to write the whole response, so the length matches what is sent;
        // for example a body "ok" gives Content-Length: 2.
        response.append("\r\nContent-Length: ").append(message.getBytes().length);
        response.append("\r\n\r\n").append(message);
        return response.toString();
    }

    /**
     * Получение строки запроса.
     *
     * @param inputStream Входящий поток
     * @return Строка запроса.
     * @throws IOException
     */
    private String readRequestLine(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        // Header and other lines are skipped until one starts with "GET /"; reaching the end of
        // the stream without one yields null, which handleSocket treats as a missing GET.
        while ((line = bufferedReader.readLine()) != null) {
            if (line.startsWith("GET /"))
                return line;
        }
        return null;
    }

    /**
     * Парсит строку запроса для получения параметров.
     *
     * @param requestLine Строка запроса
     * @return Словарь с параметрами запроса.
     */
    private HashMap parseQuery(String requestLine) {
        HashMap<String, String> parameters = new HashMap<>();
        if (!requestLine.isEmpty()) {
            // Example: "GET /?a=1&b HTTP/1.1" splits on spaces to the target "/?a=1&b", and the
            // text after "/?" yields a=1 and b with an empty value; a pair like "c=1=2" keeps only
            // "1", a repeated name keeps its last value, nothing is URL-decoded, and a target not
            // starting with "/?" gives an empty map.
            String[] split = requestLine.split(" ");
            if (split.length >= 2) {
                String query = split[1];
                if (query.startsWith("/?")) {
                    for (String pair : query.substring(2).split("&")) {
                        String[] paramName2Value = pair.split("=");
                        parameters.put(paramName2Value[0], paramName2Value.length > 1 ? paramName2Value[1] : "");
                    }
                }
            }
        }
        return parameters;
    }

    @Override
    public void onStatus(ResultListener6 testTask, int statusCode, String message) {
        Log2.info("V3D-EQ-MANAGER", "Response to client, " + socket.getInetAddress() + ":" + socket.getPort());
        try {
            OutputStream outputStream = socket.getOutputStream();
            String response = buildResponse(statusCode, message);
            outputStream.write(response.getBytes());
            Log2.info("V3D-EQ-MANAGER", "Response sent: " + response);
        } catch (IOException e) {
            Log2.warning("V3D-EQ-MANAGER", "Failed to answer to client, lost connection" + e);
        } finally {
            // Closing and reporting sit in finally, so the connection is released and the
            // ResultHandler notified even when writing the response fails.
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            connections.onResult(this);
            // Spooling is requested only for a 200 status from a request.RequestFactory task, and
            // only after the client has been answered.
            if (statusCode == HttpURLConnection.HTTP_OK && testTask instanceof request.RequestFactory) {
                tracker.spoolNow();
            }
        }
    }

    /**
     * Обрабатывает запрос от клиента.
     *
     * @param socket Сокет с подключением.
     */
    void handleSocket(Socket socket) {
        String parameters = null;
        try {
            // An IOException while reading leaves parameters null, so the request is handled like
            // one without a GET line.
            parameters = readRequestLine(socket.getInputStream());
        } catch (IOException ignored) {
        }
        if (parameters == null) {
            Log2.info("V3D-EQ-MANAGER", "Missing method GET from request");
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            connections.onResult(this);
            return;
        }
        HashMap parsed = parseQuery(parameters);
        try {
            handler = handlerFactory.createTask(context, settings, session, responseListener, modules, looper, registry, parsed);
            handler.onResult(this);
        } catch (Exception e) {
            // Any exception from building or starting the task becomes a 500 response whose body
            // is the exception's localized message; going through onStatus closes the socket and
            // notifies the ResultHandler as for a normal reply, and the 500 status keeps the spool
            // step from running.
            onStatus(new EmptyResultHandler(), 500, e.getLocalizedMessage());
        }
    }
}
