/*
 * Implements SharedPreferences over an Android-style preferences XML file in the app's files
 * directory, loading it into an in-memory map once, at construction. XmlHandler parses the file
 * with SAX and keys each entry by its name attribute. It takes boolean, int, long and float values
 * from the value attribute and string values from the element text. Getters read only that map and
 * fall back to the default when a key is absent or holds another type. edit hands the same map and
 * file name to an editor, and the listener methods keep nothing.
 */
package app.kpi3;

import util.log.Log2;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Allows to read "shared preferences" in "FILEDIR + '/' + packageName + '.' + prefsName".
 */
public class XmlSharedPreferences implements SharedPreferences
{
  /**
   * Application context
   */
  private Context context;

  /**
   * Internal values placed in memory
   */
  private Map values;

  /**
   * Name of the file to read in
   */
  private String fileName;

  /**
   * Constructor
   *
   * @param context the application context
   */
  public XmlSharedPreferences(Context context, String packageName, String prefsName)
  {
    this.context = context;

    this.values = new HashMap();

    // The file name joins the two parts with a dot: package "a.b" and prefs "p" give "a.b.p" under
    // getFilesDir().
    this.fileName = packageName + '.' + prefsName;

    File prefsFile = new File(context.getFilesDir() + "/" + fileName);

    try
    {
      // A missing file leaves the map empty, so every getter returns its default.
      if (prefsFile.exists())
      {
        // Open the file
        FileInputStream fis = this.context.openFileInput(fileName);

        try
        {
          // and read it in memory
          SAXParserFactory spf = SAXParserFactory.newInstance();
          SAXParser sp = spf.newSAXParser();
          sp.parse(fis, new XmlHandler());
        }
        finally
        {
          // Closed in finally, so a failed parse still releases the stream.
          fis.close();
        }
      }
    }
    catch (SAXException e)
    {
      // A malformed file or a bad number throws away every value read so far, not just the bad
      // entry, so the object acts as if the file were empty.
      this.values.clear();
    }
    catch (IOException e)
    {
      // Read errors are logged and likewise leave the map empty.
      Log2.errorThrowable("V3D-EQ-MAIN", e, "");
      this.values.clear();
    }
    catch (ParserConfigurationException e)
    {
      Log2.errorThrowable("V3D-EQ-MAIN", e, "");
      this.values.clear();
    }
  }

  /**
   * Checks the disk on each call, so the result can differ from what the constructor found.
   */
  public boolean fileExists()
  {
    return (new File(context.getFilesDir() + "/" + fileName)).exists();
  }

  /*
   * (non-Javadoc)
   *
   * @see android.content.SharedPreferences#contains(java.lang.String)
   */
  @Override
  public boolean contains(String key)
  {
    if (this.values == null)
      return false;

    return this.values.containsKey(key);
  }

  /*
   * (non-Javadoc)
   *
   * @see android.content.SharedPreferences#edit()
   */
  @Override
  public Editor edit()
  {
    // The editor gets this same map and file name, not a copy.
    return new FileSharedPreferencesEditor(context, this.values, fileName);
  }

  /*
   * (non-Javadoc)
   *
   * @see android.content.SharedPreferences#getAll()
   */
  @Override
  public Map getAll()
  {
    // Returns the backing map itself, so changes made through it affect later reads.
    return this.values;
  }

  /*
   * (non-Javadoc)
   *
   * @see android.content.SharedPreferences#getBoolean(java.lang.String, boolean)
   */
  @Override
  public boolean getBoolean(String key, boolean defValue)
  {
    if (this.values.containsKey(key))
    {
      Object v = this.values.get(key);
      // The stored type must match exactly: an Integer stored under this key yields defValue, not
      // a conversion.
      if (v instanceof Boolean)
        return (Boolean) v;
    }

    return defValue;
  }

  /*
   * (non-Javadoc)
   *
   * @see android.content.SharedPreferences#getFloat(java.lang.String, float)
   */
  @Override
  public float getFloat(String key, float defValue)
  {
    if (this.values.containsKey(key))
    {
      Object v = this.values.get(key);
      if (v instanceof Float)
        return (Float) v;
    }

    return defValue;
  }

  /*
   * (non-Javadoc)
   *
   * @see android.content.SharedPreferences#getInt(java.lang.String, int)
   */
  @Override
  public int getInt(String key, int defValue)
  {
    if (this.values.containsKey(key))
    {
      Object v = this.values.get(key);
      // Unlike the other getters, this one also accepts a stored Boolean, read as 1 for true and 0
      // for false.
      if (v instanceof Integer)
        return (Integer) v;
      else if (v instanceof Boolean)
        return ((Boolean) v) ? 1 : 0;
    }

    return defValue;
  }

  /*
   * (non-Javadoc)
   *
   * @see android.content.SharedPreferences#getLong(java.lang.String, long)
   */
  @Override
  public long getLong(String key, long defValue)
  {
    if (this.values.containsKey(key))
    {
      Object v = this.values.get(key);
      // A stored Integer is not widened; only a Long is returned.
      if (v instanceof Long)
        return (Long) v;
    }

    return defValue;
  }

  /*
   * (non-Javadoc)
   *
   * @see android.content.SharedPreferences#getString(java.lang.String, java.lang.String)
   */
  @Override
  public String getString(String key, String defValue)
  {
    if (this.values.containsKey(key))
    {
      Object v = this.values.get(key);
      if (v instanceof String)
        return (String) v;
    }

    return defValue;
  }

  /*
   * (non-Javadoc)
   *
   * @see android.content.SharedPreferences#getStringSet(java.lang.String, java.util.Set)
   */
  @Override
  public Set getStringSet(String key, Set defValues)
  {
    return null;
  }

  /*
   * (non-Javadoc)
   *
   * @see android.content.SharedPreferences#registerOnSharedPreferenceChangeListener
   * (android.content.SharedPreferences.OnSharedPreferenceChangeListener)
   */
  @Override
  public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)
  {
  }

  /*
   * (non-Javadoc)
   *
   * @see android.content.SharedPreferences#unregisterOnSharedPreferenceChangeListener
   * (android.content.SharedPreferences.OnSharedPreferenceChangeListener)
   */
  @Override
  public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)
  {
  }

  // Gives the XML handler access to the in-memory values
  static Map getValues(XmlSharedPreferences sharedPrefs)
  {
    return sharedPrefs.values;
  }

  /**
   * Class to handle shared preferences XML Android file.
   */
  class XmlHandler extends DefaultHandler
  {
    /**
     * The text content between tags (<tag>VALUE</tag>)
     */
    private StringBuilder text = new StringBuilder();

    /**
     * Name attribute of the element currently open; it is reset to "" when any element ends.
     */
    private String currentName;

    @Override
    public void characters(char ch[], int start, int length)
    {
      // SAX can deliver one text run in several calls, so the chunks are appended until the
      // element ends.
      this.text.append(ch, start, length);
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName)
    {
      // Only string elements take their value from the text, trimmed of surrounding whitespace;
      // every end tag, including an enclosing one, clears the name and the text buffer.
      if ("string".equals(qName))
        XmlSharedPreferences.getValues(XmlSharedPreferences.this).put(currentName, this.text.toString().trim());

      currentName = "";
      text = new StringBuilder();
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
        throws SAXException
    {
      // Typed values come from the value attribute: <int name="n" value="5"/> stores Integer 5
      // under "n". String elements store nothing here and wait for their end tag.
      String value = atts.getValue("value");

      currentName = atts.getValue("name");

      if ("boolean".equals(qName))
        XmlSharedPreferences.getValues(XmlSharedPreferences.this).put(currentName, Boolean.parseBoolean(value));
      else if ("int".equals(qName))
      {
        try
        {
          // A missing or non-numeric value throws NumberFormatException.
          XmlSharedPreferences.getValues(XmlSharedPreferences.this).put(currentName, Integer.parseInt(value));
        }
        catch (NumberFormatException e)
        {
          Log2.info("V3D-EQ-MAIN", "erreur: " + currentName + ": " + value);
          Log2.errorThrowable("V3D-EQ-MAIN", e, "");
          // Rethrown as SAXException to stop the parse; the constructor then clears every value
          // already read.
          throw new SAXException(e);
        }
      }
      else if ("long".equals(qName))
      {
        try
        {
          XmlSharedPreferences.getValues(XmlSharedPreferences.this).put(currentName, Long.parseLong(value));
        }
        catch (NumberFormatException e)
        {
          Log2.errorThrowable("V3D-EQ-MAIN", e, "");
          throw new SAXException(e);
        }
      }
      else if ("float".equals(qName))
      {
        try
        {
          XmlSharedPreferences.getValues(XmlSharedPreferences.this).put(currentName, Float.parseFloat(value));
        }
        catch (NumberFormatException e)
        {
          Log2.errorThrowable("V3D-EQ-MAIN", e, "");
          throw new SAXException(e);
        }
      }
    }
  }
}
