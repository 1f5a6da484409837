/*
 * Decodes each received byte record into the MicrosMessage subclass for its record ID, then copies
 * the optional time stamp and the fields into it. The class is picked before the fields are
 * parsed, from the network event listener's factory flags and the link status as they stand at
 * that moment. Because of this, the same LS, LA, LE or DS text becomes a response while a matching
 * request waits and a notification otherwise. Every format problem ends in a
 * MicrosMessageParserException, and no partly filled message is returned.
 */
package com.obrelix.micros.message;

import com.tridium.ndriver.comm.IMessageFactory;
import com.tridium.ndriver.comm.NMessage;
import com.obrelix.micros.BMicrosNetwork;
import com.obrelix.micros.comm.exception.MicrosMessageParserException;
import com.obrelix.micros.comm.flag.MicrosMessageFlag;
import com.obrelix.micros.message.datasync.MicrosDataSyncEndNotification;
import com.obrelix.micros.message.datasync.MicrosDataSyncStartingResponseOrNotification;
import com.obrelix.micros.message.linkdown.MicrosLinkEndResponseOrNotification;
import com.obrelix.micros.message.linkup.MicrosLinkActiveResponseOrNotification;
import com.obrelix.micros.message.linkup.MicrosLinkConfigNotification;
import com.obrelix.micros.message.linkup.MicrosLinkStartResponseOrNotification;
import com.obrelix.micros.message.roomguest.MicrosGuestChangeNotification;
import com.obrelix.micros.message.roomguest.MicrosGuestInNotification;
import com.obrelix.micros.message.roomguest.MicrosGuestOutNotification;
import com.obrelix.micros.message.roomguest.MicrosPreArrivalRoomEquipmentNotification;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

/**
 * Turns each received record into its message class. Whether a record answers a request comes
 * from the listener's factory flags: LINK_MSG while an LS or LA request waits (an LA request
 * while the link is activating), LINK_END while an LE waits, DATA_START while a DR waits.
 */
public final class MicrosMessageFactory
  implements IMessageFactory
{
  public MicrosMessageFactory(BMicrosNetwork n)
  {
    Objects.requireNonNull(n);
    network = n;
  }

  @Override
  public NMessage makeMessage(byte[] record)
  {
    // ISO-8859-1 maps each byte to one character, the same encoding MicrosMessage uses to write.
    String text = new String(record, StandardCharsets.ISO_8859_1);
    // The separator is quoted because | is regex alternation. The limit of -1 keeps trailing empty
    // parts, so "GO|G#42|" splits into GO, G#42 and an empty part, and the loop skips the empty
    // one.
    String[] parts = text.split(java.util.regex.Pattern.quote(String.valueOf(MicrosDictionary.FIELD_SEPARATOR)), -1);
    // An empty record gives parts[0] as an empty string, so it is refused here as a bad record ID.
    if (parts[0].length() != 2)
    {
      throw new MicrosMessageParserException("Bad record ID: " + text);
    }
    MicrosMessage msg = make(parts[0]);
    msg.setRecordID(parts[0]);
    for (int i = 1; i < parts.length; i++)
    {
      String part = parts[i];
      // Only the first part after the ID can be the stamp, and only when it is exactly 14 digits;
      // anywhere else, such digits are read as a field whose ID is the first two digits.
      if (i == 1 && part.length() == 14 && part.chars().allMatch(Character::isDigit))
      {
        msg.setTimestamp(part);
      }
      else if (part.length() >= 2)
      {
        String id = part.substring(0, 2);
        String data = part.substring(2);
        try
        {
          // For example, G#42 is split into ID G# and data 42; G# is a number field, so the data
          // becomes Integer 42. Other IDs keep the data as a String, which can be empty.
          msg.add(id, MicrosDictionary.INTEGER_FIELDS.contains(id) ? Integer.valueOf(data) : data);
        }
        catch (NumberFormatException e)
        {
          throw new MicrosMessageParserException("Field " + id + " is not a number: " + text, e);
        }
      }
      else if (!part.isEmpty())
      {
        // A one-character part cannot hold a two-character ID, so the whole record fails.
        throw new MicrosMessageParserException("Bad field '" + part + "' in " + text);
      }
    }
    return msg;
  }

  private MicrosMessage make(String recordId)
  {
    // The flags are read fresh for every record, so raising or lowering them changes how the next
    // record is classed.
    MicrosMessageFlag flags = network.getEventListener().factoryFlags;
    switch (recordId)
    {
      case "LS":
      case "LA":
        // When LINK_MSG is raised, the record ID itself is ignored: while the link is activating,
        // even an LS becomes the LA response, and otherwise even an LA becomes the LS response.
        // Without the flag, each ID maps to its own class as a notification.
        if (flags.isRaised(MicrosMessageFlag.Flag.LINK_MSG))
        {
          // the LA request of the activation waits while the link is activating, else a ping's LS
          if (network.getLinkStatus().isLinkActivating())
          {
            return new MicrosLinkActiveResponseOrNotification(true);
          }
          return new MicrosLinkStartResponseOrNotification(true);
        }
        return recordId.equals("LS") ? new MicrosLinkStartResponseOrNotification(false) : new MicrosLinkActiveResponseOrNotification(false);
      case "LE":
        return new MicrosLinkEndResponseOrNotification(flags.isRaised(MicrosMessageFlag.Flag.LINK_END));
      case "DS":
        return new MicrosDataSyncStartingResponseOrNotification(flags.isRaised(MicrosMessageFlag.Flag.DATA_START));
      case "DE":
        return new MicrosDataSyncEndNotification();
      case "GI":
        return new MicrosGuestInNotification();
      case "GO":
        return new MicrosGuestOutNotification();
      case "GC":
        return new MicrosGuestChangeNotification();
      case "RE":
        return new MicrosPreArrivalRoomEquipmentNotification();
      case "LC":
        return new MicrosLinkConfigNotification();
      default:
        throw new MicrosMessageParserException("Unknown record ID: " + recordId);
    }
  }

  private final BMicrosNetwork network;
}
