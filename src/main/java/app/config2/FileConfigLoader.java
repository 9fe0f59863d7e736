package app.config2;

import app.error.SurveyException;
import android.content.Context;


import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import util.log.Log2;

/**
 * Reads the stored configuration file and parses it through the shared parseStream. A missing file
 * becomes SurveyException 6004, and parse failures keep code 6000.
 */
public class FileConfigLoader extends ConfigLoader {
    public FileConfigLoader(Context context) {
        super(context, new ConfigParser());
    }

    private ServerConfiguration loadFromFile(File file) throws SurveyException, FileNotFoundException {
        Log2.debug("CORE-CONFIG", "load from file");
        // parseStream closes this FileInputStream on both success and failure.
        return parseStream(new FileInputStream(file));
    }

    @Override
    public ServerConfiguration loadConfiguration() throws SurveyException {
        try {
            ServerConfiguration loadFromFile = loadFromFile(ConfigLoader.configFile(getContext()));
            return loadFromFile;
        } catch (FileNotFoundException e) {
            throw new SurveyException(6004, "Failed to load configuration");
        }
    }

    /**
     * Removes the same file that loadConfiguration reads; returns false when nothing was deleted.
     */
    public boolean deleteConfigFile() {
        return ConfigLoader.configFile(getContext()).delete();
    }
}
