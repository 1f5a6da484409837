// Stand-in for the Niagara host API (com.tridium.ndriver.comm.IMessageListener): receives the
// messages that answer no waiting request.
package com.tridium.ndriver.comm;

public interface IMessageListener
{
  void receiveMessage(NMessage msg);
}
