/*
 * Input stream that, on platforms whose line separator is not CRLF, rewrites each CR LF pair in
 * the underlying bytes into the platform separator. A CR that is not followed by LF is left as it
 * is. The rewrite goes through the pushback buffer, which is sized to hold the separator plus one
 * byte. On CRLF platforms every read passes straight through.
 */
package app.kpi3;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public final class LineEndingInputStream extends PushbackInputStream
{

   static final boolean IS_CRLF;

   static final byte[] LINE_SEPARATOR_BYTES;

   static final String LINE_SEPARATOR;

   private int remaining = 0;

   public LineEndingInputStream( InputStream inputStream )
   {
      super( inputStream, LINE_SEPARATOR_BYTES.length + 1 );
   }

   private int readNextNormalized() throws IOException
   {
      int firstRead = super.read();
      if ( firstRead == '\r' )
      {
         final int secondRead = super.read();
         if ( secondRead == '\n' )
         {
            // The pair consumed two source bytes but only the separator's first byte is returned
            // here. The rest of the separator stays pushed back, and remaining drops an extra step
            // so a bulk read stops earlier.
            this.unread( LINE_SEPARATOR_BYTES );
            firstRead = super.read();
            remaining--;
         }
         else
         {
            if ( secondRead != -1 )
            {
               this.unread( secondRead );
            }
         }
      }
      return firstRead;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int available() throws IOException
   {
      final byte[] buffer = this.buf;
      if ( in == null )
      {
         throw new IOException( "Stream closed" );
      }
      return buffer.length - pos + in.available();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int read() throws IOException
   {
      if ( IS_CRLF )
      {
         return super.read();
      }
      else
      {
         return readNextNormalized();
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int read( byte b[] ) throws IOException
   {
      return read( b, 0, b.length );
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int read( byte b[], int off, int len ) throws IOException
   {
      if ( IS_CRLF )
      {
         return super.read( b, off, len );
      }
      if ( len < 1 )
      {
         return 0;
      }
      final int crlfAvailable = available();
      if ( len > crlfAvailable )
      {
         len = crlfAvailable;
      }
      remaining = len;
      if ( remaining < 1 )
      {
         // A read is attempted even when nothing is reported available, so the call blocks instead
         // of returning 0.
         remaining = 1;
      }
      int c = readNextNormalized();
      if ( c == -1 )
      {
         return -1;
      }
      int i = off;
      do
      {
         b[i++] = (byte) c;
      } while ( --remaining > 0 && ( c = readNextNormalized() ) != -1 );
      // Example with separator \n and input a\r\nb, len 4: a is copied, the pair comes back as \n
      // with remaining dropping twice, then b is copied, and 3 is returned.
      return i - off;
   }

   static
   {
      LINE_SEPARATOR = System.getProperty( "line.separator" );
      IS_CRLF = LINE_SEPARATOR.equals( "\r\n" );
      LINE_SEPARATOR_BYTES = LINE_SEPARATOR.getBytes();
   }

}
