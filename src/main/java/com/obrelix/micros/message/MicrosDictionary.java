/*
 * Holds the fixed vocabulary of the PMS record format that the message classes and the factory
 * share: the separator, the time stamp pattern, which field IDs carry numbers, the placeholder
 * guest and room numbers, and the two rights fields whose wire letters map to Niagara enums.
 * Everything here is static, and neither this class nor its nested holder can be instantiated.
 */
package com.obrelix.micros.message;

import com.obrelix.micros.enums.BMicrosMinibarRightsEnum;
import com.obrelix.micros.enums.BMicrosPayTvRightsEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The words of the record format: a record is its two-character record ID, then (where the
 * message adds one) a 14-digit time stamp HHmmssddMMyyyy, then its fields, each a two-character
 * field ID followed by its data; the field separator goes before the time stamp and before each
 * field. On the TCP stream each record ends with a line feed.
 */
public final class MicrosDictionary
{
  private MicrosDictionary()
  {
  }

  /** The field separator character, &lt;F34&gt; in the format tables. */
  public static final char FIELD_SEPARATOR = '|';

  /** The time stamp pattern: 24-hour time then date, 14 digits. */
  public static final String TIMESTAMP_PATTERN = "HHmmssddMMyyyy";

  /** The fields whose data is a number (Integer); every other field's data is a String. */
  public static final Set<String> INTEGER_FIELDS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("G#", "CS", "RT")));

  /** Guest reservation number of a room with no guest, or of a record without G#. */
  public static final Integer UNSET_GUEST_NUMBER = 0;

  /** Room number of a room point not yet given one. */
  public static final String UNSET_ROOM_NUMBER = "";

  /** The values sent in the link description (LD). */
  public static final class LINK_DESCRIPTION_FIELD
  {
    private LINK_DESCRIPTION_FIELD()
    {
    }

    /** V#: the version of this interface. */
    public static final String MODULE_VERSION_VALUE = "1.0";
  }

  /** The minibar rights field: each constant is a value of the field. */
  public enum MINIBAR_RIGHTS
  {
    /**
     * Each constant's name is the letter sent as the field's data, so valueOf on a received letter
     * finds the Niagara value; for example, "L" gives lock.
     */
    L(BMicrosMinibarRightsEnum.lock),
    N(BMicrosMinibarRightsEnum.normalVending),
    U(BMicrosMinibarRightsEnum.unlock);

    MINIBAR_RIGHTS(BMicrosMinibarRightsEnum e)
    {
      niagaraEnum = e;
    }

    /**
     * This method is static, so it returns the field ID MR for every constant, and it can be
     * called without one.
     */
    public static String getRecord()
    {
      return "MR";
    }

    public BMicrosMinibarRightsEnum getNiagaraEnum()
    {
      return niagaraEnum;
    }

    private final BMicrosMinibarRightsEnum niagaraEnum;
  }

  /** The pay TV rights field: each constant is a value of the field. */
  public enum TV_RIGHTS
  {
    /**
     * As with the minibar rights, each name is the wire letter, so renaming a constant changes
     * which letter is recognised or sent.
     */
    N(BMicrosPayTvRightsEnum.noTvRights),
    P(BMicrosPayTvRightsEnum.noPayMovies),
    A(BMicrosPayTvRightsEnum.noAdultMovies),
    U(BMicrosPayTvRightsEnum.unlimitedPayChannels);

    TV_RIGHTS(BMicrosPayTvRightsEnum e)
    {
      niagaraEnum = e;
    }

    public static String getRecord()
    {
      return "TV";
    }

    public BMicrosPayTvRightsEnum getNiagaraEnum()
    {
      return niagaraEnum;
    }

    private final BMicrosPayTvRightsEnum niagaraEnum;
  }
}
