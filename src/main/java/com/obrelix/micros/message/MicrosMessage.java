/*
 * Holds one record as a record ID, an optional 14-digit time stamp and an ordered list of fields,
 * and turns it back into wire text. Outgoing records are built with setRecordID, addTimestamp and
 * add, then written by toOutputStream through toString. The factory fills received records and
 * uses the package-private setTimestamp for a stamp it has read. Field lookups return the first
 * field with the given ID, and the retry and time-out values reach the driver through the NMessage
 * overrides.
 */
package com.obrelix.micros.message;

import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.comm.exception.MicrosMessageParserException;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javax.baja.util.Lexicon;

/**
 * A record of the PMS link: its record ID, an optional time stamp and its fields, in the order
 * added (see {@link MicrosDictionary} for the format).
 */
public class MicrosMessage
  extends NMessage
{
  /** A received record; the factory fills it. */
  public MicrosMessage()
  {
  }

  /** A record to send to the peer. */
  public MicrosMessage(BIpAddress peer)
  {
    super(peer);
  }

  /** Sets the record ID. */
  public void setRecordID(String recordId)
  {
    this.recordID = recordId;
  }

  /** Adds a field: its two-character ID and its data. */
  public void add(String fieldId, Object data)
  {
    fields.add(new MicrosField(fieldId, data));
  }

  /** Adds the time stamp of now. */
  public void addTimestamp()
  {
    // Formats the local clock with the HHmmssddMMyyyy pattern, so 14:05:09 gives the leading
    // digits 140509, then day, month and a four-digit year; a second call replaces the earlier
    // stamp.
    timestamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern(MicrosDictionary.TIMESTAMP_PATTERN));
  }

  /**
   * Package-private: only the factory sets the stamp it has parsed, and it keeps the digits as
   * received.
   */
  void setTimestamp(String t)
  {
    timestamp = t;
  }

  public String getRecordID()
  {
    return recordID;
  }

  public boolean isAvailable(String fieldId)
  {
    return find(fieldId) != null;
  }

  /**
   * The field with the ID.
   * @throws MicrosMessageParserException (an IllegalArgumentException) when the record has none
   */
  public MicrosField get(String fieldId)
  {
    MicrosField f = find(fieldId);
    if (f == null)
    {
      throw new MicrosMessageParserException("No field " + fieldId + " in " + this);
    }
    return f;
  }

  /**
   * Scans the fields in the order they were added, so with a duplicate ID the first one added
   * wins; null means the record has no such field.
   */
  private MicrosField find(String fieldId)
  {
    for (MicrosField f : fields)
    {
      if (f.getId().equals(fieldId))
      {
        return f;
      }
    }
    return null;
  }

  /** Retry count and response time-out of the link config, for requests that keep the defaults. */
  public void setLinkDefaults(int retries, int responseTimeOutMillis)
  {
    this.retryCount = retries;
    this.responseTimeOut = responseTimeOutMillis;
  }

  @Override
  public int getRetryCount()
  {
    return retryCount;
  }

  @Override
  public int getResponseTimeOut()
  {
    return responseTimeOut;
  }

  @Override
  public boolean toOutputStream(OutputStream out) throws Exception
  {
    // The bytes are the toString text in ISO-8859-1, one byte per character, which matches how the
    // factory decodes received records.
    out.write(toString().getBytes(StandardCharsets.ISO_8859_1));
    return true;
  }

  @Override
  public String toString()
  {
    // String.valueOf means a record ID that was never set prints as the text null and does not
    // throw.
    StringBuilder s = new StringBuilder(String.valueOf(recordID));
    if (timestamp != null)
    {
      s.append(MicrosDictionary.FIELD_SEPARATOR).append(timestamp);
    }
    for (MicrosField f : fields)
    {
      // A null datum writes only the field ID, and Integer data is appended in decimal, so G# with
      // 42 gives |G#42.
      s.append(MicrosDictionary.FIELD_SEPARATOR).append(f.getId()).append(f.getData() == null ? "" : f.getData());
    }
    return s.toString();
  }

  /** A field of a record. */
  public static final class MicrosField
  {
    MicrosField(String id, Object data)
    {
      this.id = id;
      this.data = data;
    }

    public String getId()
    {
      return id;
    }

    /** Integer for the number fields, otherwise String. */
    public Object getData()
    {
      return data;
    }

    private final String id;
    private final Object data;
  }

  protected static final Lexicon lex = Lexicon.make(BMicrosNetwork.class);

  private String recordID;
  private String timestamp;
  private final List<MicrosField> fields = new ArrayList<>();
  /**
   * These defaults apply until setLinkDefaults runs: one retry and a 10000 ms response time-out.
   */
  private int retryCount = 1;
  private int responseTimeOut = 10000;
}
