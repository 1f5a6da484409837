// Stand-in for the Niagara host API (com.tridium.ndriver.comm.IMessageFactory): turns a received
// record into a message.
package com.tridium.ndriver.comm;

public interface IMessageFactory
{
  NMessage makeMessage(byte[] record) throws Exception;
}
