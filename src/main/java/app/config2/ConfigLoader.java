/*
 * Loads a ServerConfiguration: subclasses supply loadConfiguration, and load (also reached through
 * call, so an executor can run it) logs and returns the result, with null meaning nothing new.
 * parseStream is the shared parsing path. It hands a stream to ConfigParser, closes the stream
 * whether parsing succeeds or fails, and turns any parse failure into SurveyException code 6000.
 * configFile gives the fixed path of the stored configuration in the app's files directory.
 */
package app.config2;

import app.error.SurveyException;
import android.content.Context;


import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import util.log.Log2;

public abstract class ConfigLoader implements Callable<ServerConfiguration> {
    private final Context context;
    private final ConfigParser parser;

    public abstract ServerConfiguration loadConfiguration() throws SurveyException;

    /**
     * The path is the files directory plus a fixed file name; FileConfigLoader both reads and
     * deletes the file at this path.
     */
    public static File configFile(Context ctx) {
        return new File(ctx.getFilesDir() + "/com.v3d.eqcore.config.xml");
    }

    ConfigLoader(Context ctx, ConfigParser configParser) {
        this.context = ctx;
        this.parser = configParser;
    }

    @Override
    public ServerConfiguration call() throws SurveyException {
        return load();
    }

    /**
     * Errors from close are ignored on both paths. On failure the inner catch wraps the exception
     * as code 6000, and the outer catch closes the stream before rethrowing that wrapped
     * exception. Null checks only guard close; the parser still receives the null stream.
     */
    ServerConfiguration parseStream(InputStream inputStream) throws SurveyException {
        Log2.debug("CORE-CONFIG", "loadFromStream()");
        try {
            try {
                ServerConfiguration parse = this.parser.parse(inputStream);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException unused) {
                    }
                }
                return parse;
            } catch (Exception e) {
                Log2.error("CORE-CONFIG", "Failed to parse configuration (" + e + ")");
                throw new SurveyException(6000, "Failed to parse XML to JSON", e);
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException unused2) {
                }
            }
            throw th;
        }
    }

    /**
     * Package-private hook; NetworkConfigLoader builds the path of each downloaded file from it.
     */
    File filesDirOf(Context context) {
        return context.getFilesDir();
    }

    public ServerConfiguration load() throws SurveyException {
        ServerConfiguration configuration = loadConfiguration();
        // A null result means the configuration is unchanged, for example after
        // NetworkConfigLoader gets an HTTP 304.
        if (configuration != null) {
            Log2.info("CORE-CONFIG", "New config");
            return configuration;
        }
        Log2.info("CORE-CONFIG", "Config is uptodate");
        return null;
    }

    public Context getContext() {
        return this.context;
    }
}
