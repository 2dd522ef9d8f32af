/*
 * Asks a list of image header parsers, in order, for an image's orientation or type, reading from
 * a file-descriptor rewinder, an InputStream or a ByteBuffer. Each public method wraps its source
 * in a small callback that runs one parser and then puts the source back to its start, so the next
 * parser sees the same bytes. Two shared loops return the first answer other than -1 or UNKNOWN. A
 * null stream or buffer returns those values without asking any parser.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.ArrayPool;

import stream.RecyclableBufferedInputStream;

import util.ByteBufferUtils;

public final class ImageHeaderParserUtils
{
  /**
   * A new FileInputStream is opened on the rewinder's descriptor for every parser. The finally
   * block calls g() on it and then rewinder.a() again, even when the parser throws.
   */
  public static int getOrientation(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool)
    throws IOException
  {
    return applyOrientationParsers(parsers, new OrientationParser()
    {
      @Override
      public int parseOrientation(ImageHeaderParser parser)
        throws IOException
      {
        RecyclableBufferedInputStream bufferedStream = null;
        try
        {
          bufferedStream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.a().getFileDescriptor()), arrayPool);
          int orientation = parser.getOrientation(bufferedStream, arrayPool);
          return orientation;
        }
        finally
        {
          if (bufferedStream != null)
            bufferedStream.g();
          rewinder.a();
        }
      }
    });
  }

  public static int getOrientation(List<ImageHeaderParser> parsers, InputStream inputStream, final ArrayPool arrayPool)
    throws IOException
  {
    if (inputStream == null)
      return -1;
    InputStream source = inputStream;
    // Streams without mark support are wrapped in a RecyclableBufferedInputStream backed by
    // arrayPool, so the mark and reset calls act on that buffered wrapper rather than on the
    // caller's stream.
    if (!inputStream.markSupported())
      source = new RecyclableBufferedInputStream(inputStream, arrayPool);
    // Each parser may read up to 5 MB before the stream is reset for the next one.
    source.mark(5242880);
    // Every parser call shares markedStream. It was marked before any parser read from it, so each
    // reset returns it to the same starting byte.
    final InputStream markedStream = source;
    return applyOrientationParsers(parsers, new OrientationParser()
    {
      @Override
      public int parseOrientation(ImageHeaderParser parser)
        throws IOException
      {
        try
        {
          int orientation = parser.getOrientation(markedStream, arrayPool);
          return orientation;
        }
        finally
        {
          // Runs even when the parser throws, but the exception still propagates out of
          // applyOrientationParsers, so later parsers are not tried.
          markedStream.reset();
        }
      }
    });
  }

  public static int getOrientation(List<ImageHeaderParser> parsers, final ByteBuffer buffer, final ArrayPool arrayPool)
    throws IOException
  {
    // A null buffer yields -1, the same value returned when no parser finds an orientation.
    if (buffer == null)
      return -1;
    return applyOrientationParsers(parsers, new OrientationParser()
    {
      @Override
      public int parseOrientation(ImageHeaderParser parser)
        throws IOException
      {
        try
        {
          int orientation = parser.getOrientation(buffer, arrayPool);
          return orientation;
        }
        finally
        {
          // Called after every parser, including one that fails, so the next parser does not start
          // where the previous one stopped reading.
          ByteBufferUtils.rewind(buffer);
        }
      }
    });
  }

  /**
   * Parsers are asked in list order and the first result other than -1 wins. For example, with
   * parsers A and B, if A gives -1 and B gives 6 the result is 6, and B is never asked if A gives
   * 3. An empty list returns -1.
   */
  private static int applyOrientationParsers(List<ImageHeaderParser> parsers, OrientationParser orientationParser)
    throws IOException
  {
    int i = parsers.size();
    for (int j = 0; j < i; j++)
    {
      int k = orientationParser.parseOrientation(parsers.get(j));
      if (k != -1)
        return k;
    }
    return -1;
  }

  /**
   * Follows the same steps as the descriptor-based orientation lookup, but calls getType, which
   * takes no arrayPool.
   */
  public static ImageHeaderParser.ImageType getImageType(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool)
    throws IOException
  {
    return applyTypeParsers(parsers, new TypeParser()
    {
      @Override
      public ImageHeaderParser.ImageType parseType(ImageHeaderParser parser)
        throws IOException
      {
        RecyclableBufferedInputStream bufferedStream = null;
        try
        {
          bufferedStream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.a().getFileDescriptor()), arrayPool);
          ImageHeaderParser.ImageType imageType = parser.getType(bufferedStream);
          return imageType;
        }
        finally
        {
          if (bufferedStream != null)
            bufferedStream.g();
          rewinder.a();
        }
      }
    });
  }

  public static ImageHeaderParser.ImageType getImageType(List<ImageHeaderParser> parsers, InputStream inputStream, final ArrayPool arrayPool)
    throws IOException
  {
    if (inputStream == null)
      return ImageHeaderParser.ImageType.UNKNOWN;
    InputStream source = inputStream;
    if (!inputStream.markSupported())
      source = new RecyclableBufferedInputStream(inputStream, arrayPool);
    // Each parser may read up to 5 MB before the stream is reset for the next one.
    source.mark(5242880);
    final InputStream markedStream = source;
    return applyTypeParsers(parsers, new TypeParser()
    {
      @Override
      public ImageHeaderParser.ImageType parseType(ImageHeaderParser parser)
        throws IOException
      {
        try
        {
          ImageHeaderParser.ImageType imageType = parser.getType(markedStream);
          return imageType;
        }
        finally
        {
          markedStream.reset();
        }
      }
    });
  }

  public static ImageHeaderParser.ImageType getImageType(List<ImageHeaderParser> parsers, final ByteBuffer buffer)
    throws IOException
  {
    if (buffer == null)
      return ImageHeaderParser.ImageType.UNKNOWN;
    return applyTypeParsers(parsers, new TypeParser()
    {
      @Override
      public ImageHeaderParser.ImageType parseType(ImageHeaderParser parser)
        throws IOException
      {
        try
        {
          ImageHeaderParser.ImageType imageType = parser.getType(buffer);
          return imageType;
        }
        finally
        {
          ByteBufferUtils.rewind(buffer);
        }
      }
    });
  }

  /**
   * Same first-match rule as applyOrientationParsers. UNKNOWN both means "try the next parser" and
   * is the result when none matches.
   */
  private static ImageHeaderParser.ImageType applyTypeParsers(List<ImageHeaderParser> parsers, TypeParser typeParser)
    throws IOException
  {
    int i = parsers.size();
    for (int j = 0; j < i; j++)
    {
      ImageHeaderParser.ImageType imageType = typeParser.parseType(parsers.get(j));
      if (imageType != ImageHeaderParser.ImageType.UNKNOWN)
        return imageType;
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Callback that runs one parser against a captured source and restores that source afterwards.
   * The loops rely on that restore so that each parser sees the same bytes.
   */
  private static abstract interface OrientationParser
  {
    public abstract int parseOrientation(ImageHeaderParser parser)
      throws IOException;
  }

  private static abstract interface TypeParser
  {
    public abstract ImageHeaderParser.ImageType parseType(ImageHeaderParser parser)
      throws IOException;
  }
}
